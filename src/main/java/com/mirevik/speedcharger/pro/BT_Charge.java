/*
 * Drives the charging screen, which shows a battery fill bar, a percent label, a plug-type icon
 * and three charge stages (fast, full, trickle) whose state follows the charge percentage. Battery
 * data arrives through a receiver that is registered in onResume and unregistered in onPause. Each
 * broadcast copies its extras into the shared ConstantData.btInfo_Data and calls baterrylevel,
 * which redraws everything from that object. onResume also calls baterrylevel with the last stored
 * reading, so the screen is filled before the first broadcast. onCreate must run first, because it
 * captures the fill bar's layout width that baterrylevel treats as 100%. Touching a stage icon
 * opens a hint popup through pop_up_view, and a Timer closes it after five seconds.
 */
package com.mirevik.speedcharger.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class BT_Charge extends Activity {
	private TextView txtbattery_text, txtimgchargeicon;
	private ImageView imgchargeicon;
	private LinearLayout llCharge, llBattery, llMode, llbatttery_Details,
			llTask_Killer, llbtcharge, llbetteryimage;
	private FrameLayout llfillrect;
	/**
	 * Integer charge percentage, written by the receiver and by baterrylevel and read by
	 * baterrylevel to pick the active charge stage.
	 */
	private int currentPercent;
	private ImageView imgbtnBattery, imgbtnCharge, imgbtnMode,
			imgbtnbatttery_Details, imgbtnTask_Killer, imgfastcharge_circle,
			imgfastcharge, imgfullcharge_circle, imgfullcharge,
			imgtricklecharge_circle, imgtricklecharge;
	private TextView txtBatteryn, txtCharge, txtMode, txtbatttery_Details,
			txtTask_Killer, txtfastcharge, txtfullcharge, txttricklecharge;
	private LinearLayout imgfastcharge_line, imgfullcharge_line;
	/**
	 * Touch counters for the three stage icons: an even value means the next touch opens the hint
	 * and an odd value means it closes it. Touching one icon zeroes the other two, and onResume
	 * zeroes all three, so the first touch on any icon opens its hint.
	 */
	private int level = 0, full_charge_flag = 0, fast_charge_flag = 0,
			trickle_charge_flag = 0;
	/**
	 * At most one hint popup is referenced at a time; pop_up_view dismisses the old one before
	 * creating a new one, and the timer task nulls it after dismissing.
	 */
	private PopupWindow sortPopUpWindow;
	private View currentPopUpView;
	private Intent charge_serviceIntent, intentBatteryUsage;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private Animation slideRight, rotate, fade_in_fade_out;
	/**
	 * paramswidhtvaleu is the fill bar's declared layout width, read once in onCreate and used as
	 * the full-battery width. devicesize_flag comes from preferences, and values of 3 or more
	 * select wider popup arrow margins.
	 */
	private int paramswidhtvaleu, devicesize_flag;
	private SharedPreferences preferences;
	private ConnectivityManager connMgr_charge;
	private static final String LOG_TAG = "InterstitialSample";
	/**
	 * Created in onCreate on the main thread, so Runnables posted from the Timer thread run where
	 * the popup may be touched.
	 */
	private Handler handler;
	private TimerTask timerTask;
	private Timer timer;
	/**
	 * Mirror of the last battery broadcast; these values are also pushed into
	 * ConstantData.btInfo_Data.
	 */
	private int health, plugged, scale, voltage, temperature, status,
			icon_small;
	private boolean present;
	private String technology;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);
		llbtcharge = (LinearLayout) findViewById(R.id.llbtcharge);
		slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		llbtcharge.startAnimation(slideRight);
		handler = new Handler();
		// Analytics failures are only logged, so screen setup continues regardless.
		try {
			ConstantData.set_firebase_analitics(this, "Charge Screen", "");
		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D1ADB61DD223D42017191F738F5EDD78").build();
		adView.loadAd(adRequest);
		// The banner becomes visible only once an ad loads and is removed from layout if loading
		// fails.
		adView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);

			}

			public void onAdFailedToLoad(int error) {
				adView.setVisibility(View.GONE);
			}
		});

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		connMgr_charge = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// The visit counter advances only when a network is connected, so offline visits are not
		// counted. With the counter at 9, this visit shows nothing and sets it to 10, and the next
		// connected visit loads an interstitial.
		if (connMgr_charge.getActiveNetworkInfo() != null
				&& connMgr_charge.getActiveNetworkInfo().isAvailable()
				&& connMgr_charge.getActiveNetworkInfo().isConnected()) {
			Log.e("Constant_Data.infocounter", "" + ConstantData.infocounter);
			Log.e("(ConstantData.infocounter%10)", ""
					+ (ConstantData.infocounter % 10));
			// Interstitial only on the first visit and every tenth one after
			if (ConstantData.infocounter == 1
					|| ConstantData.infocounter % 10 == 0) {

				try {

					// Create the interstitial.
					interstitialAd = new InterstitialAd(this);
					interstitialAd
							.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);

					// Create ad request.
					AdRequest adRequest_int = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("8265DFF299A51200A98DADE078AEAF7C")
							.build();
					// Begin loading your interstitial.
					interstitialAd.loadAd(adRequest_int);

					// The ad is shown as soon as loading completes, so it appears over this screen
					// whenever the load finishes. isLoaded is checked once more before show.
					interstitialAd.setAdListener(new AdListener() {

						@Override
						public void onAdLoaded() {
							Log.d(LOG_TAG, "onAdLoaded");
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
					Log.e(LOG_TAG, "Interstitial ad." + e.toString());
				}
				// The counter is incremented after the try block, so a visit still counts when
				// creating the interstitial throws.
				ConstantData.infocounter++;
			} else {
				ConstantData.infocounter++;
			}
		}

		// Falls back to 0 when nothing is stored, which selects the smaller arrow margins in
		// pop_up_view.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		txtimgchargeicon = (TextView) findViewById(R.id.txtimgchargeicon);
		imgchargeicon = (ImageView) findViewById(R.id.imgchargeicon);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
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
		imgbtnCharge.setImageResource(R.drawable.charge_);
		imgbtnMode.setImageResource(R.drawable.mode);
		imgbtnbatttery_Details.setImageResource(R.drawable.details);
		imgbtnTask_Killer.setImageResource(R.drawable.task_killer);
		// Only the Charge tab label gets txt_tab_color while the others stay white, which marks
		// this screen as the current tab.
		txtBatteryn.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtCharge.setTextColor(getResources()
				.getColor(R.color.txt_tab_color));
		txtMode.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtbatttery_Details.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtTask_Killer.setTextColor(getResources().getColor(
				R.color.textwhitecolor));

		imgfastcharge_circle = (ImageView) findViewById(R.id.imgfastcharge_circle);
		imgfastcharge = (ImageView) findViewById(R.id.imgfastcharge);
		imgfastcharge_line = (LinearLayout) findViewById(R.id.imgfastcharge_line);
		imgfullcharge_circle = (ImageView) findViewById(R.id.imgfullcharge_circle);
		imgfullcharge = (ImageView) findViewById(R.id.imgfullcharge);
		imgfullcharge_line = (LinearLayout) findViewById(R.id.imgfullcharge_line);
		imgtricklecharge_circle = (ImageView) findViewById(R.id.imgtricklecharge_circle);
		imgtricklecharge = (ImageView) findViewById(R.id.imgtricklecharge);
		txtfastcharge = (TextView) findViewById(R.id.txtfastcharge);
		txtfullcharge = (TextView) findViewById(R.id.txtfullcharge);
		txttricklecharge = (TextView) findViewById(R.id.txttricklecharge);
		// Each stage icon toggles its hint popup; touching one resets the others
		imgfastcharge.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// These are the drawable's bounds, not the view's screen position; their left and
				// top become the popup's drop-down offsets.
				Rect r = imgfastcharge.getDrawable().getBounds();
				int x = r.left;
				int y = r.top;
				full_charge_flag = 0;
				trickle_charge_flag = 0;
				// The parity of the counter picks the action. At 0 the hint opens and the counter
				// becomes 1; at 1, pop_up_view gets false and closes it, and the counter becomes
				// 2.
				if (fast_charge_flag % 2 == 0) {
					fast_charge_flag++;
					pop_up_view(imgfastcharge, x, y, "fastcharge", true);
				} else {
					fast_charge_flag++;
					pop_up_view(imgfastcharge, x, y, "fastcharge", false);
				}
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
		imgfullcharge.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Rect rfullcharge = imgfullcharge.getDrawable().getBounds();
				int x = rfullcharge.left;
				int y = rfullcharge.top;
				fast_charge_flag = 0;
				trickle_charge_flag = 0;
				if (full_charge_flag % 2 == 0) {
					full_charge_flag++;
					pop_up_view(imgfullcharge, x, y, "fullcharge", true);
				} else {
					full_charge_flag++;

					pop_up_view(imgfullcharge, x, y, "fullcharge", false);
				}
				return false;
			}
		});
		imgtricklecharge.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Rect r = imgtricklecharge.getDrawable().getBounds();
				int x = r.left;
				int y = r.top;
				full_charge_flag = 0;
				fast_charge_flag = 0;
				if (trickle_charge_flag % 2 == 0) {
					trickle_charge_flag++;
					pop_up_view(imgtricklecharge, x, y, "tricklecharge", true);
				} else {
					trickle_charge_flag++;

					pop_up_view(imgtricklecharge, x, y, "tricklecharge", false);
				}
				return false;
			}
		});
		// Each tab starts its screen and finishes this one, and overridePendingTransition(0, 0)
		// removes the transition animation so tabs swap in place. The Charge tab itself gets no
		// listener.
		llBattery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Charge.this, MainActivity.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llbatttery_Details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Charge.this, BT_Details.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llTask_Killer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Charge.this, BT_Task_Killer.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);

			}
		});
		llMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Charge.this, BT_Mode_Setting_List.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);

			}
		});

		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);
		// The width is captured before baterrylevel changes it, so it stays the full-scale
		// reference for every later update.
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		paramswidhtvaleu = params.width;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the toggles so stale parity from an earlier visit cannot make the first touch
		// close a hint.
		full_charge_flag = 0;
		fast_charge_flag = 0;
		trickle_charge_flag = 0;
		// Draws the last stored reading at once. This is skipped when level or scale is 0, which
		// also keeps baterrylevel from dividing by a zero scale.
		if (ConstantData.btInfo_Data.getLevel() != 0
				&& ConstantData.btInfo_Data.getScale() != 0) {
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
		}

		intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// The battery image opens the system power usage summary only if some activity resolves
		// that intent; otherwise it gets no click listener.
		if (getPackageManager().resolveActivity(intentBatteryUsage, 0) != null)
			llbetteryimage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(intentBatteryUsage);
				}
			});

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state right away and then every change while the screen is resumed.
		registerReceiver(this.mBatchargeReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the registration in onResume, so battery updates reach this screen only while it
		// is in the foreground.
		unregisterReceiver(this.mBatchargeReceiver);
	}

	@Override
	protected void onDestroy() {
		try {
			if (charge_serviceIntent != null) {
				stopService(charge_serviceIntent);
			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		try {

			// After onPause the receiver is no longer registered, so the exception this call then
			// throws is caught and logged.
			if (mBatchargeReceiver != null) {
				this.unregisterReceiver(this.mBatchargeReceiver);
			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		super.onDestroy();
	}

	/**
	 * Reads every extra with 0 as the default, stores the reading in the shared
	 * ConstantData.btInfo_Data so onResume and other code see the latest values, and then redraws
	 * through baterrylevel.
	 */
	private BroadcastReceiver mBatchargeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent intent) {

			health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			Log.e("health", "" + health);
			icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
			Log.e("icon_small", "" + icon_small);
			plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e("plugged", "" + plugged);
			present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
			Log.e("present", "" + present);
			technology = intent.getExtras().getString(
					BatteryManager.EXTRA_TECHNOLOGY);
			Log.e("technology", "" + technology);
			temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
					0);
			Log.e("temperature", "" + temperature);
			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			Log.e("voltage", "" + voltage);
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			Log.e("level", "" + level);
			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", "" + status);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            Log.e("scale", "" + scale);

             // Integer percentage, for example level 130 and scale 200 give 130 * 100 / 200 = 65.
             currentPercent = level * 100 / scale;

            ConstantData.btInfo_Data.setHealth(health);
            ConstantData.btInfo_Data.setLevel(level);
            ConstantData.btInfo_Data.setPlugged(plugged);
            ConstantData.btInfo_Data.setScale(scale);
            ConstantData.btInfo_Data.setStatus(status);
            ConstantData.btInfo_Data.setTechnology(technology);
            ConstantData.btInfo_Data.setTemperature(temperature);
            ConstantData.btInfo_Data.setVoltage(voltage);
			baterrylevel(ConstantData.btInfo_Data.getLevel(), ConstantData.btInfo_Data.getScale());
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Scales the fill bar to the stored full width by level over scale2, then sets the percent
	 * label, the plug icon and the stage indicators from ConstantData.btInfo_Data.
	 */
	private void baterrylevel(int level, int scale2) {
		Log.e("charge level", "" + level);
		Log.e("charge scale2", "" + scale2);
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		Log.e("params width", "" + paramswidhtvaleu);
		// Multiplying before dividing keeps integer precision: a 300 px width at level 57 of 100
		// gives 300 * 57 / 100 = 171 px.
		int batlevel = paramswidhtvaleu * level / scale2;
		params.width = batlevel;
		Log.e("params width", "" + params.width);
		llfillrect.setLayoutParams(params);

		// The label keeps its previous text when level or scale is 0.
		if (level != 0 && scale2 != 0) {
			currentPercent = level * 100 / scale2;
			txtbattery_text.setText(currentPercent + "%");
		}
		if ((ConstantData.btInfo_Data != null) && (ConstantData.bat_plugged_hashTable !=null)) {

			// Plug codes 0 and 3 take the not-charging branch; any other code shows the plug label
			// and icon and advances the stages.
			if (ConstantData.btInfo_Data.getPlugged() != 0
					&& ConstantData.btInfo_Data.getPlugged() != 3) {
				txtimgchargeicon.setVisibility(View.VISIBLE);
				imgchargeicon.setVisibility(View.VISIBLE);
				int intplugged = ConstantData.btInfo_Data.getPlugged();
				// The label is looked up by the code as a string key, and the icon is chosen by
				// that label. A label other than AC, USB or Wireless keeps whatever icon was set
				// before.
				String strplugged = ConstantData.bat_plugged_hashTable.get(""
						+ intplugged);
				txtimgchargeicon.setText(strplugged);
				if (strplugged.equalsIgnoreCase("AC")) {
					imgchargeicon.setImageResource(R.drawable.plug_32);
				} else if (strplugged.equalsIgnoreCase("USB")) {
					imgchargeicon.setImageResource(R.drawable.usb_32);
				} else if (strplugged.equalsIgnoreCase("Wireless")) {
					imgchargeicon.setImageResource(R.drawable.wifi36);
				}
				fade_in_fade_out = AnimationUtils.loadAnimation(this,
						R.anim.fade_in_fade_out);
				imgchargeicon.startAnimation(fade_in_fade_out);
				// The stage follows the percentage. Up to 80 the fast stage is ongoing; 81 to 99
				// (for example 85) finish fast, make full ongoing and recolour the first
				// connector; 100 puts trickle in progress with both connectors recoloured.
				if (currentPercent <= 80) {
					txtfastcharge.setText(getString(R.string.Ongoing));
					imgfastcharge_circle.setImageResource(R.drawable.circle_32);
					// setAnimation attaches the rotation to the ongoing stage's circle, and that
					// circle is the one that spins.
					imgfastcharge_circle.setAnimation(rotate);
					imgfastcharge.setImageResource(R.drawable.fast_charge_32);
				} else if (currentPercent < 100) {
					txtfastcharge.setText(getString(R.string.Finished));
					txtfullcharge.setText(getString(R.string.Ongoing));
					imgfastcharge_circle.setImageResource(R.drawable.circle_32);
					imgfullcharge_circle.setImageResource(R.drawable.circle_32);
					imgfullcharge_circle.setAnimation(rotate);
					imgfastcharge.setImageResource(R.drawable.fast_charge_32);
					imgfullcharge.setImageResource(R.drawable.full_charge_32);
					imgfastcharge_line
							.setBackgroundColor(getResources()
									.getColor(R.color.charge_line_second_color));
				} else {
					txtfastcharge.setText(getString(R.string.Finished));
					txtfullcharge.setText(getString(R.string.Finished));
					txttricklecharge.setText(getString(R.string.Ongoing));
					imgfastcharge_circle.setImageResource(R.drawable.circle_32);
					imgfullcharge_circle.setImageResource(R.drawable.circle_32);
					imgtricklecharge_circle
							.setImageResource(R.drawable.circle_32);
					imgtricklecharge_circle.setAnimation(rotate);
					imgfastcharge.setImageResource(R.drawable.fast_charge_32);
					imgfullcharge.setImageResource(R.drawable.full_charge_32);
					imgtricklecharge.setImageResource(R.drawable.trickle_32);
					imgfastcharge_line
							.setBackgroundColor(getResources()
									.getColor(R.color.charge_line_second_color));
					imgfullcharge_line
							.setBackgroundColor(getResources()
									.getColor(R.color.charge_line_second_color));
				}
			} else {
				// On battery power all three stages go back to Waiting, both connectors return to
				// the first colour and every circle loses its rotation, which undoes any earlier
				// charging state.
				txtimgchargeicon.setVisibility(View.GONE);
				imgchargeicon.setVisibility(View.GONE);
				txtfastcharge.setText(getString(R.string.Waiting));
				txtfullcharge.setText(getString(R.string.Waiting));
				txttricklecharge.setText(getString(R.string.Waiting));
				imgfastcharge_circle.setImageResource(R.drawable.circle_32);
				imgfullcharge_circle.setImageResource(R.drawable.circle_32);
				imgtricklecharge_circle.setImageResource(R.drawable.circle_32);
				imgfastcharge.setImageResource(R.drawable.fast_charge_32);
				imgfullcharge.setImageResource(R.drawable.full_charge_32);
				imgtricklecharge.setImageResource(R.drawable.trickle_32);
				imgfastcharge_line.setBackgroundColor(getResources().getColor(
						R.color.charge_line_first_color));
				imgfullcharge_line.setBackgroundColor(getResources().getColor(
						R.color.charge_line_first_color));
				imgfastcharge_circle.setAnimation(null);
				imgfullcharge_circle.setAnimation(null);
				imgtricklecharge_circle.setAnimation(null);
			}
		}else {
			// Without battery data or the plug-label table only the plug icon and label are
			// hidden; the stage views keep their current state.
			txtimgchargeicon.setVisibility(View.GONE);
			imgchargeicon.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows a hint popup below the touched charge stage icon, auto-dismissed
	 * after five seconds.
	 */
	@SuppressLint("NewApi")
	public void pop_up_view(View view, int x_value, int y_value, String toast_message, boolean on_off) {

		// A fresh popup layout is inflated on every call. The arrow sits left for fast charge,
		// centred for full charge and right for trickle charge, with a 55 or 30 px side margin
		// chosen by devicesize_flag. Any other message leaves the text unset and the arrow at
		// default placement.
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentPopUpView = layoutInflater.inflate(R.layout.pop_up_text, null);
		TextView custom_toast_message = (TextView) currentPopUpView
				.findViewById(R.id.custom_toast_message);
		ImageView imageView_up_arrow = (ImageView) currentPopUpView
				.findViewById(R.id.imageView_up_arrow);
		LinearLayout.LayoutParams layoutParams_imageview = new LinearLayout.LayoutParams(
		          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (toast_message.equalsIgnoreCase("fastcharge")) {
			custom_toast_message.setText(getString(R.string.Use_Constant));
			layoutParams_imageview.gravity = Gravity.LEFT;
			if (devicesize_flag >= 3) {
				layoutParams_imageview.setMargins(55, 0, 0, 0);
			} else {
				layoutParams_imageview.setMargins(30, 0, 0, 0);
			}
		} else if (toast_message.equalsIgnoreCase("fullcharge")) {
			custom_toast_message.setText(getString(R.string.Reduce_charge));
			layoutParams_imageview.gravity = Gravity.CENTER;
		} else if (toast_message.equalsIgnoreCase("tricklecharge")) {
			custom_toast_message.setText(getString(R.string.Use_Trickle));
			layoutParams_imageview.gravity = Gravity.RIGHT;
			if (devicesize_flag >= 3) {
				layoutParams_imageview.setMargins(0, 0, 55, 0);
			} else {
				layoutParams_imageview.setMargins(0, 0, 30, 0);
			}
		}
		imageView_up_arrow.setLayoutParams(layoutParams_imageview);
		// Closing the previous popup first ensures only one hint is on screen, even when a
		// different stage icon is touched.
		if (sortPopUpWindow != null) {
			sortPopUpWindow.dismiss();
			sortPopUpWindow = null;
		}
		sortPopUpWindow = new PopupWindow(currentPopUpView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (sortPopUpWindow != null) {

			sortPopUpWindow.showAsDropDown(view, x_value, y_value);
			// Cancelling the earlier countdown stops it from closing this new popup before its own
			// five seconds have passed.
			if(timer!=null){
				timer.cancel();
			}
		    // The task first fires after 5000 ms and cancels its own timer, so it runs once
		    // despite the 100 ms period. The dismissal is posted to the handler because the Timer
		    // runs on a background thread.
		    timerTask = new TimerTask() {
		        @Override
		        public void run() {
		        	if(timer!=null){
		        	timer.cancel();
		        	}
		            handler.post(new Runnable() {

		                @Override
		                public void run() {
		                	if(sortPopUpWindow!=null){
								if(sortPopUpWindow.isShowing()){
									try {
										sortPopUpWindow.dismiss();
									} catch (Exception e) {}
								}
		                		sortPopUpWindow=null;
		                	}
		                }
		            });
		        }
		    };

		    timer = new Timer();
		    timer.schedule(timerTask, 5000, 100);
		    
			// A false on_off turns this call into a close: the popup that was just shown is
			// dismissed and nulled right away, and when the timer fires later it finds null and
			// does nothing.
			if (on_off == false) {
				if (sortPopUpWindow != null) {
					sortPopUpWindow.dismiss();
					sortPopUpWindow = null;
				}
				if (sortPopUpWindow != null) {
					if (sortPopUpWindow.isShowing()) {
						try {
							sortPopUpWindow.dismiss();
						} catch (Exception e) {
						}
					}
					sortPopUpWindow = null;
				}
			}
		}
	}

}
