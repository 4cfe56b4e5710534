/*
 * Shows a battery details screen with a bottom tab bar, a banner ad, a pager of detail pages with
 * a circle indicator, and a receiver for battery broadcasts. When a network connection is up,
 * onCreate may also load an interstitial ad, depending on the shared ConstantData.infocounter.
 * Each battery broadcast copies its extras into the shared ConstantData.btInfo_Data object. It
 * then replaces the pager adapter and keeps the current page index. Tab rows start other
 * activities and finish this one with no transition animation. The receiver is registered at the
 * end of onCreate and unregistered in onDestroy.
 */
package com.mirevik.speedcharger.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.mirevik.speedcharger.pro.viewpagerdemo.CirclePageIndicator;
import com.mirevik.speedcharger.pro.viewpagerdemo.MyFragmentPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BT_Details extends FragmentActivity {

	private static final String LOG_TAG = "InterstitialSample";

	private ConnectivityManager connMgr_details;
	@SuppressWarnings("unused")
	private boolean present;

	private String technology;
	/**
	 * Latest values read from ACTION_BATTERY_CHANGED; each int becomes 0 when its extra is
	 * missing.
	 */
	private int health, icon_small, plugged, temperature, voltage;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdView adView;
	private Animation slideRight;
	private LinearLayout llbt_details;

	private ViewPager pager;
	private CirclePageIndicator indicator;
	private float density;
	private MyFragmentPagerAdapter pagerAdapter;
	private FragmentManager fm;

	private LinearLayout llBattery,llCharge,llMode,llbatttery_Details,llTask_Killer;
	private TextView txtBatteryn,txtCharge,txtMode,txtbatttery_Details,txtTask_Killer;
	private ImageView imgbtnBattery,imgbtnCharge,imgbtnTask_Killer,imgbtnMode,imgbtnbatttery_Details;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bt_details);

		adView = (AdView) findViewById(R.id.adView);

		// The emulator and the listed device get test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D1ADB61DD223D42017191F738F5EDD78")
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// The banner becomes visible only after a successful load. On failure it is set to GONE so
		// it takes no layout space.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int error) {
				adView.setVisibility(View.GONE);
			}
		});
		
		
		
		try {
			ConstantData.set_firebase_analitics(BT_Details.this,
					"Details Screen", "");
		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}

		connMgr_details = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// The interstitial logic needs a network that is active, available and connected. Offline
		// visits leave infocounter unchanged.
		if (connMgr_details.getActiveNetworkInfo() != null
				&& connMgr_details.getActiveNetworkInfo().isAvailable()
				&& connMgr_details.getActiveNetworkInfo().isConnected()) {

			Log.e("Constant_Data.infocounter", ""
					+ ConstantData.infocounter);
			Log.e("(ConstantData.infocounter%10)", ""
					+ ConstantData.infocounter % 10);

			// An interstitial loads when the counter is 1 or a multiple of 10, for example 1, 10,
			// 20. A counter of 0 also passes, since 0 % 10 == 0. Both branches then increment the
			// counter.
			if (ConstantData.infocounter == 1
					|| ConstantData.infocounter % 10 == 0) {
				
				try {
					interstitialAd = new com.google.android.gms.ads.InterstitialAd(
							BT_Details.this);
					
					interstitialAd.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);
					
					AdRequest adRequest_int = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("8265DFF299A51200A98DADE078AEAF7C")
					.build();
					interstitialAd.loadAd(adRequest_int);
					
					interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
								@Override
								public void onAdLoaded() {
									Log.d(LOG_TAG, "onAdLoaded");
									// The ad is shown as soon as it finishes loading, so it
									// appears over this screen shortly after it opens.
									if (interstitialAd.isLoaded()) {
										interstitialAd.show();
									} else {
										Log.e(LOG_TAG,
												"Interstitial ad was not ready to be shown.");
									}
								}

								@Override
								public void onAdFailedToLoad(int errorCode) {
									String message = String
											.format("onAdFailedToLoad (%s)",
													ConstantData
															.getErrorReason(errorCode));
									Log.e(LOG_TAG, message);
								}
							});
				} catch (Exception e) {
					// A failure to create or load the interstitial is only logged, and the counter
					// is still incremented below.
					Log.e(LOG_TAG, "Interstitial ad." + e.toString());
				}

				ConstantData.infocounter++;
			} else {
				ConstantData.infocounter++;
			}

		}

		llbt_details = (LinearLayout) findViewById(R.id.llbt_details);
		slideRight = AnimationUtils.loadAnimation(BT_Details.this,
				R.anim.slide_in_right);

		// Slides the screen content in from the right each time the activity is created.
		llbt_details.startAnimation(slideRight);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		// Density turns the indicator's 10 and 2 dp sizes into pixels.
		density = this.getResources().getDisplayMetrics().density;
		
		fm = getSupportFragmentManager();

		pagerAdapter = new MyFragmentPagerAdapter(fm, BT_Details.this );
		pager.setAdapter(pagerAdapter);

		indicator.setViewPager(pager);
		indicator.setRadius(10 * density);

		// Colors are ARGB ints. The 0x88 alpha draws unselected page dots at about half opacity.
		indicator.setPageColor(0x880000FF);
		indicator.setFillColor(0xFF5175B1);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);

		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);

		txtBatteryn = (TextView) findViewById(R.id.txtBatteryn);
		txtCharge = (TextView) findViewById(R.id.txtCharge);
		txtMode = (TextView) findViewById(R.id.txtMode);
		txtbatttery_Details = (TextView) findViewById(R.id.txtbatttery_Details);
		txtTask_Killer = (TextView) findViewById(R.id.txtTask_Killer);

		imgbtnBattery.setImageResource(R.drawable.battery);
		imgbtnCharge.setImageResource(R.drawable.charge);
		imgbtnMode.setImageResource(R.drawable.mode);
		imgbtnbatttery_Details.setImageResource(R.drawable.details_);
		imgbtnTask_Killer.setImageResource(R.drawable.task_killer);

		txtBatteryn.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtCharge.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtMode.setTextColor(getResources().getColor(R.color.textwhitecolor));
		// This tab's label uses the tab color and the other four stay white, which marks Details
		// as the current tab.
		txtbatttery_Details.setTextColor(getResources().getColor(
				R.color.txt_tab_color));
		txtTask_Killer.setTextColor(getResources().getColor(
				R.color.textwhitecolor));

		// Each tab starts its activity and finishes this one. overridePendingTransition(0, 0)
		// after finish removes the switch animation.
		llBattery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent int_charge = new Intent(BT_Details.this,
						MainActivity.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llCharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent int_charge = new Intent(BT_Details.this,
						BT_Charge.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llTask_Killer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent int_charge = new Intent(BT_Details.this,
						BT_Task_Killer.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llMode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent int_charge = new Intent(BT_Details.this,
						BT_Mode_Setting_List.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once and the pager is filled on open.
		registerReceiver(mBatdetailsReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * level is measured against scale, which is the maximum battery level the broadcast reports.
	 */
	private int level = 0, scale, status;
	private BroadcastReceiver mBatdetailsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent intent) {

			health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			Log.e("health", health + "");

			icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
			Log.e("icon_small", icon_small + "");

			plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e("plugged", plugged + "");

			present = intent.getExtras().getBoolean(
					BatteryManager.EXTRA_PRESENT);
			Log.e("present", present + "");

			technology = intent.getExtras().getString(
					BatteryManager.EXTRA_TECHNOLOGY);
			Log.e("technology", technology + "");

			temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
					0);
			Log.e("temperature", temperature + "");

			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			Log.e("voltage", voltage + "");

			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			Log.e("level", level + "");

			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", status + "");

			scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			Log.e("scale", scale + "");

			// Stores every reading in the shared ConstantData.btInfo_Data before the pager is
			// rebuilt below.
			ConstantData.btInfo_Data.setHealth(health);
			ConstantData.btInfo_Data.setLevel(level);
			ConstantData.btInfo_Data.setPlugged(plugged);
			ConstantData.btInfo_Data.setScale(scale);
			ConstantData.btInfo_Data.setStatus(status);
			ConstantData.btInfo_Data.setTechnology(technology);
			ConstantData.btInfo_Data.setTemperature(temperature);
			ConstantData.btInfo_Data.setVoltage(voltage);

			// A new adapter is set on each broadcast so the pages are recreated. The page index is
			// saved first and restored without smooth scrolling, because setAdapter would
			// otherwise return to the first page.
			int page = pager.getCurrentItem();
			pagerAdapter = new MyFragmentPagerAdapter(fm, BT_Details.this);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(page, false);

		}
	};

	@Override
	protected void onDestroy() {
		// Stops broadcasts to a destroyed activity. An exception, such as the one thrown for an
		// unregistered receiver, is only logged.
		try {
			if (mBatdetailsReceiver != null)
				unregisterReceiver(mBatdetailsReceiver);
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
