/*
 * Shows the mode screen of a tabbed battery app: a banner ad, a row of five tabs that replace this
 * screen with sibling activities, and three mode rows that each open a detail activity for a
 * result. The chosen mode is kept as an int under the "mode" preference and drawn as a tick on one
 * of three image views. The tick is drawn both when the screen is created and when a detail
 * activity returns a confirmed choice, which is also saved. A counter shared through ConstantData
 * decides whether an interstitial is requested on this visit. On destroy, the banner is released
 * and the view tree is unbound.
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BT_Mode_Setting_List extends Activity {

	/**
	 * Tag used for the interstitial log messages in this class.
	 */
	private static final String LOG_TAG = "InterstitialSample";
	private LinearLayout llBattery,llCharge, llMode, llbatttery_Details,
	llTask_Killer;
	private ConnectivityManager connMgr_mode_list;
	private ImageView imgbtnBattery, imgbtnCharge,imgbtnMode,
	imgbtnbatttery_Details, imgbtnTask_Killer;
	private TextView txtBatteryn, txtCharge, txtMode,
	txtbatttery_Details, txtTask_Killer;
	private LinearLayout llSuper_Power_Saving_Mode, llSleep_Mode,
	llAdvanced_Customized_Mode;
	private ImageView imgpowersave, imgadvance, imgsleepmode;
	private TextView txtsavingmode, txtsavingmodedata, txtsleepmode,
	txtsleepmodedata, txtcustomizedmodedata, txtcustomizedmode;
	private AdView adView;
	/**
	 * Assigned only in onCreate, when the network check and the counter check both pass;
	 * loadInterstitial and showInterstitial act on this same instance.
	 */
	private InterstitialAd interstitialAd;
	private	SharedPreferences preferences;
	/**
	 * One editor kept for the activity's lifetime; onActivityResult writes the chosen mode through
	 * it and commits each change.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_mode_list);
		adView=(AdView)findViewById(R.id.adView);
		// The banner request marks the emulator and one hashed device as test devices, so those
		// receive test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D1ADB61DD223D42017191F738F5EDD78")
				.build();
		adView.loadAd(adRequest);
		// The listener drives visibility: the banner appears on load, and on failure GONE removes
		// it from the layout so it takes no space.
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
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// A failure in the analytics call is logged and swallowed so the screen still builds.
		try
		{
			ConstantData.set_firebase_analitics(BT_Mode_Setting_List.this, "Mode Setting Screen", "");
		}
		catch (Exception e1) {
			Log.e("AnalyticsView", e1.toString());
		}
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
		imgbtnMode.setImageResource(R.drawable.mode_);
		imgbtnbatttery_Details.setImageResource(R.drawable.details);
		imgbtnTask_Killer.setImageResource(R.drawable.task_killer);


		txtBatteryn.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtCharge.setTextColor(getResources().getColor(R.color.textwhitecolor));
		// Only the Mode tab label gets txt_tab_color; the other four tab labels are set to white,
		// which sets this tab apart.
		txtMode.setTextColor(getResources().getColor(R.color.txt_tab_color));
		txtbatttery_Details.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtTask_Killer.setTextColor(getResources().getColor(
				R.color.textwhitecolor));

		llSuper_Power_Saving_Mode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		llSleep_Mode = (LinearLayout) findViewById(R.id.llSleep_Mode);
		llAdvanced_Customized_Mode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);

		imgpowersave = (ImageView) findViewById(R.id.imgpowersave);
		imgadvance = (ImageView) findViewById(R.id.imgadvance);
		imgsleepmode = (ImageView) findViewById(R.id.imgsleepmode);

		txtsavingmode = (TextView) findViewById(R.id.txtsavingmode);
		txtsavingmodedata = (TextView) findViewById(R.id.txtsavingmodedata);
		txtsleepmode = (TextView) findViewById(R.id.txtsleepmode);
		txtsleepmodedata = (TextView) findViewById(R.id.txtsleepmodedata);
		txtcustomizedmodedata = (TextView) findViewById(R.id.txtcustomizedmodedata);
		txtcustomizedmode = (TextView) findViewById(R.id.txtcustomizedmode);
		
		// Set Bold Text Font 
		txtsavingmode.setTypeface(null, Typeface.BOLD);
		txtsleepmode.setTypeface(null, Typeface.BOLD);
		txtcustomizedmode.setTypeface(null, Typeface.BOLD);
		connMgr_mode_list = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Continues only when an active network exists and is both available and connected; when
		// offline the shared counter is not advanced at all.
		if (connMgr_mode_list.getActiveNetworkInfo() != null && connMgr_mode_list.getActiveNetworkInfo().isAvailable()
				&& connMgr_mode_list.getActiveNetworkInfo().isConnected())
		{
			Log.e("Constant_Data.infocounter", ""+ConstantData.infocounter);
			Log.e("(ConstantData.infocounter%10)", ""+ConstantData.infocounter%10);

			// Show an interstitial on the first visit and every tenth one after
			if(ConstantData.infocounter==1 || (ConstantData.infocounter%10) ==0)
			{
				// Worked through: at count 1 an ad is requested and the count becomes 2; counts 2
				// to 9 only increment; 10 requests again, and so do 20, 30 and so on.
				try
				{
					interstitialAd = new InterstitialAd(BT_Mode_Setting_List.this);
					interstitialAd.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);
					AdRequest adRequest_int = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("8265DFF299A51200A98DADE078AEAF7C")
							.build();
					interstitialAd.loadAd(adRequest_int);
					// The listener is attached after loadAd and shows the ad as soon as it loads,
					// so the interstitial appears over this screen without a user action.
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Log.d(LOG_TAG, "onAdLoaded");
								if (interstitialAd.isLoaded()) {
									interstitialAd.show();
								} else {
									Log.e(LOG_TAG, "Interstitial ad was not ready to be shown.");
								}

						}

						@Override
						public void onAdFailedToLoad (int errorCode) {
							String message = String.format("onAdFailedToLoad (%s)",ConstantData. getErrorReason(errorCode));
							Log.e(LOG_TAG, message);

						}
					});
				}
				catch (Exception e) {
					Log.e(LOG_TAG, "Interstitial ad." +e.toString());
				}
				// The counter is incremented in both branches, and also when building the request
				// threw and was caught.
				ConstantData.infocounter=ConstantData.infocounter+1;
			}
			else
			{
				ConstantData.infocounter=ConstantData.infocounter+1;
			}
		}

		// set font size
		if (ConstantData.devicesize_flag > 3) {
			// Sizes are overridden only when devicesize_flag exceeds 3: titles become extra large
			// and descriptions large. COMPLEX_UNIT_PX is used because getDimension already returns
			// pixels. Smaller flags keep the sizes from the layout.
			txtsavingmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textextralargesize));
			txtsleepmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textextralargesize));
			txtcustomizedmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textextralargesize));


			txtsavingmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textlargesize));
			txtsleepmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textlargesize));
			txtcustomizedmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.textlargesize));
		}

		// Defaults to 1 when nothing is stored, so the first row is ticked on first run. Value 2
		// ticks imgsleepmode and 3 ticks imgadvance. Any other value leaves all three backgrounds
		// as the layout defines them.
		int modeprefdata = preferences.getInt("mode", 1);
		if(modeprefdata == 1)
		{
			imgpowersave.setBackgroundResource(R.drawable.tick_on);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);
		}
		if(modeprefdata == 2)
		{
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_on);
		}
		if(modeprefdata == 3)
		{
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_on);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);
		}
		// Each mode row starts its detail activity with request code 0 and a "Mode" string naming
		// the row; onActivityResult compares the returned "Mode" extra against these same three
		// strings.
		llSuper_Power_Saving_Mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intntpowersaving = new Intent(
						BT_Mode_Setting_List.this,
						BT_Super_Power_Saving_Mode.class);
				intntpowersaving.putExtra("Mode", "Super_Power_Saving_Mode");
				startActivityForResult(intntpowersaving, 0);
			}
		});

		llSleep_Mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intntsleppmode = new Intent(BT_Mode_Setting_List.this,
						BT_Sleep_Mode.class);
				intntsleppmode.putExtra("Mode", "Sleep_Mode");
				startActivityForResult(intntsleppmode, 0);
			}
		});

		llAdvanced_Customized_Mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intntBT_Advance_Customized_Mode = new Intent(
						BT_Mode_Setting_List.this,
						BT_Advance_Customized_Mode.class);
				intntBT_Advance_Customized_Mode.putExtra("Mode",
						"Advance_Customized_Mode");
				startActivityForResult(intntBT_Advance_Customized_Mode, 0);
			}
		});

		// Tab clicks start the target and finish this activity, so tabs replace one another
		// instead of stacking. overridePendingTransition(0, 0) switches off the transition
		// animation.
		llBattery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Mode_Setting_List.this,
						MainActivity.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llbatttery_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Mode_Setting_List.this,
						BT_Details.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		llTask_Killer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Mode_Setting_List.this,
						BT_Task_Killer.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llCharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Mode_Setting_List.this,
						BT_Charge.class);
				startActivity(int_charge);
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or other result codes change nothing.
		if (resultCode == RESULT_OK) {
			String Mode = data.getStringExtra("Mode");
			Log.e("Mode", "" + Mode);
			// A choice is applied only when the result intent's flags value is exactly 1. For
			// example, Mode "Sleep_Mode" with flags 1 ticks imgsleepmode, stores mode 2 and sets
			// modeflag true. The same Mode with flags 0 changes nothing.
			int flag = data.getFlags();
			Log.e("flag", "" + flag);
			if (Mode.equalsIgnoreCase("Super_Power_Saving_Mode") && flag == 1) 
			{
				imgpowersave.setBackgroundResource(R.drawable.tick_on);
				imgadvance.setBackgroundResource(R.drawable.tick_off);
				imgsleepmode.setBackgroundResource(R.drawable.tick_off);
				editor.putInt("mode",1);
				editor.putBoolean("modeflag",true);
				// commit writes synchronously, so the next onCreate reads the new mode value from
				// storage.
				editor.commit();
			}
			if (Mode.equalsIgnoreCase("Sleep_Mode") && flag == 1) 
			{
				imgsleepmode.setBackgroundResource(R.drawable.tick_on);
				imgpowersave.setBackgroundResource(R.drawable.tick_off);
				imgadvance.setBackgroundResource(R.drawable.tick_off);
				editor.putInt("mode",2);
				editor.putBoolean("modeflag",true);
				editor.commit();
			}
			if (Mode.equalsIgnoreCase("Advance_Customized_Mode") && flag == 1) 
			{
				imgadvance.setBackgroundResource(R.drawable.tick_on);
				imgpowersave.setBackgroundResource(R.drawable.tick_off);
				imgsleepmode.setBackgroundResource(R.drawable.tick_off);
				editor.putInt("mode",3);
				editor.putBoolean("modeflag",true);
				editor.commit();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed and garbage collection is requested before super.onDestroy runs.
		adView.destroy();
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try
		{
			// Unbinding runs after super.onDestroy. Any exception is logged and does not escape,
			// including the NullPointerException raised if the root view id is not found.
			unbindDrawables(findViewById(R.id.ll_bat_mode_list));
		}
		catch (Exception e)
		{
			Log.e("ll_bat_mode_list scren Error in onDestroy",e.toString());
		}
	}


	/**
	 * Recurses depth first through the tree, detaching each background drawable's callback so the
	 * drawable no longer refers back to its view. Children are visited before removeAllViews, so
	 * the loop still sees them. Only backgrounds are detached, not ImageView image drawables.
	 */
	private void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Builds a fresh request but loads it into the interstitialAd field created in onCreate; the
	 * View parameter is not read.
	 */
	public void loadInterstitial(View view) {
		// Request an interstitial ad from the Google Mobile Ads SDK.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		// Start loading the interstitial ad in the background.
		interstitialAd.loadAd(adRequest);
	}

	// Shows the interstitial if it has finished loading.
	public void showInterstitial(View view) {
		if (interstitialAd.isLoaded()) {
		interstitialAd.show();
		} else {
		Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

}
