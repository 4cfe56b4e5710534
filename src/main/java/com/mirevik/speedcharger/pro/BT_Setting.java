/*
 * A settings screen with three on/off options stored as booleans in the default shared preferences
 * under "sound", "Start_App_on_Charging" and "Battery_Status_Notification", each treated as true
 * when absent. onCreate reads all three to draw their tick images. Each row's click handler then
 * re-reads its key, commits the opposite value and swaps the tick. A banner ad is shown or hidden
 * depending on whether it loads, and the header icon closes the screen.
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BT_Setting extends Activity {

	private ImageView imgsettingicon;
	private TextView txtinfoname;
	private LinearLayout llCharging_sound, llStart_App_on_Charging,
	llBattery_Status_Notification;
	private ImageView imgCharging_sound, imgStart_App_on_Charging,
	imgBattery_Status_Notification;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Cached copies only; every click handler reloads its value from preferences before using it,
	 * so these fields are not the stored state.
	 */
	private boolean sound, start_App_on_Chargingflag,
	battery_Status_Notificationflag;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_setting);
		adView=(AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D1ADB61DD223D42017191F738F5EDD78")
				.build();

		adView.loadAd(adRequest);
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
		try
		{
			ConstantData.set_firebase_analitics(BT_Setting.this, "Setting Screen", "");
		}
		catch (Exception e1) {
			Log.e("AnalyticsView", e1.toString());
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Missing keys read as true, so all three ticks show on first run.
		start_App_on_Chargingflag = preferences.getBoolean(
				"Start_App_on_Charging", true);
		battery_Status_Notificationflag = preferences.getBoolean(
				"Battery_Status_Notification", true);
		sound = preferences.getBoolean("sound", true);


		imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);

		txtinfoname.setText(getString(R.string.Setting));


		// The header icon ends this activity and returns to whichever screen opened it.
		imgsettingicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llBattery_Status_Notification = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
		llStart_App_on_Charging = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
		llCharging_sound = (LinearLayout) findViewById(R.id.llCharging_sound);

		imgStart_App_on_Charging = (ImageView) findViewById(R.id.imgStart_App_on_Charging);
		imgBattery_Status_Notification = (ImageView) findViewById(R.id.imgBattery_Status_Notification);
		imgCharging_sound = (ImageView) findViewById(R.id.imgCharging_sound);


		if (sound) {
			imgCharging_sound.setImageResource(R.drawable.tick_on);
		} else {
			imgCharging_sound.setImageResource(R.drawable.tick_off);
		}
		if (start_App_on_Chargingflag) {
			imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
		} else {
			imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
		}
		if (battery_Status_Notificationflag) {
			imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
		} else {
			imgBattery_Status_Notification
			.setImageResource(R.drawable.tick_off);
		}


		llCharging_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the stored value on each click keeps the toggle in step with storage.
				// For example, stored true shows tick_off and writes false; the next click reads
				// false, writes true and shows tick_on.
				sound = preferences.getBoolean("sound", true);
				if (sound) {
					imgCharging_sound.setImageResource(R.drawable.tick_off);
					editor.putBoolean("sound", false);
					// commit blocks until the value is written, so any later read of "sound" sees
					// the new value.
					editor.commit();
				} else {
					editor.putBoolean("sound", true);
					editor.commit();
					imgCharging_sound.setImageResource(R.drawable.tick_on);
				}
			}
		});

		llBattery_Status_Notification
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle pattern as the sound row: read the stored flag, then write its
				// opposite and swap the image.
				battery_Status_Notificationflag = preferences.getBoolean(
						"Battery_Status_Notification", true);
				if (battery_Status_Notificationflag) {
					imgBattery_Status_Notification
					.setImageResource(R.drawable.tick_off);
					editor.putBoolean("Battery_Status_Notification", false);
					editor.commit();
				} else {
					editor.putBoolean("Battery_Status_Notification", true);
					editor.commit();
					imgBattery_Status_Notification
					.setImageResource(R.drawable.tick_on);
				}
			}
		});

		llStart_App_on_Charging.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle pattern for "Start_App_on_Charging"; an absent key reads as true, so
				// the first click stores false.
				start_App_on_Chargingflag = preferences.getBoolean(
						"Start_App_on_Charging", true);
				if (start_App_on_Chargingflag) {
					imgStart_App_on_Charging
					.setImageResource(R.drawable.tick_off);
					editor.putBoolean("Start_App_on_Charging", false);
					editor.commit();
				} else {
					editor.putBoolean("Start_App_on_Charging", true);
					editor.commit();
					imgStart_App_on_Charging
					.setImageResource(R.drawable.tick_on);
				}
			}
		});

	}
}
