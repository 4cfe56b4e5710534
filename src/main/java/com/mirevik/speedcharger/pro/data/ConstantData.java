/*
 * Holds app-wide static state and helpers: shared fields and lookup tables, a mapping of error
 * codes 0 to 3 to text, an analytics logger, a byte-count formatter, and several power modes that
 * rewrite system settings. Each mode method takes an Activity and sets window and system
 * brightness, the ringer and SCREEN_OFF_TIMEOUT; sleep_mode and super_Powersaving also turn Wi-Fi
 * and Bluetooth off, and all four fixed modes touch airplane mode below API 17. A devicesize_flag
 * below 3 adds the mobile-data or vibrate steps where a mode has them. Mobile data is read and
 * switched by reflection into the platform's connectivity classes. connectToBatteryService starts
 * or stops BatteryService from a preference.
 */
package com.mirevik.speedcharger.pro.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.BatteryService;
import com.mirevik.speedcharger.pro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

@SuppressLint("DefaultLocale")
public class ConstantData {



	public static String One_Audience_KEY_ID = "YOUR_ONE_AUDIENCE_KEY_ID";
	public static String Admob_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static String PRO_link = "https://play.google.com/store/apps/details?id=com.example.batterysaver.pro";
	public static String aApp_link = "http://app-link.example/batterysaver";
	public static String[] display_data;
	public static String internet,standbytime,music,video,talktime;
	/**
	 * The mode methods take a parameter also named devicesize_flag, which shadows this field, so
	 * none of them reads it; callers must pass the value explicitly.
	 */
	public static int intLevel,devicesize_flag;
	public static String batterymAH,strhealth;
	public static int mCurrentPage,screenwidth,screenheight;
	public static int infocounter =0;
	public static ArrayList<Manufacture> manufactureList = new ArrayList<Manufacture>();
	public static final String PREFS_NAME = "com.appaspect.batterysaver";

	/**
	 * These private statics are shared by all mode methods, and each method reassigns the ones it
	 * uses before reading them, so no value carries over from one call to the next.
	 */
	private static int curBrightnessValue;
	private static WifiManager wifiManager;
	private static boolean flightmode_enable,flightmode_enable_off;
	private static int newTimeoutTime;
	private static BluetoothAdapter mBluetoothAdapter;
	private static int screenTimeoutMillis;
	private static Window window;
	private static android.view.WindowManager.LayoutParams lp;
	private static AudioManager mgr;
	public static boolean advancebrighness;
	/**
	 * A single instance is created when the class loads and is shared by every user of this class.
	 */
	public static Battery_Info_Data btInfo_Data = new Battery_Info_Data();

	/**
	 * The three tables start empty; nothing in this class adds entries or reads them.
	 */
	public static Hashtable<String, String> bat_health_hashTable = new Hashtable<>();
	public static Hashtable<String, String> bat_status_hashTable = new Hashtable<>();
	public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<>();
	/**
	 * Parallel to timevalues: values[i] is the label for timevalues[i], so index 5 pairs "1 min"
	 * with 1 and index 2 pairs "15 sec" with 15.
	 */
	public static String[] values = { "5 sec", "10 sec", "15 sec", "30 sec",
			"45 sec", "1 min", "2 min", "5 min", "10 min", "15 min", "20 min",
			"25 min", "30 min" };
	/**
	 * Raw numbers without units; customize_mode reads indexes 0 to 4 as seconds and 5 to 12 as
	 * minutes, so index 6 gives 2 minutes.
	 */
	public static int[] timevalues = { 5, 10, 15, 30, 45, 1, 2, 5, 10, 15, 20,
			25, 30 };

