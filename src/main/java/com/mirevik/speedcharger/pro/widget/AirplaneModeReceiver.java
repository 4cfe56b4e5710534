package com.mirevik.speedcharger.pro.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.mirevik.speedcharger.pro.MainActivity;
import com.mirevik.speedcharger.pro.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AirplaneModeReceiver extends BroadcastReceiver {

	private boolean isEnabled = false;

	private Context context;

	private boolean gps_enabled = false;
	private boolean flightmode_enable = false;

	private SharedPreferences preferences;
	private int devicesize_flag;
	private AudioManager audio_mngr;

	private int sound_mode;
	private int curBrightnessValue = 25;

	private RemoteViews views;
	private int currentPercent;

	@Override
	public void onReceive(Context context, Intent intent) {
		views = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			toggleWifi_state_changes();
		} else if (intent.getAction().equals(
				BluetoothAdapter.ACTION_STATE_CHANGED)) {
			togglebluetooth_state_changes();
		} else if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
			toggleGPS_status_changes();
		} else if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			toggleFlight_mode_status_chages(context);
		} else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status=intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e(" option widget level", level + "");
			Log.e(" option widget scale", scale + "");
			getBatteryLevel(context);
			toggleBatteryStatus_Changes(context,level,scale,status);
		} else {
			toggledata_status_changes();
			togglesound_state_change();
			togglebrightness_status_changes(context);
			getBatteryLevel(context);
		}

		if (intent.getAction().equals("ActionReceiverAirplane")) {
			System.out.println("Aiplane");
			toggleFlight_mode(context);
		} else if (intent.getAction().equals("ActionReceiverBluetooth")) {
			System.out.println("bluetooth");

			toggleBluetooth();
		} else if (intent.getAction().equals("ActionReceiverData")) {
			System.out.println("data");

			toggleDataConnection();
		} else if (intent.getAction().equals("ActionReceiverHotspot")) {
			System.out.println("hotspot");
		} else if (intent.getAction().equals("ActionReceiverWifi")) {
			System.out.println("wifi");
			toggleWifi();
		} else if (intent.getAction().equals("ActionReceiverGPS")) {
			System.out.println("GPS");
			toggleGPS(context);
		} else if (intent.getAction().equals("ActionReceiverSound")) {
			System.out.println("Sound");

			togglesound(context);
		} else if (intent.getAction().equals("ActionReceiverBrightness")) {
			System.out.println("BRIGHTNESS");
			togglebrightness(context);
		} else if (intent.getAction().equals("ActionReceiverBatteryStatus")) {
			System.out.println("BATTERYSTATUS");
			toggleBatteryStatus(context);
		} 

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(
				new ComponentName(context, MainWidget.class)), views);
	}

	public void getBatteryLevel(Context context) {
		Intent batteryIntent = context
				.getApplicationContext()
				.registerReceiver(
						null,
						new IntentFilter(
								Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		int status=batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e(" getBatteryLevel widget level", level + "");
		Log.e(" getBatteryLevel widget scale", scale + "");
		if (level == -1 || scale == -1) {
		
		}
		else{
		if (level == 0 || level == 0) {
		
		} else {
			currentPercent = ((level * 100) / scale);
			views.setTextViewText(R.id.txtbattery_text, currentPercent + "%");
			int img_widht = Math.max(1, (currentPercent * 97) / 100);
			Bitmap image = Bitmap
					.createBitmap(img_widht, 60, Config.ARGB_8888);
			image.eraseColor(context.getResources().getColor(
					R.color.widgetcolor));
			views.setImageViewBitmap(R.id.imgfill, image);
			if(status==BatteryManager.BATTERY_STATUS_CHARGING ||
	                status==BatteryManager.BATTERY_STATUS_FULL)
			{
				views.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
			}
			else
			{
				views.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
			}

		}
		}
	}

	private void toggleBatteryStatus_Changes(Context context, int level,
			int scale, int status) {
		if (level == 0 || level == 0) {
			
		} else {
			currentPercent = ((level * 100) / scale);
			views.setTextViewText(R.id.txtbattery_text, currentPercent + "%");
			int img_widht = Math.max(1, (currentPercent * 97) / 100);
			Bitmap image = Bitmap
					.createBitmap(img_widht, 60, Config.ARGB_8888);
			image.eraseColor(context.getResources().getColor(
					R.color.widgetcolor));
			views.setImageViewBitmap(R.id.imgfill, image);
			if(status==BatteryManager.BATTERY_STATUS_CHARGING ||
					status==BatteryManager.BATTERY_STATUS_FULL)
			{
				views.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
			}
			else
			{
				views.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
			}
		}
	}

	private void toggleBatteryStatus(Context context) {
		try {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
			Log.e("widget MainActivity", e.toString());

		}
	}

	private void togglebrightness(Context context) {
		float brightness = 0.1f;

		try {
			curBrightnessValue = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", curBrightnessValue + "");

		} catch (SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e("SettingNotFoundException", e1.toString());
			curBrightnessValue = 25;
		}

		if (curBrightnessValue <= 25) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_2_36);
			brightness = 0.25f;
		} else if (curBrightnessValue <= 63) {
			brightness = 0.5f;
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_3_36);
		} else if (curBrightnessValue <= 127) {
			brightness = 0.75f;
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_4_36);
		} else if (curBrightnessValue <= 191) {
			brightness = 1f;
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_5_36);
		} else if (curBrightnessValue <= 255) {
			brightness = 0.1f;
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		} else {
			brightness = 0.1f;
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		}

		Log.e("brightness", brightness + "");
		int SysBackLightValue = (int) (brightness * 255);
		Log.e("SysBackLightValue", SysBackLightValue + "");

		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
	}

	private void togglebrightness_status_changes(Context context) {

		try {
			curBrightnessValue = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", curBrightnessValue + "");

		} catch (SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e("SettingNotFoundException", e1.toString());
			curBrightnessValue = 25;
		}
		if (curBrightnessValue == 0) {

		}

		else if (curBrightnessValue <= 25) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		} else if (curBrightnessValue <= 63) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_2_36);
		} else if (curBrightnessValue <= 127) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_3_36);
		} else if (curBrightnessValue <= 191) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_4_36);
		} else if (curBrightnessValue <= 255) {
			views.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_5_36);
		}

	}

	private void togglesound(Context context) {
		audio_mngr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", sound_mode + "");

			if (sound_mode >= 7) {

				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);

				audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			} else if (sound_mode <= 0) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_1_32);
				audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
				audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
			} else if (sound_mode <= 2) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_2_32);
				audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
				audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
			} else if (sound_mode <= 4 || sound_mode < 7) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
				audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
				audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
			}

		} else {
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

			} else if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.vibrate_32);
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
				audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}

		}
	}

	private void togglesound_state_change() {
		audio_mngr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (sound_mode <= 0) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);

			} else if (sound_mode <= 2) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_1_32);
			} else if (sound_mode < 7) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_2_32);
			} else if (sound_mode == 7) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			} else if (sound_mode >= 7) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			}

		} else {
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.vibrate_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				views.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			}
		}
	}

	private void toggleBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				isEnabled = false;

				mBluetoothAdapter.disable();
			} else {

				mBluetoothAdapter.enable();

				isEnabled = true;
			}
			if (isEnabled) {

				views.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh_36);
			} else {

				views.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh36);
			}
		}

	}

	private void togglebluetooth_state_changes() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			boolean isEnabled = mBluetoothAdapter.isEnabled();

			if (isEnabled) {

				views.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh_36);
			} else {

				views.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh36);
			}
		} else {

			views.setImageViewResource(R.id.imgbtnbluetooth,
					R.drawable.bluetooh36);
		}

	}

	private void toggleWifi_state_changes() {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		isEnabled = wifi.isWifiEnabled();

		if (isEnabled) {
			views.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);
		} else {
			views.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	private void toggleWifi() {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		isEnabled = wifi.isWifiEnabled();

		wifi.setWifiEnabled(isEnabled ? false : true);
		isEnabled = isEnabled ? false : true;
		if (isEnabled) {
			views.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);
		} else {
			views.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	@SuppressLint("NewApi")
	private void toggleFlight_mode(Context context) {
		if (Build.VERSION.SDK_INT < 17) {

			int value = Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0);
			flightmode_enable = (value == 1);
		} else {

			int value = Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0);
			flightmode_enable = (value == 1);
		}
		if (flightmode_enable) {

			if (Build.VERSION.SDK_INT < 17) {
				Settings.System.putInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON,
						flightmode_enable ? 0 : 1);

				views.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
				Log.e("true state flightmode_enable",
						flightmode_enable + "");
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", flightmode_enable ? false : true);
				context.sendBroadcast(intent);
			} else {
				try {
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e1) {

					}
				}
			}
		} else {

			if (Build.VERSION.SDK_INT < 17) {
				Settings.System.putInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON,
						flightmode_enable ? 0 : 1);

				views.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight_36);
				Log.e("false state flightmode_enable", flightmode_enable
						+ "");
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

				intent.putExtra("state", flightmode_enable ? false : true);
				context.sendBroadcast(intent);
			} else {
				try {
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e1) {

					}
				}
			}
		}
	}

	private void toggleAirplaneMode() {
		isEnabled = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
		Intent changeMode = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		changeMode.putExtra("state", !isEnabled);
		context.sendBroadcast(changeMode);
		isEnabled = isEnabled ? false : true;
		if (isEnabled) {
			views.setImageViewResource(R.id.imgbtnFlightmode,
					R.drawable.flight_36);
		} else {
			views.setImageViewResource(R.id.imgbtnFlightmode,
					R.drawable.flight36);
		}
	}

	private void toggledata_status_changes() {
		boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);

			if (mobileDataEnabled) {

				views.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);
			} else {

				views.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
			}
			Log.e("mobileDataEnabled", mobileDataEnabled + "");
		} catch (Exception e) {

			views.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}
	}

	private void toggleDataConnection() {
		System.out.println("Set data enabled");

		isEnabled = isMobileDataEnabled();
		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			System.out.println("in try method");
			// Reach the hidden IConnectivityManager service and switch mobile data through it
			Class<?> conmanClass = Class.forName(conman.getClass().getName());
			Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(conman);
			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, !isEnabled);
			isEnabled = !isEnabled;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		if (isEnabled) {

			views.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);
		} else {

			views.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}
	}

	private Boolean isMobileDataEnabled() {
		Object connectivityService = context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) connectivityService;

		try {
			Class<?> c = Class.forName(cm.getClass().getName());
			Method m = c.getDeclaredMethod("getMobileDataEnabled");
			m.setAccessible(true);
			return (Boolean) m.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@SuppressLint("NewApi")
	private void toggleFlight_mode_status_chages(Context context) {

		try {
			if (Build.VERSION.SDK_INT < 17) {

				int value = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0);
				flightmode_enable = (value == 1);
			} else {

				int value = Settings.Global.getInt(
						context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0);
				flightmode_enable = (value == 1);
			}

			if (flightmode_enable) {

				views.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight_36);
			} else {

				views.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
			}
			Log.e("flightmode_enable", flightmode_enable + "");
		} catch (Exception e) {

			views.setImageViewResource(R.id.imgbtnFlightmode,
					R.drawable.flight36);
		}
	}

	private void toggleGPS_status_changes() {

		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Log.e("on activity result", gps_enabled + "");
		if (gps_enabled) {
			views.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
		} else {
			views.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}
	}

	public void toggleGPS(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Log.e("setOnClickListener gps_enabled", gps_enabled + "");

		if (gps_enabled) {

			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else {

			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}

	}

	public void turnGPSOn() {
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", true);
		context.sendBroadcast(intent);

		String provider = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (!provider.contains("gps")) { // if gps is disabled
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			context.sendBroadcast(poke);
		}
	}

	public void turnGPSOff() {

		String provider = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.contains("gps")) {
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			context.sendBroadcast(poke);
		}
	}

}