	/**
	 * A plain switch on the code: 0 to 3 each map to a fixed phrase, and any other code falls
	 * through and returns the initial empty reason.
	 */
	public static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
			case 0:
				errorReason = "Internal error";
				break;
			case 1:
				errorReason = "Invalid request";
				break;
			case 2:
				errorReason = "Network Error";
				break;
			case 3:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}


	/**
	 * Logs one "battery_event" with the screen name, and with the action only when one is given;
	 * any exception, for example a null string_action hitting equalsIgnoreCase, is caught and
	 * logged, so no event is sent and the caller is never interrupted.
	 */
	public static void set_firebase_analitics(Context context,String str_class_name,String string_action)
	{
		try {
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
			Bundle bundle = new Bundle();
			// Both an empty string and a single space count as no action, so the "action" key is
			// left out of the bundle.
			if (!string_action.equalsIgnoreCase("") && !string_action.equalsIgnoreCase(" "))
				bundle.putString("action", string_action);
			bundle.putString("screen_name", str_class_name);
			mFirebaseAnalytics.logEvent("battery_event", bundle);
		}catch (Exception ex)
		{
			Log.e("set_firebase_analitics AnalyticsView",ex.toString());
		}
	}



	/**
	 * Switches mobile data through non-public platform methods found by reflection and returns
	 * true only if every lookup and invoke succeeded; any exception, such as a missing method or
	 * field, yields false and a log line.
	 */
	@SuppressWarnings("static-access")
	public static boolean turnOnDataConnection(boolean ON, Context context) {
		boolean retVal;
		try {
			// Only API level 8 takes this path, fetching the telephony stub through getITelephony
			// and calling its enable or disable method; every other level uses the
			// ConnectivityManager branch.
			if (Build.VERSION.SDK_INT == 8) {
				final TelephonyManager telephonyService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				final Class<?> telephonyClass = Class
						.forName(telephonyService.getClass().getName());
				final Method getITelephonyMethod = telephonyClass
						.getDeclaredMethod("getITelephony");
				// setAccessible(true) is needed because the looked-up method is not public;
				// without it invoke would throw IllegalAccessException and the method would return
				// false.
				getITelephonyMethod.setAccessible(true);
				final Object ITelephonyStub = getITelephonyMethod
						.invoke(telephonyService);
				final Class<?> ITelephonyClass = Class
						.forName(ITelephonyStub.getClass().getName());
				Method dataConnSwitchmethod;
				if (ON)
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("enableDataConnectivity");
				else
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("disableDataConnectivity");
				dataConnSwitchmethod.setAccessible(true);
				dataConnSwitchmethod.invoke(ITelephonyStub);
			} else {
				// Reads the manager's private mService field and calls
				// setMobileDataEnabled(boolean) on the object it holds, passing ON straight
				// through.
				final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(context.CONNECTIVITY_SERVICE);
				final Class<?> conmanClass = Class.forName(conman.getClass()
						.getName());
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
			}
			// Reached only if every reflective step above finished without throwing.
			retVal = true;
		} catch (Exception e) {
			retVal = false;
			Log.e("error turning on/off data", "error turning on/off data");
		}
		return retVal;
	}

	/**
	 * Returns the result of the manager's getMobileDataEnabled method, called by reflection; if
	 * the method is missing or the call fails, the exception is swallowed and false is returned.
	 */
	public static boolean mobiledata_enable_disable(Context context) {
		boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);
		} catch (Exception e) {
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}

	/**
	 * Maps index 0 to 5 to 15 s, 30 s, 1 min, 2 min, 10 min and 30 min in milliseconds; for
	 * example, time 3 gives 1*2*60*1000 = 120000.
	 */
	public static void setTimeout_screen_off(int time,
			Context context) {
		int newTimeout = -1;
		switch (time) {
			case 0:
				newTimeout = (1 * 1 * 15 * 1000);
				break;
			case 1:
				newTimeout = (1 * 1 * 30 * 1000);
				break;
			case 2:
				newTimeout = (1 * 1 * 60 * 1000);
				break;
			case 3:
				newTimeout = (1 * 2 * 60 * 1000);
				break;
			case 4:
				newTimeout = (1 * 10 * 60 * 1000);
				break;
			case 5:
				newTimeout = (1 * 30 * 60 * 1000);
				break;
		}
		// Any index outside 0 to 5 leaves newTimeout at -1, so the system timeout is left as it
		// was.
		if (newTimeout != -1)
			android.provider.Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, newTimeout);

	}

	/**
	 * Formats a byte count with base 1000 (kB, MB, ...) when si is true and base 1024 (KiB, MiB,
	 * ...) otherwise; counts below the base, including negatives, print as plain bytes, such as
	 * "512 B".
	 */
	@SuppressLint("DefaultLocale")
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		String s;
		if (bytes < unit)
			s = bytes + " B";
		else {
			// The exponent is the floor of the log in the chosen base; for 1536 with si false it
			// is 1, so the result is 1536/1024 = "1.50 KiB", and with si true it is "1.54 kB".
			int exp = (int) (Math.log(bytes) / Math.log(unit));
			// For any long the exponent is at most 6, so charAt(exp - 1) stays within the six
			// prefix letters.
			String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
			// String.format uses the default locale, so the decimal separator follows the device
			// language.
			s = String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
		}
		return s;
	}
	/**
	 * Applies a fixed low-power set in this order: silent ringer, 10% brightness, mobile data and
	 * airplane mode, Wi-Fi off, Bluetooth off, then a 15-second screen timeout.
	 */
	@SuppressWarnings("static-access")
	public static void sleep_mode(Activity activity,int devicesize_flag) {
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		try {
			window = activity.getWindow();
			lp = window.getAttributes();
			// getInt without a default throws SettingNotFoundException before the window is
			// changed, so if the setting is missing neither window nor system brightness is
			// changed.
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			int percentbrighness = 10;
			// 10 / (10 * 10) is 0.1, so the window brightness is a tenth of full.
			lp.screenBrightness = (float) percentbrighness / (float) (percentbrighness * 10);
			window.setAttributes(lp);
			// 255 * 0.1 truncates to 25, which is written as the system brightness on the 0 to 255
			// scale.
			int val = (int) (255 * lp.screenBrightness);
			Log.e("SysBackLightValue", "" + val);
			android.provider.Settings.System.putInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS, val);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();

		}

		// Both branches handle airplane mode the same way; only the small-device branch also turns
		// mobile data off.
		if (devicesize_flag < 3)
		{
			try {
				// Mobile data is switched off only when it reads as on; a false reading, including
				// a failed reflective read, leaves it alone.
				boolean mobiledata = mobiledata_enable_disable(activity);
				if(mobiledata)
					turnOnDataConnection(false,activity);
			} catch (Exception e) {
				Log.e("mobiledata", e.toString());

			}
			// Airplane mode is only written below API 17; on newer levels this step is skipped and
			// airplane mode is unchanged.
			if (android.os.Build.VERSION.SDK_INT < 17) {
				try {
					flightmode_enable = Settings.System.getInt(
							activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+flightmode_enable);
					// Inside this block flightmode_enable is false, so the ternaries write 1 and
					// broadcast state true, turning airplane mode on; if it is already on, nothing
					// is written.
					if (!flightmode_enable && android.os.Build.VERSION.SDK_INT < 17) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false : true);
						activity.sendBroadcast(intent);
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}
		else
		{
			if (android.os.Build.VERSION.SDK_INT < 17) {
				try {
					flightmode_enable = Settings.System.getInt(
							activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+flightmode_enable);
					if (!flightmode_enable && android.os.Build.VERSION.SDK_INT < 17) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false : true);
						activity.sendBroadcast(intent);
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}
		// Wi-Fi is disabled only if currently enabled; this call has no try around it.
		wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(false);

		}

		try {

			// getDefaultAdapter returns null on a device without Bluetooth, so the check skips
			// this step; only STATE_ON leads to disable, and other states are left alone.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(mBluetoothAdapter != null) {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
					mBluetoothAdapter.disable();
				else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				} else {
					mBluetoothAdapter.getState();
				}
			}
		} catch (Exception e) {
		}
		// 15000 ms is the timeout this mode sets, a 15-second screen timeout.
		newTimeoutTime = 15000;
		try {
			// If SCREEN_OFF_TIMEOUT is missing, this read throws and the new value is never
			// written; the later read only logs what the system actually kept.
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", "" + newTimeoutTime);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
		}




	}
	/**
	 * Restores normal operation: normal ringer, airplane mode off below API 17, full brightness
	 * and a 30-second timeout; it does not turn Wi-Fi, Bluetooth or mobile data back on.
	 */
	@SuppressWarnings("static-access")
	public static void off(Activity activity,int devicesize_flag) {
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		if (devicesize_flag < 3)
		{
			// This branch has no try, so an exception from the settings calls leaves the method
			// before brightness and timeout are restored.
			if (android.os.Build.VERSION.SDK_INT < 17) {
				flightmode_enable_off = Settings.System.getInt(
						activity.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable",""+flightmode_enable_off);
				// Here the flag is true, so the ternaries write 0 and broadcast state false,
				// switching airplane mode off.
				if ( flightmode_enable_off) {
					android.provider.Settings.System.putInt(
							activity.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON,
							flightmode_enable_off ? 0 : 1);
					Intent intent = new Intent(
							Intent.ACTION_AIRPLANE_MODE_CHANGED);
					intent.putExtra("state", flightmode_enable_off ? false : true);
					activity.sendBroadcast(intent);
				}
			}}
		else {
			if (android.os.Build.VERSION.SDK_INT < 17) {
				try {
					flightmode_enable = Settings.System.getInt(
							activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", "" + flightmode_enable);
					if (flightmode_enable) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false : true);
						activity.sendBroadcast(intent);
						Log.e("if", "if");
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}

		}


		try {

			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// 100 / 100 is 1.0, giving full window brightness and a system value of 255.
			int percentbrighness = 100;
			lp.screenBrightness = (float) percentbrighness / (float) (100);
			window.setAttributes(lp);
			int val = (int) (255 * lp.screenBrightness);
			Log.e("SysBackLightValue", "" + val);
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS, val);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity,
					activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();

		}
		// 30000 ms sets a 30-second screen timeout.
		newTimeoutTime = 30000;
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", "" + newTimeoutTime);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
		}

	}
	/**
	 * Applies a medium saving set: 25% brightness, vibrate and mobile data off on small devices,
	 * airplane mode off below API 17, Wi-Fi off, Bluetooth off, and a 30-second timeout.
	 */
	@SuppressWarnings("static-access")
	public static void super_Powersaving(Activity activity, int devicesize_flag) {
		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		try {

			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// 25 / 100 is 0.25 for the window, and 255 * 0.25 truncates to 63 for the system
			// setting.
			int percentbrighness = 25;
			lp.screenBrightness = (float) percentbrighness/ (float) (100);
			window.setAttributes(lp);
			int val = (int) (255 * lp.screenBrightness);
			Log.e("SysBackLightValue", "" + val);
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS, val);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity,
					activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();

		}
		// Only this branch sets the vibrate ringer and turns mobile data off; a failure to set the
		// ringer is ignored.
		if (devicesize_flag < 3)
		{
			try {
				mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

			} catch (Exception e) {

			}
			try {
				boolean mobiledata = mobiledata_enable_disable(activity);
				if(mobiledata)
					turnOnDataConnection(false,activity);
			} catch (Exception e) {
				Log.e("mobiledata", e.toString());

			}
			if (android.os.Build.VERSION.SDK_INT < 17) {
				try {
					flightmode_enable = Settings.System.getInt(
							activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+flightmode_enable);
					// Unlike sleep_mode, this mode switches airplane mode off when it is on and
					// leaves it off otherwise.
					if (flightmode_enable) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false : true);
						activity.sendBroadcast(intent);
						Log.e("if", "if");
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}
		}
		else
		{
			if (android.os.Build.VERSION.SDK_INT < 17) {
				try {
					flightmode_enable = Settings.System.getInt(
							activity.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+flightmode_enable);
					if (flightmode_enable) {
						android.provider.Settings.System.putInt(
								activity.getContentResolver(),
								android.provider.Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", flightmode_enable ? false : true);
						activity.sendBroadcast(intent);
						Log.e("if", "if");
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				}
			}

		}
		wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(false);

		}
		// The adapter lookup sits outside the try, but a null result is checked before use.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		try {


			if(mBluetoothAdapter != null) {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
					mBluetoothAdapter.disable();
				else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				} else {
					mBluetoothAdapter.getState();
				}
			}
		} catch (Exception e) {
		}
		newTimeoutTime = 30000;
		try {
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", "" + newTimeoutTime);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					newTimeoutTime);
			screenTimeoutMillis = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
		}

	}

	/**
	 * Applies user-chosen settings: brighness is a percentage, standbyindex picks an entry of
	 * timevalues, and the mute and vibrate flags set the ringer; radios are not touched.
	 */
	public static void customize_mode(Activity activity,
                                      boolean isMuteindex, boolean isVibrateindex, int brighness,
                                      int standbyindex, int devicesize_flag) {

		mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

			try {
				window = activity.getWindow();
				lp = window.getAttributes();
				curBrightnessValue = android.provider.Settings.System.getInt(
						activity.getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS);
				int percentbrighness = brighness;
				// brighness 40 gives a window value of 0.4 and, by integer math, 40 * 255 / 100 =
				// 102 for the system setting.
				lp.screenBrightness = (float) percentbrighness / (float) (100);
				window.setAttributes(lp);
				int val = percentbrighness * 255 / 100;
				Log.e("SysBackLightValue", "" + val);
				android.provider.Settings.System.putInt(
						activity.getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS, val);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundException", e.toString());
				curBrightnessValue = 0;
				Toast.makeText(activity,
						activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
						.show();

			}
			// the first five entries of timevalues are seconds, the rest minutes
			if (standbyindex < 5) {
				// standbyindex must be 0 to 12; index 2 gives 15 * 1000 = 15000 ms, index 6 gives
				// 2 * 1000 * 60 = 120000 ms, and any other index throws
				// ArrayIndexOutOfBoundsException before the ringer is touched.
				newTimeoutTime = (timevalues[standbyindex] * 1000);
			} else {
				newTimeoutTime = (timevalues[standbyindex] * 1000 * 60);
			}
			try {
				screenTimeoutMillis = android.provider.Settings.System.getInt(
						activity.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT);
				Log.e("newTimeoutTime", "" + newTimeoutTime);
				Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
				android.provider.Settings.System.putInt(
						activity.getContentResolver(),
						android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
						newTimeoutTime);
				screenTimeoutMillis = android.provider.Settings.System.getInt(
						activity.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT);
				Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
			}



			// With neither flag set the ringer mode is left as it was.
			if (isMuteindex) {
				try {
					mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

				} catch (Exception e) {
				}
			}
			// Vibrate is applied after mute, so when both flags are true on a small device the
			// ringer ends in vibrate mode.
			if (devicesize_flag < 3) {
				if (isVibrateindex) {
					try {
						mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} catch (Exception e) {
					}

				}

			}

	}

	/**
	 * Reads the notification preference from the default shared preferences, treating an unset
	 * value as true, so the service is started unless the user turned it off.
	 */
	public static void connectToBatteryService(Context context) {
		SharedPreferences app_preference = PreferenceManager.getDefaultSharedPreferences(context);
		connectToBatteryService(context, app_preference.getBoolean(context.getResources().getString(R.string.pref_key_notification), true));
	}

	/**
	 * true starts BatteryService and false stops it.
	 */
	public static void connectToBatteryService(Context context, Boolean startTheService) {
		if (startTheService)
			context.startService(new Intent(context, BatteryService.class));
		else
			context.stopService(new Intent(context, BatteryService.class));
	}

}
