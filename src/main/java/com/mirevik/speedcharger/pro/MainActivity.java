/*
 * Main battery screen: it draws the battery charge as a fill bar with a percentage, shows a panel
 * of quick toggles (Wi‑Fi, Bluetooth, GPS, airplane mode, mobile data, sound, screen timeout,
 * brightness) and has an on/off switch for the saved power mode. onCreate parses a raw XML table
 * of device specs, sets up the banner ad, preferences, the battery lookup tables and tab
 * navigation. onResume re-creates and re-registers five broadcast receivers (battery, Wi‑Fi,
 * Bluetooth, airplane mode, location providers), and each callback redraws the bar with
 * baterrylevel and rebuilds the toggle panel with layout_view_display. State is shared through
 * static ConstantData fields such as btInfo_Data, devicesize_flag, screenwidth and infocounter,
 * and through default SharedPreferences keys such as "mode", "modeflag", "ad_counter", "startflag"
 * and "connecting_plug". onDestroy unregisters the receivers and flips the start and plug flags
 * back.
 */
package com.mirevik.speedcharger.pro;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.Advance_Mode_data;
import com.mirevik.speedcharger.pro.data.ConstantData;
import com.mirevik.speedcharger.pro.data.MakedataModel;
import com.mirevik.speedcharger.pro.data.Manufacture;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.sbstrm.appirater.Appirater;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Single activity that owns all views, receivers and preference writes for the battery tab; its
 * inner receiver classes call back into baterrylevel and layout_view_display, so they are
 * non-static inner classes bound to this instance.
 */
public class MainActivity extends FragmentActivity {
	private ImageButton imgbtnaboutus, imgbtnmodesetting;
	private LinearLayout llmain;
	private NotificationManager mManager;
	private Animation slide_out_left;
	/**
	 * Static so other code can reach it; it is reassigned in both onCreate and onResume, and
	 * mobiledata_enable_true reads it.
	 */
	public static ConnectivityManager connMgr;
	private boolean gps_enabled = false;
	private LinearLayout ll_optionview;
	/**
	 * Current state of the mode switch as the click handler sees it; it is copied from the
	 * "modeflag" preference only in onResume, so it is false between onCreate and the first
	 * onResume.
	 */
	private boolean flagmodeon;
	private AudioManager audio_mngr;
	private int sound_mode;
	private boolean present;
	private String technology;
	private int temperature, voltage, health, icon_small, plugged, scale,
			status;
	private WifiManager wifiManager;
	private LocationManager service;
	/**
	 * Brightness step index 0..4 derived from the system brightness in layout_for_options; the
	 * brightness click adds one and wraps 5 back to 0, where 0 stands for the brightest image.
	 */
	private int brighnessvalue = 0;
	private LinearLayout llwifi, llbluetooth, llgps, llFlightmode, llData,
			llSound, llTimeout, llbrightness;
	private ImageView imgbtnwifi, imgbtnbluetooth, imgbtngps, imgbtnFlightmode,
			imgbtnData, imgbtnSound, imgbtnTimeout, imgbtnbrightness;
	private BluetoothAdapter mBluetoothAdapter;
	private BatteryWIFIReceiver wifireceiver;
	private BatteryBluetoothReceiver bluetoothreceiver;
	private Window window;
	private WindowManager.LayoutParams lp;
	/**
	 * Raw system brightness on the 0..255 scale; 25 is the fallback used when the setting cannot
	 * be read.
	 */
	private int curBrightnessValue = 25;
	private TextView txtwifi, txtbluetoothoption, txtbrightnessoption,
			txtgpsoption, txtFlightmodeoption, txtData, txtSound, txtTimeout,
			txtoptimize, txtmode;
	private boolean mobiledata = false;

	private FrameLayout llfillrect;
	private LinearLayout llBattery, llCharge, llMode, llbatttery_Details,
			llTask_Killer;
	private TextView txtBatteryn, txtCharge, txtMode, txtbatttery_Details,
			txtTask_Killer, txtbattery_text;
	private ImageView imgbtnBattery, imgbtnCharge, imgbtnMode,
			imgbtnbatttery_Details, imgbtnTask_Killer;
	private int level = 0;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Notification id used by removeServiceNotification.
	 */
	private int APP_ID = 143;
	private ImageView imgbtnmodeon;
	/**
	 * Selected mode from the "mode" preference, default 1: 1 shows the super power saving label, 2
	 * the sleep label and 3 the advanced customized label, and the switch applies the matching
	 * ConstantData call.
	 */
	private int modeprefdata;
	private boolean modebooleanflag;
	private String stradMode_data;
	private Advance_Mode_data get_text_data;
	private int currentPercent = 0;
	/**
	 * Values read from the advanced mode JSON before they are passed to
	 * ConstantData.customize_mode; ad_counter holds the persisted launch count.
	 */
	private int standbyindex = 0, setTimeout = 0, brighness = 63, ad_counter = 1;
	private boolean isMuteindex;
	private boolean flightmode_enable;
	private boolean isVibrateindex;
	public NotificationManager notificationMgr;
	private int memClass;
	private int cacheSize;

	private int height, width;
	private LruCache<String, Bitmap> bitmapCache;
	/**
	 * Full width of the fill rectangle as declared in the layout, captured once in onCreate before
	 * baterrylevel shrinks it; it is the reference for 100 percent.
	 */
	private int paramswidhtvaleu;
	private LinearLayout llbetteryimage;
	private BroadcastReceiver batteryInfoReceiver;
	private BatteryFlightModeReceiver flightmodereceiver;
	private BatteryGPSModeReceiver gpsmodereceiver;
	/**
	 * Screen size class from isTablet: 1 small, 2 normal or unknown, 3 large, 4 xlarge; values of
	 * 3 and up switch the sound toggle to stream-volume mode.
	 */
	private int devicesize_flag;
	private Document doc;

	/**
	 * Built in onResume, not onCreate, so the battery-image click listener sees null until the
	 * first onResume has run.
	 */
	private Intent intentBatteryUsage;

	private ConnectivityManager connMgr_bsmain;
	private InterstitialAd interstitialAd;
	private static final String LOG_TAG = "InterstitialSample";
	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// banner ads..........
		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adView);
		// The emulator and one listed hashed device are registered as test devices, so those
		// devices are served test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D1ADB61DD223D42017191F738F5EDD78").build();

		adView.loadAd(adRequest);

		// The banner is shown only once an ad has loaded; on failure it is set to GONE so the
		// layout does not keep an empty strip for it.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});

		// Any exception from the rating prompt library is swallowed so it cannot stop the activity
		// from starting.
		try {
			Appirater.appName = getString(R.string.app_name);
			Appirater.appLaunched(this);

		} catch (Exception e) {
		}
		

		try {
			ConstantData.set_firebase_analitics(MainActivity.this,
					"Main Activity", "");

		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// Marks the screen as running; onDestroy writes false back to this key.
		editor.putBoolean("connecting_plug", true);
		editor.commit();

		// Fills ConstantData.manufactureList and the per-device spec fields before any view is set
		// up, so other screens can read them.
		modeltesting();

		llmain = (LinearLayout) findViewById(R.id.llmain);
		// Despite the field name, the animation loaded and played on the root layout is
		// slide_in_left.
		slide_out_left = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_left);
		llmain.startAnimation(slide_out_left);

		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		memClass = am.getMemoryClass();
		// The cache budget is one tenth of the per-app memory class, converted from megabytes to
		// bytes; for a memory class of 64 it is 1024*1024*64/10 = 6710886 bytes.
		cacheSize = 1024 * 1024 * memClass / 10;
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entry size in bytes so it matches the byte-based budget; a 100x100 ARGB_8888
				// bitmap has 400 row bytes and counts as 40000.
				return value.getHeight() * value.getRowBytes();
			}
		};

		// Raw display size in pixels, published through ConstantData; layout_for_options hides the
		// option labels when screenwidth is 480 or less.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;

		Log.e("MainActivity width", "" + width);
		Log.e("MainActivity height", "" + height);

		Log.e("Build.VERSION.SDK_INT", "" + Build.VERSION.SDK_INT);

		// The size class is stored both statically and in preferences; the toggle listener created
		// here later reads it back from preferences.
		devicesize_flag = isTablet(MainActivity.this);
		ConstantData.devicesize_flag = devicesize_flag;
		editor.putInt("devicesize_flag", devicesize_flag);
		editor.commit();

		// Launch counter: read (default 0), add one, persist and read back; on a first launch it
		// goes from 0 to 1.
		ad_counter = preferences.getInt("ad_counter", 0);
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		ad_counter = ad_counter + 1;
		
		editor.putInt("ad_counter", ad_counter);
		editor.commit();
		ad_counter = preferences.getInt("ad_counter", 0);

		service = (LocationManager) getSystemService(LOCATION_SERVICE);
		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		audio_mngr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		txtmode = (TextView) findViewById(R.id.txtmode);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		txtoptimize = (TextView) findViewById(R.id.txtoptimize);
		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		// Must be read before baterrylevel first changes the width, otherwise the reference for a
		// full battery would be lost.
		paramswidhtvaleu = params.width;

		txtoptimize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intdata = new Intent(MainActivity.this,
						BT_Optimize_screen.class);
				startActivity(intdata);

			}
		});

		// Opens the system battery usage screen; onResume rebuilds intentBatteryUsage, reinstalls
		// this listener and removes it when no activity can handle the intent.
		llbetteryimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(intentBatteryUsage);

			}
		});

		notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);

		// Cleared while the screen is alive; onDestroy sets it to true again.
		editor.putBoolean("startflag", false);
		editor.commit();

		modeprefdata = preferences.getInt("mode", 1);

		modebooleanflag = preferences.getBoolean("modeflag", false);

		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);

		}
		if (modeprefdata == 2) {

			txtmode.setText(R.string.Sleep_Mode);

		}
		if (modeprefdata == 3) {

			txtmode.setText(R.string.Advanced_Customized_Mode);

		}

		imgbtnmodeon = (ImageView) findViewById(R.id.imgbtnmodeon);

		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);

		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);

		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intdata = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intdata);
			}
		});

		imgbtnmodesetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Setting.class);
				startActivity(intmodesetting);
			}
		});

		// Only the image reflects the stored state here; flagmodeon itself is synced later in
		// onResume.
		if (modebooleanflag == true) {
			imgbtnmodeon.setImageResource(R.drawable.on_btn);

		} else {
			imgbtnmodeon.setImageResource(R.drawable.off_btn);
		}

		// Toggles the saved mode: when on, it stores false and calls ConstantData.off; when off,
		// it stores true and applies the mode chosen by modeprefdata, then rebuilds the option
		// panel and calls connectToBatteryService. onResume, which follows onCreate, installs an
		// equivalent listener that replaces this one.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				devicesize_flag = preferences.getInt("devicesize_flag", 0);

				if (flagmodeon) {

					imgbtnmodeon.setImageResource(R.drawable.off_btn);

					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();

					ConstantData.off(MainActivity.this, devicesize_flag);

				} else {

					editor.putBoolean("modeflag", true);
					editor.commit();

					imgbtnmodeon.setImageResource(R.drawable.on_btn);

					flagmodeon = true;

					if (modeprefdata == 1) {
						ConstantData.super_Powersaving(MainActivity.this,
								devicesize_flag);
					}
					if (modeprefdata == 2) {

						ConstantData.sleep_mode(MainActivity.this,
								devicesize_flag);

					}
					if (modeprefdata == 3) {

						// Advanced mode settings are kept as a JSON string; an empty string means
						// none were saved, and then no customize call is made.
						stradMode_data = preferences.getString("adMode_data", "");

						Gson gson = new Gson();
						get_text_data = new Advance_Mode_data();

						if (!stradMode_data.equalsIgnoreCase("")) {

							get_text_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);

							brighness = get_text_data.getBrightness();
							standbyindex = get_text_data.getStandbytime();
							isMuteindex = get_text_data.isMute();
							isVibrateindex = get_text_data.isVibrate();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);

							ConstantData.customize_mode(MainActivity.this,
									isMuteindex, isVibrateindex, brighness,
									standbyindex, devicesize_flag);

						}

					}

				}

				layout_view_display();
				ConstantData
						.connectToBatteryService(MainActivity.this);
			}
		});

		// Lookup tables keyed by the BatteryManager integer codes written as strings, so callers
		// must convert the int first; for example health 2 maps to "Good", status 5 to "Full" and
		// plugged 4 to "Wireless".
		ConstantData.bat_health_hashTable.put("0", "Unknown");
		ConstantData.bat_health_hashTable.put("1", "Unknown");
		ConstantData.bat_health_hashTable.put("2", "Good");
		ConstantData.bat_health_hashTable.put("3", "Over Heat");
		ConstantData.bat_health_hashTable.put("4", "Dead");
		ConstantData.bat_health_hashTable.put("5", "Over Voltage");
		ConstantData.bat_health_hashTable.put("6", "Unspecified Failure");
		ConstantData.bat_health_hashTable.put("7", "Cold");

		ConstantData.bat_status_hashTable.put("0", "Unknown");
		ConstantData.bat_status_hashTable.put("1", "Unknown");
		ConstantData.bat_status_hashTable.put("2", "Charging");
		ConstantData.bat_status_hashTable.put("3", "Discharging");
		ConstantData.bat_status_hashTable.put("4", "Not Charging");
		ConstantData.bat_status_hashTable.put("5", "Full");

		ConstantData.bat_plugged_hashTable.put("0", "Unknown");
		ConstantData.bat_plugged_hashTable.put("1", "AC");
		ConstantData.bat_plugged_hashTable.put("2", "USB");
		ConstantData.bat_plugged_hashTable.put("3", "Unknown");
		ConstantData.bat_plugged_hashTable.put("4", "Wireless");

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

		// This screen is the battery tab, so its label gets the highlight colour while the other
		// tab labels stay white.
		imgbtnBattery.setImageResource(R.drawable.battery_);
		imgbtnCharge.setImageResource(R.drawable.charge);
		imgbtnMode.setImageResource(R.drawable.mode);
		imgbtnbatttery_Details.setImageResource(R.drawable.details);
		imgbtnTask_Killer.setImageResource(R.drawable.task_killer);

		txtBatteryn.setTextColor(getResources().getColor(
				R.color.txt_tab_color));
		txtCharge
				.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtMode.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtbatttery_Details.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtTask_Killer.setTextColor(getResources().getColor(
				R.color.textwhitecolor));

		// Tab navigation; overridePendingTransition(0, 0) suppresses the window animation so
		// switching tabs looks like staying on one screen.
		llCharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent int_charge = new Intent(MainActivity.this,
						BT_Charge.class);
				startActivity(int_charge);

				overridePendingTransition(0, 0);
			}
		});

		llbatttery_Details.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent int_charge = new Intent(MainActivity.this,
						BT_Details.class);
				startActivity(int_charge);

				overridePendingTransition(0, 0);
			}
		});

		llTask_Killer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent int_charge = new Intent(MainActivity.this,
						BT_Task_Killer.class);
				startActivity(int_charge);

				overridePendingTransition(0, 0);
			}
		});
		llMode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent int_charge = new Intent(MainActivity.this,
						BT_Mode_Setting_List.class);
				startActivity(int_charge);

				overridePendingTransition(0, 0);
			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();

		connMgr_bsmain = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Interstitial pacing runs only when an active network reports both available and
		// connected; ConstantData.infocounter is static, so the count carries over while the
		// process lives.
		if (connMgr_bsmain.getActiveNetworkInfo() != null
				&& connMgr_bsmain.getActiveNetworkInfo().isAvailable()
				&& connMgr_bsmain.getActiveNetworkInfo().isConnected()) {

			Log.e("Constant_Data.infocounter", "" + ConstantData.infocounter);

			Log.e("(ConstantData.infocounter%10)", ""
					+ (ConstantData.infocounter % 10));

			// Trace of the counter: 0 only becomes 1 without an ad; at 1 an ad is requested and it
			// becomes 2; 2 to 9 just count up; at 10, 20, 30 and so on another ad is requested.
			if (ConstantData.infocounter == 0) {

				ConstantData.infocounter++;
			}

			else if (ConstantData.infocounter == 1
					|| (ConstantData.infocounter % 10) == 0) {

				// Create the interstitial
				try {
					interstitialAd = new InterstitialAd(MainActivity.this);
					interstitialAd
							.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);

					// Create ad request
					AdRequest adRequest_interstitialAd = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("D1ADB61DD223D42017191F738F5EDD78")
							.build();
					// Begin loading your interstitial
					interstitialAd.loadAd(adRequest_interstitialAd);

					// The ad is shown as soon as it loads, and isLoaded guards the show call; a
					// failure is only logged with a readable reason from ConstantData.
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

						};

						@Override
						public void onAdFailedToLoad(int errorCode) {
							String message = String.format(
									"onAdFailedToLoad (%s)",
									ConstantData.getErrorReason(errorCode));
							Log.e(LOG_TAG, message);

						};
					});

				} catch (Exception e) {
					Log.e(LOG_TAG, "Interstitial ad." + e.toString());

				}

				// Incremented after the try block, so the counter moves on even if building or
				// loading the ad threw.
				ConstantData.infocounter++;

			}

			else if (ConstantData.infocounter != 0
					&& (ConstantData.infocounter % 10) != 0) {
				ConstantData.infocounter++;
			}

		}

		ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);
		// Preferences and system services are fetched again on each resume so the listeners below
		// work on fresh references.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		service = (LocationManager) getSystemService(LOCATION_SERVICE);

		llbetteryimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(intentBatteryUsage);

			}
		});

		// Redraws the bar from the last cached battery values before the first broadcast arrives;
		// it is skipped while level or scale is still 0, which also keeps baterrylevel from
		// dividing by zero.
		if (ConstantData.btInfo_Data.getLevel() != 0
				&& ConstantData.btInfo_Data.getScale() != 0) {
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
		}

		// Battery usage intent

		intentBatteryUsage = new Intent(
				Intent.ACTION_POWER_USAGE_SUMMARY);

		// Checks that some activity handles the battery usage summary action; if none does, a
		// toast is shown and the image click is removed so startActivity is never called with it.
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(
				intentBatteryUsage, 0); /* No Flags */

		if (resolveInfo == null) {
			Toast.makeText(this, "Not Support!", Toast.LENGTH_LONG).show();
			llbetteryimage.setOnClickListener(null);
		}

		modeprefdata = preferences.getInt("mode", 1);

		modebooleanflag = preferences.getBoolean("modeflag", false);
		// The switch starts from the persisted flag so the first click flips the stored state.
		flagmodeon = modebooleanflag;

		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);

		}
		if (modeprefdata == 2) {

			txtmode.setText(R.string.Sleep_Mode);

		}
		if (modeprefdata == 3) {

			txtmode.setText(R.string.Advanced_Customized_Mode);

		}

		imgbtnmodeon = (ImageView) findViewById(R.id.imgbtnmodeon);

		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);

		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);

		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intdata = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intdata);
			}
		});

		imgbtnmodesetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Setting.class);
				startActivity(intmodesetting);
			}
		});

		if (modebooleanflag == true) {
			imgbtnmodeon.setImageResource(R.drawable.on_btn);
		} else {
			imgbtnmodeon.setImageResource(R.drawable.off_btn);
		}

		// Same toggle as in onCreate, except that it uses the devicesize_flag field instead of
		// re-reading the preference; onCreate wrote the same value to both.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (flagmodeon) {

					imgbtnmodeon.setImageResource(R.drawable.off_btn);

					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();
					ConstantData.off(MainActivity.this, devicesize_flag);

				} else {

					editor.putBoolean("modeflag", true);
					editor.commit();

					imgbtnmodeon.setImageResource(R.drawable.on_btn);

					flagmodeon = true;

					if (modeprefdata == 1) {
						ConstantData.super_Powersaving(MainActivity.this,
								devicesize_flag);
					}
					if (modeprefdata == 2) {

						ConstantData.sleep_mode(MainActivity.this,
								devicesize_flag);

					}
					
					if (modeprefdata == 3) {

						stradMode_data = preferences.getString("adMode_data", "");

						Gson gson = new Gson();
						get_text_data = new Advance_Mode_data();

						if (!stradMode_data.equalsIgnoreCase("")) {

							get_text_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);

							brighness = get_text_data.getBrightness();
							standbyindex = get_text_data.getStandbytime();
							isMuteindex = get_text_data.isMute();
							isVibrateindex = get_text_data.isVibrate();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);

							ConstantData.customize_mode(MainActivity.this,
									isMuteindex, isVibrateindex, brighness,
									standbyindex, devicesize_flag);

						}

					}

				}

				layout_view_display();

				ConstantData
						.connectToBatteryService(MainActivity.this);
			}
		});

		// battery details

		try {
			// onResume can run many times; the previous receiver is unregistered before a new one
			// is created so instances do not pile up. If it is not registered, the exception is
			// only logged. Receivers stay registered across onPause and are released only here or
			// in onDestroy.
			if (batteryInfoReceiver != null) {
				unregisterReceiver(batteryInfoReceiver);

			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}

		// Reads every battery extra into fields, computes the percentage (level 45 of scale 100
		// gives 45), caches the values in ConstantData.btInfo_Data for other screens, then redraws
		// the bar and the option panel.
		batteryInfoReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// The Wi‑Fi supplicant state is read only for the log.
				WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				SupplicantState supState = wifiInfo.getSupplicantState();

				Log.e("supplicant state: ", "" + supState);

				health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

				Log.e("health", "" + health);

				icon_small = intent.getIntExtra(
						BatteryManager.EXTRA_ICON_SMALL, 0);

				Log.e("icon_small", "" + icon_small);

				plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

				Log.e("plugged", "" + plugged);

				present = intent.getExtras().getBoolean(
						BatteryManager.EXTRA_PRESENT);

				Log.e("present", "" + present);

				technology = intent.getExtras().getString(
						BatteryManager.EXTRA_TECHNOLOGY);

				Log.e("technology", "" + technology);

				temperature = intent.getIntExtra(
						BatteryManager.EXTRA_TEMPERATURE, 0);

				Log.e("temperature", "" + temperature);

				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

				Log.e("voltage", "" + voltage);

				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

				Log.e("level", "" + level);

				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

				Log.e("status", "" + status);

				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

				Log.e("scale", "" + scale);

				currentPercent = (level * 100) / scale;

				ConstantData.btInfo_Data.setHealth(health);
				ConstantData.btInfo_Data.setLevel(level);
				ConstantData.btInfo_Data.setPlugged(plugged);
				ConstantData.btInfo_Data.setScale(scale);
				ConstantData.btInfo_Data.setStatus(status);
				ConstantData.btInfo_Data.setTechnology(technology);
				ConstantData.btInfo_Data.setTemperature(temperature);
				ConstantData.btInfo_Data.setVoltage(voltage);

				baterrylevel(ConstantData.btInfo_Data.getLevel(),
						ConstantData.btInfo_Data.getScale());

				layout_view_display();

			}

		};

		// Called with the base context on each resume, independently of the toggle.
		ConstantData.connectToBatteryService(getBaseContext());

		// battery details end

		try {
			if (wifireceiver != null) {
				unregisterReceiver(wifireceiver);

			}
		} catch (Exception e) {
			Log.e("wifireceiver unregisterReceiver Exception", e.toString());
		}
		try {
			if (bluetoothreceiver != null) {
				unregisterReceiver(bluetoothreceiver);

			}
		} catch (Exception e) {
			Log.e("bluetoothreceiver unregisterReceiver Exception",
					e.toString());
		}
		try {
			if (flightmodereceiver != null) {
				unregisterReceiver(flightmodereceiver);

			}
		} catch (Exception e) {
			Log.e("flightmodereceiver unregisterReceiver Exception",
					e.toString());
		}
		try {
			if (gpsmodereceiver != null) {
				unregisterReceiver(gpsmodereceiver);

			}
		} catch (Exception e) {
			Log.e("gpsmodereceiver unregisterReceiver Exception", e.toString());
		}

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so this registration delivers the current
		// battery state at once and the bar fills in without waiting for a change.
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		// Each state change below (Wi‑Fi, Bluetooth, airplane mode, location providers) only
		// triggers a redraw; layout_for_options then reads the new state directly from the system.
		wifireceiver = new BatteryWIFIReceiver();
		registerReceiver(wifireceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));

		bluetoothreceiver = new BatteryBluetoothReceiver();
		registerReceiver(bluetoothreceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));

		flightmodereceiver = new BatteryFlightModeReceiver();
		registerReceiver(flightmodereceiver, new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED));

		gpsmodereceiver = new BatteryGPSModeReceiver();
		registerReceiver(gpsmodereceiver, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Wi‑Fi on/off broadcasts: the state is logged, then the bar and toggle panel are rebuilt so
	 * the Wi‑Fi icon follows the real radio state.
	 */
	public class BatteryWIFIReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				// WIFI_STATE_UNKNOWN is the default when the extra is missing.
				int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

				switch (extraWifiState) {

					case WifiManager.WIFI_STATE_DISABLED:

						Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");

						break;

					case WifiManager.WIFI_STATE_DISABLING:

						Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");

						break;

					case WifiManager.WIFI_STATE_ENABLED:

						Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");

						break;

					case WifiManager.WIFI_STATE_ENABLING:

						Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");

						break;

					case WifiManager.WIFI_STATE_UNKNOWN:

						Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");

						break;

				}

			} catch (Exception e) {
			}

			// Runs after the try block, so the panel is rebuilt even if reading the extra failed.
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

			layout_view_display();

		}

	}

	/**
	 * Bluetooth adapter state broadcasts: the state is logged when the action matches, and the
	 * redraw happens for any action received.
	 */
	public class BatteryBluetoothReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
					case BluetoothAdapter.STATE_OFF:
						Log.e("Bluetooth state: ", "STATE_OFF");
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						Log.e("Bluetooth state: ", "STATE_TURNING_OFF");
						break;
					case BluetoothAdapter.STATE_ON:
						Log.e("Bluetooth state: ", "STATE_ON");
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						Log.e("Bluetooth state: ", "STATE_TURNING_ON");
						break;
				}

			}

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

			layout_view_display();

		}

	}

	/**
	 * Rebuilds the toggle panel: the old children are removed and a fresh wifi_options layout is
	 * inflated, so layout_for_options finds exactly one copy of each option id. It must run before
	 * any toggle click works, and before onActivityResult, which uses imgbtngps.
	 */
	public void layout_view_display() {
		ll_optionview.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View child = inflater.inflate(R.layout.wifi_options, null);
		ll_optionview.addView(child);
		layout_for_options();

	}

	/**
	 * Maps the configuration's screen size bits to 1 small, 2 normal, 3 large or 4 xlarge;
	 * anything else, such as an undefined size, keeps the default of 2.
	 */
	public int isTablet(Context context) {

		Log.e("screenLayout", ""
				+ context.getResources().getConfiguration().screenLayout);
		Log.e("SCREENLAYOUT_SIZE_MASK", "" + Configuration.SCREENLAYOUT_SIZE_MASK);

		// The size field is isolated with SCREENLAYOUT_SIZE_MASK before it is compared, because
		// screenLayout also carries other flags such as long and layout direction.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", xlarge + "");
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", large + "");
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", nrml + "");
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", small + "");

		int devicesize = 2;
		
		if(small)
			devicesize=1;
		if(nrml)
			devicesize=2;
		if(large)
			devicesize=3;
		if(xlarge)
			devicesize=4;

		return devicesize;

	}

	/**
	 * Called when the user returns from the location or airplane settings screens; request and
	 * result codes are ignored, and the GPS icon is refreshed from the provider's current state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("resultCode", "" + resultCode);
		Log.e("RESULT_OK", "" + RESULT_OK);

		gps_enabled = service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("on activity result", "" + gps_enabled);

		if (gps_enabled)
			imgbtngps.setImageResource(R.drawable.gps_36);

		else
			imgbtngps.setImageResource(R.drawable.gps36);
	}

	/**
	 * Looks up the option views inside the freshly inflated panel, sets each icon from the current
	 * system state and attaches the click handlers; it is called only through layout_view_display.
	 */
	@SuppressLint("NewApi")
	private void layout_for_options() {

		txtwifi = (TextView) findViewById(R.id.txtwifioption);
		txtbluetoothoption = (TextView) findViewById(R.id.txtbluetoothoption);
		txtbrightnessoption = (TextView) findViewById(R.id.txtbrightnessoption);
		txtgpsoption = (TextView) findViewById(R.id.txtgpsoption);
		txtFlightmodeoption = (TextView) findViewById(R.id.txtFlightmodeoption);
		txtData = (TextView) findViewById(R.id.txtData);
		txtSound = (TextView) findViewById(R.id.txtSound);
		txtTimeout = (TextView) findViewById(R.id.txtTimeout);

		imgbtnwifi = (ImageView) findViewById(R.id.imgbtnwifi);
		imgbtnbluetooth = (ImageView) findViewById(R.id.imgbtnbluetooth);
		imgbtngps = (ImageView) findViewById(R.id.imgbtngps);
		imgbtnFlightmode = (ImageView) findViewById(R.id.imgbtnFlightmode);
		imgbtnbrightness = (ImageView) findViewById(R.id.imgbtnbrightness);
		imgbtnData = (ImageView) findViewById(R.id.imgbtnData);
		imgbtnSound = (ImageView) findViewById(R.id.imgbtnSound);
		imgbtnTimeout = (ImageView) findViewById(R.id.imgbtnTimeout);

		llwifi = (LinearLayout) findViewById(R.id.llwifi);
		llbluetooth = (LinearLayout) findViewById(R.id.llbluetooth);
		llgps = (LinearLayout) findViewById(R.id.llgps);
		llFlightmode = (LinearLayout) findViewById(R.id.llFlightmode);
		llData = (LinearLayout) findViewById(R.id.llData);
		llSound = (LinearLayout) findViewById(R.id.llSound);
		llTimeout = (LinearLayout) findViewById(R.id.llTimeout);
		llbrightness = (LinearLayout) findViewById(R.id.llbrightness);

		// Size class 4 gets large text for the labels; otherwise screens 480 px wide or narrower
		// hide the labels and show icons only.
		if (ConstantData.devicesize_flag > 3) {

			txtwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			txtbluetoothoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtbrightnessoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtgpsoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			txtFlightmodeoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			txtSound.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			txtTimeout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

		} else if (ConstantData.screenwidth <= 480) {

			txtwifi.setVisibility(View.GONE);
			txtbluetoothoption.setVisibility(View.GONE);
			txtgpsoption.setVisibility(View.GONE);
			txtFlightmodeoption.setVisibility(View.GONE);
			txtbrightnessoption.setVisibility(View.GONE);
			txtData.setVisibility(View.GONE);
			txtSound.setVisibility(View.GONE);
			txtTimeout.setVisibility(View.GONE);

		}

		// timeout

		if (devicesize_flag >= 3) {

		}

		// Current screen-off timeout in milliseconds; values outside the six known steps, such as
		// 45000, fall through to the 15 s icon.
		setTimeout = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0);

		Log.e("getTimeout", "" + setTimeout);

		if (setTimeout == 15000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);

		else if (setTimeout == 30000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_30s_36);

		else if (setTimeout == 60000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_1m_36);

		else if (setTimeout == 120000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_2m_36);

		else if (setTimeout == 600000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_10m_36);

		else if (setTimeout == 1800000)
			imgbtnTimeout.setImageResource(R.drawable.timeout_30m_36);

		else {
			imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);

		}

		// Sound

		if (devicesize_flag >= 3) {
			// Large and xlarge devices show the music stream volume: 0 or below is silent, 1-2
			// low, 3-6 medium and 7 or above full; smaller devices show the ringer mode instead.
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (sound_mode <= 0)
				imgbtnSound.setImageResource(R.drawable.silent_32);

			else if (sound_mode <= 2)
				imgbtnSound.setImageResource(R.drawable.sound_1_32);
			else if (sound_mode >= 7)
				imgbtnSound.setImageResource(R.drawable.sound_3_32);
			else
				imgbtnSound.setImageResource(R.drawable.sound_2_32);

		} else {
			sound_mode = audio_mngr.getRingerMode();

			if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				imgbtnSound.setImageResource(R.drawable.silent_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				imgbtnSound.setImageResource(R.drawable.vibrate_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				imgbtnSound.setImageResource(R.drawable.sound_3_32);
			}
		}

		// end sound

		// brightness

		window = getWindow();
		// The window and its attributes are kept in fields so the brightness click can change them
		// and apply them again.
		lp = window.getAttributes();

		try {

			// SCREEN_BRIGHTNESS is read on the 0..255 scale; if the setting is missing, 25 is used
			// and a toast is shown.
			curBrightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);

			Log.e("curBrightnessValue", "" + curBrightnessValue);

		} catch (SettingNotFoundException e) {
			e.printStackTrace();

			Log.e("SettingNotFoundException", e.toString());
			curBrightnessValue = 25;
			Toast.makeText(this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();

		}

		// Buckets: 1-25 gives step 1, 26-63 step 2, 64-127 step 3, 128-191 step 4 and 192-255 step
		// 0 with the brightest image. A value of 0 leaves the previous step untouched.
		if (curBrightnessValue != 0) {
			if (curBrightnessValue <= 25) {
				brighnessvalue = 1;
				imgbtnbrightness.setImageResource(R.drawable.brightness_1_36);

			} else if (curBrightnessValue <= 63) {
				brighnessvalue = 2;
				imgbtnbrightness.setImageResource(R.drawable.brightness_2_36);

			} else if (curBrightnessValue <= 127) {
				brighnessvalue = 3;
				imgbtnbrightness.setImageResource(R.drawable.brightness_3_36);

			} else if (curBrightnessValue <= 191) {
				brighnessvalue = 4;
				imgbtnbrightness.setImageResource(R.drawable.brightness_4_36);

			} else if (curBrightnessValue <= 255) {
				brighnessvalue = 0;
				imgbtnbrightness.setImageResource(R.drawable.brightness_5_36);

			}

		}


		// Blootooth.......................

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null adapter means there is no Bluetooth hardware; the turning-on and turning-off
		// states leave the icon as it was.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Device does not support Bluetooth",
					Toast.LENGTH_SHORT).show();

		} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
			imgbtnbluetooth.setImageResource(R.drawable.bluetooh_36);

		} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			imgbtnbluetooth.setImageResource(R.drawable.bluetooh36);

		}

		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {

			imgbtnwifi.setImageResource(R.drawable.wifi_36);
		}

		else {
			imgbtnwifi.setImageResource(R.drawable.wifi36);
		}

		service = (LocationManager) getSystemService(LOCATION_SERVICE);
		gps_enabled = service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("gps_enabled", "" + gps_enabled);

		if (gps_enabled)
			imgbtngps.setImageResource(R.drawable.gps_36);

		else
			imgbtngps.setImageResource(R.drawable.gps36);

		try {

			// Before API 17 the airplane flag lives in Settings.System, from 17 on in
			// Settings.Global; a missing value counts as off.
			if (Build.VERSION.SDK_INT < 17) {

				flightmode_enable = Settings.System.getInt(
						getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
						0) == 1;

			} else {
				flightmode_enable = Settings.Global.getInt(
						getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
						0) == 1;
			}

			if (flightmode_enable) {
				imgbtnFlightmode.setImageResource(R.drawable.flight_36);
			}

			else {
				imgbtnFlightmode.setImageResource(R.drawable.flight36);
			}

			Log.e("flightmode_enable", "" + flightmode_enable);

		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();

		}

		// data on off

		mobiledata = mobiledata_enable_disable();

		// The mobile data state is read by reflection, and false is also the answer when
		// reflection fails.
		if (mobiledata) {
			imgbtnData.setImageResource(R.drawable.data_36);
		} else {
			imgbtnData.setImageResource(R.drawable.data36);

		}

		// option click handlers

		llData.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The current state is read again at click time and the opposite is requested; the
				// icon changes only when turnOnDataConnection reports success.
				mobiledata = mobiledata_enable_disable();

				if (mobiledata)

				{
					if (turnOnDataConnection(false,MainActivity.this))
						imgbtnData.setImageResource(R.drawable.data36);

				} else if (!mobiledata) {

					if (turnOnDataConnection(true,MainActivity.this))
						imgbtnData.setImageResource(R.drawable.data_36);

				}

			}
		});

		// timeout

		llTimeout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cycles 15 s, 30 s, 1 min, 2 min, 10 min, 30 min and back to 15 s; setTimeout is
				// reused to hold the next index 0..5 for setTimeout_screen_off, so 60000 becomes
				// index 3 and a timeout of 120000. Unknown values go to index 0.
				setTimeout = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 0);

				Log.e("setTimeout", "" + setTimeout);

				if (setTimeout == 15000) {
					setTimeout = 1;
					imgbtnTimeout
							.setImageResource(R.drawable.timeout_30s_36);

				}

				else if (setTimeout == 30000) {
					setTimeout = 2;
					imgbtnTimeout.setImageResource(R.drawable.timeout_1m_36);

				}

				else if (setTimeout == 60000) {
					setTimeout = 3;
					imgbtnTimeout.setImageResource(R.drawable.timeout_2m_36);

				}

				else if (setTimeout == 120000) {
					setTimeout = 4;
					imgbtnTimeout.setImageResource(R.drawable.timeout_10m_36);

				}

				else if (setTimeout == 600000) {
					setTimeout = 5;
					imgbtnTimeout.setImageResource(R.drawable.timeout_30m_36);

				}

				else if (setTimeout == 1800000) {
					setTimeout = 0;
					imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);

				}

				else {
					setTimeout = 0;
					imgbtnTimeout.setImageResource(R.drawable.timeout_15s36);

				}

				setTimeout_screen_off(setTimeout);

			}
		});

		llSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Volume mode cycles 7 and above to 0, 0 to 2, 1-2 to 4 and 3-6 to 7, setting the
				// music and notification streams together; flag 0 means no volume UI is shown.
				if (devicesize_flag >= 3) {

					sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e("sound_mode", "" + sound_mode);

					if (sound_mode >= 7) {
						imgbtnSound.setImageResource(R.drawable.silent_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);

					} else if (sound_mode <= 0) {
						imgbtnSound.setImageResource(R.drawable.sound_1_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
					} else if (sound_mode <= 2)
						{
						imgbtnSound.setImageResource(R.drawable.sound_2_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
						}
					else if (sound_mode <= 4 || sound_mode < 7) {
						imgbtnSound.setImageResource(R.drawable.sound_3_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
					}


				} else {

					// Ringer mode cycles normal, silent, vibrate and back to normal, and the
					// chosen mode is also saved under "sound_mode".
					sound_mode = audio_mngr.getRingerMode();

					if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
						imgbtnSound.setImageResource(R.drawable.silent_32);
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
						editor.commit();

					} else if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
						imgbtnSound.setImageResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr
								.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
						imgbtnSound.setImageResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					}

				}
			}
		});

		// The icon is updated at once; the Wi‑Fi receiver rebuilds the panel again when the radio
		// actually changes state.
		llwifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
					imgbtnwifi.setImageResource(R.drawable.wifi36);

				} else {
					wifiManager.setWifiEnabled(true);

					imgbtnwifi.setImageResource(R.drawable.wifi_36);

				}

			}
		});

		llbluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// ON is disabled, while OFF and TURNING_OFF are enabled; TURNING_ON does nothing.
				// Exceptions from the adapter are swallowed.
				try {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

					if (mBluetoothAdapter == null) {
						Toast.makeText(
								MainActivity.this,
								getResources()
										.getString(
												R.string.Device_does_not_support_Bluetooth),
								Toast.LENGTH_SHORT).show();

					} else {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooh36);

						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooh_36);

						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooh_36);

						}

					}

				} catch (Exception e) {

				}

			}
		});

		llgps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both branches open the location settings screen, because the app cannot switch
				// GPS itself; only the request code differs, and onActivityResult refreshes the
				// icon on return.
				gps_enabled = service
						.isProviderEnabled(LocationManager.GPS_PROVIDER);

				Log.e("setOnClickListener gps_enabled", "" + gps_enabled);

				if (!gps_enabled) {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 0);
				}

			}
		});

		llFlightmode.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {

				// Below API 17 the setting is written directly as the opposite value and
				// ACTION_AIRPLANE_MODE_CHANGED is broadcast with the new state in "state"; from
				// API 17 on, the airplane settings screen is opened instead.
				if (Build.VERSION.SDK_INT < 17) {

					flightmode_enable = Settings.System.getInt(
							getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;

				} else {
					flightmode_enable = Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				}

				if (flightmode_enable) {

					if (Build.VERSION.SDK_INT < 17) {
						android.provider.Settings.System.putInt(
								getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						imgbtnFlightmode.setImageResource(R.drawable.flight36);

						Log.e("true state flightmode_enable", ""
								+ flightmode_enable);

						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);

					} else {
						Intent intent = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						startActivityForResult(intent, 1);

					}

				}

				else {

					if (Build.VERSION.SDK_INT < 17) {
						android.provider.Settings.System.putInt(
								getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						imgbtnFlightmode.setImageResource(R.drawable.flight_36);

						Log.e("false state flightmode_enable", ""
								+ flightmode_enable);

						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);

					} else {

						// When turning on from API 17 up, the general settings screen is the
						// fallback if the airplane settings screen cannot be started.
						try {
							Intent intent = new Intent(
									Settings.ACTION_AIRPLANE_MODE_SETTINGS);
							startActivityForResult(intent, 1);
						} catch (Exception e) {

							try {
								Intent intent = new Intent(
										Settings.ACTION_SETTINGS);
								startActivityForResult(intent, 1);
							} catch (Exception e2) {

							}

						}

					}
				}
			}
		});

		llbrightness.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps map to window brightness 1 to 0.1, 2 to 0.25, 3 to 0.5, 4 to 0.75 and 5 to
				// 1.0, after which the index wraps to 0 so the next click starts again at 0.1.
				brighnessvalue = brighnessvalue + 1;
				Log.e("brighnessvalue", "" + brighnessvalue);

				float brightness = 0.1f;

				if (brighnessvalue == 1) {
					imgbtnbrightness.setImageResource(R.drawable.brightness_1_36);
					lp.screenBrightness = 0.1f;
					brightness = 0.1f;
				} else if (brighnessvalue == 2) {
					brightness = 0.25f;
					lp.screenBrightness = 0.25f;
					imgbtnbrightness.setImageResource(R.drawable.brightness_2_36);

				} else if (brighnessvalue == 3) {
					brightness = 0.5f;
					lp.screenBrightness = 0.5f;
					imgbtnbrightness.setImageResource(R.drawable.brightness_3_36);

				} else if (brighnessvalue == 4) {
					brightness = 0.75f;
					lp.screenBrightness = 0.75f;
					imgbtnbrightness.setImageResource(R.drawable.brightness_4_36);

				} else if (brighnessvalue == 5) {
					brighnessvalue = 0;
					brightness = 1f;
					lp.screenBrightness = 1f;
					imgbtnbrightness.setImageResource(R.drawable.brightness_5_36);

				}

				Log.e("brightness", "" + brightness);

				// setAttributes changes this window's brightness immediately, while the system
				// value below persists it beyond this screen.
				window.setAttributes(lp);

				// Truncated to int: 0.1 gives 25, 0.25 gives 63, 0.5 gives 127, 0.75 gives 191 and
				// 1.0 gives 255. Each value is the top of a bucket in layout_for_options, so a
				// rebuild maps it back to the same step.
				int SysBackLightValue = (int) (255 * brightness);

				Log.e("SysBackLightValue", "" + SysBackLightValue);

				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						SysBackLightValue);

			}
		});

	}

	/**
	 * A change in location providers only triggers a redraw, which re-reads the GPS state.
	 */
	public class BatteryGPSModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("GPSMode", "GPSMode state changed");

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

			layout_view_display();

		}
	}

	/**
	 * An airplane mode change only triggers a redraw, which re-reads the flag from settings.
	 */
	public class BatteryFlightModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("AirplaneMode", "Service state changed");

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

			layout_view_display();

		}
	}

	public void removeServiceNotification() {
		mManager.cancel(APP_ID);
	}

	/**
	 * Sets the fill width in proportion to the charge; the multiplication comes first so integer
	 * division keeps precision. With a full width of 300 px, level 45 and scale 100, the width
	 * becomes 300*45/100 = 135. scale2 must not be 0, because the division runs before the zero
	 * check.
	 */
	private void baterrylevel(int level, int scale2) {

		Log.e("level", "" + level);
		Log.e("scale2", "" + scale2);

		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		Log.e("params width", "" + paramswidhtvaleu);
		int batlevel = ((paramswidhtvaleu * level) / scale2);
		Log.e("batlevel", "" + batlevel);
		params.width = batlevel;
		Log.e("params width", "" + params.width);
		llfillrect.setLayoutParams(params);
		// The percentage text is updated only when both values are non-zero; otherwise the
		// previous text stays.
		if (level != 0 && scale2 != 0) {
			currentPercent = (level * 100) / scale2;
			txtbattery_text.setText(currentPercent + "%");
		}
	}

	/**
	 * Loads the raw android_devices XML (Manufacturer elements with a "comapny" attribute, Model
	 * children with "make", and data children with text) into ConstantData.manufactureList. It
	 * then looks for the running device by a case-insensitive match on Build.MANUFACTURER and
	 * Build.MODEL and copies its spec values into ConstantData.
	 */
	public void modeltesting() {

		try {

			InputStream is = getResources().openRawResource(
					R.raw.android_devices);
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();

			doc = builder.parse(is);
			// normalize merges adjacent text nodes, so each data element's text can be read from
			// its first child.
			doc.getDocumentElement().normalize();

			// close the stream
			is.close();
		} catch (Throwable e) {
			Log.e("Exception :", e.toString());
		}

		NodeList manufacturerList = doc.getElementsByTagName("Manufacturer");
		// Cleared first so calling this again does not duplicate entries.
		ConstantData.manufactureList.clear();
		for (int i = 0; i < manufacturerList.getLength(); i++) {

			Element manufacturer = (Element) manufacturerList.item(i);
			String company = manufacturer.getAttribute("comapny");

			Manufacture manufacture = new Manufacture();

			manufacture.setCompanyname(company);

			ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();
			Log.e("Company :", company);
			Log.e("Company :",
					"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			NodeList modelNodes = manufacturer.getElementsByTagName("Model");

			for (int j = 0; j < modelNodes.getLength(); j++) {
				Element modelElement = (Element) modelNodes.item(j);

				String make = modelElement.getAttribute("make");

				MakedataModel model = new MakedataModel();
				model.setMakename(make);

				Log.e("model :",
						"======================================================");
				Log.e("model :", make);

				NodeList dataNodes = modelElement.getElementsByTagName("data");

				// One slot per data element, in document order; each data element must contain
				// text, because getFirstChild is read without a check.
				String[] modeldata = new String[dataNodes.getLength()];
				Log.e("modeldata", "" + modeldata.length);

				for (int k = 0; k < dataNodes.getLength(); k++) {
					Element dataElement = (Element) dataNodes.item(k);

					String dataText = dataElement.getFirstChild()
							.getNodeValue();
					Log.e("data :", dataText);
					modeldata[k] = dataText;
				}
				model.setModeldata(modeldata);
				modellist.add(model);

			}

			manufacture.setModel(modellist);
			ConstantData.manufactureList.add(manufacture);

		}

		Log.e("manufactureList.size()", "" + ConstantData.manufactureList.size());

		String PhoneMANUFACTURER = Build.MANUFACTURER;
		Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);

		String PhoneModel = Build.MODEL;
		Log.e("PhoneModel", PhoneModel);

		for (int i = 0; i < ConstantData.manufactureList.size(); i++) {

			String manufacturename = ConstantData.manufactureList.get(i)
					.getCompanyname();

			Log.e("array manufacturename", manufacturename);

			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {

				for (int j = 0; j < ConstantData.manufactureList.get(i).getModel()
						.size(); j++) {

					String modelname = ConstantData.manufactureList.get(i)
							.getModel().get(j).getMakename();

					Log.e("array modelname", modelname);

					if (modelname.equalsIgnoreCase(PhoneModel)) {

						// A matched model needs at least seven data entries: indices 0, 1, 2, 3, 5
						// and 6 are copied to battery capacity, standby, talk, internet, music and
						// video, and index 4 is not copied.
						ConstantData.display_data = ConstantData.manufactureList
								.get(i).getModel().get(j).getModeldata();

						Log.e("display_data", ""
								+ ConstantData.display_data.length);

						ConstantData.batterymAH = ConstantData.display_data[0];

						Log.e("batterymAH", "" + ConstantData.batterymAH);

						ConstantData.standbytime = ConstantData.display_data[1];
						Log.e("standbytime", "" + ConstantData.standbytime);

						ConstantData.talktime = ConstantData.display_data[2];
						Log.e("talktime", "" + ConstantData.talktime);

						ConstantData.internet = ConstantData.display_data[3];
						Log.e("internet", "" + ConstantData.internet);

						ConstantData.music = ConstantData.display_data[5];
						Log.e("music", "" + ConstantData.music);
						ConstantData.video = ConstantData.display_data[6];
						Log.e("video", "" + ConstantData.video);

						// Stops scanning this manufacturer's models at the first match; the outer
						// loop still goes through the remaining manufacturers.
						break;

					}

				}

			}

		}

	}

	/**
	 * Calls the non-public getMobileDataEnabled on the runtime ConnectivityManager class by
	 * reflection; if the method is missing or the call fails, it returns false.
	 */
	public boolean mobiledata_enable_disable() {
		boolean mobileDataEnabled = false;

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);

			mobileDataEnabled = (Boolean) method.invoke(cm);
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);

		} catch (Exception e) {

		}
		return mobileDataEnabled;
	}

	/**
	 * Same reflective read as mobiledata_enable_disable, using the static connMgr, and it shows
	 * the result in a toast instead of returning it.
	 */
	public void mobiledata_enable_true() {
		boolean mobileDataEnabled = false;
		try {
			Class<?> cmClass = Class.forName(connMgr.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);

			mobileDataEnabled = (Boolean) method.invoke(connMgr);
			Toast.makeText(this, "mobiledata_enable_true " + mobileDataEnabled,
					Toast.LENGTH_SHORT).show();
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);
		} catch (Exception e) {
			Log.e("Exception", "" + e.toString());
			Log.e("mobileDataEnabled", "" + mobileDataEnabled);

		}

	}

	/**
	 * Converts a step index 0..5 into milliseconds (for example 2 gives 60000) and writes
	 * SCREEN_OFF_TIMEOUT; any other index maps to -1 and nothing is written. Writing system
	 * settings requires the WRITE_SETTINGS permission.
	 */
	private void setTimeout_screen_off(int screenOffTimeout) {
		int time;
		switch (screenOffTimeout) {
		case 0: {

			time = 15000;
		}
			break;
		case 1: {
			time = 30000;
		}
			break;
		case 2: {
			time = 60000;
		}
			break;
		case 3: {
			time = 120000;
		}
			break;
		case 4: {
			time = 600000;
		}
			break;
		case 5: {
			time = 1800000;
		}
			break;

		default:

			time = -1;
			break;
		}
		if (time != -1) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, time);
		}

	}

	// Data connectivity
	boolean turnOnDataConnection(boolean ON, Context context) {
		// Switches mobile data by reflection and returns true only if every reflective step
		// succeeded; any exception returns false, so the caller keeps the old icon.
		try {
			// API 8 goes through TelephonyManager's hidden getITelephony and then calls
			// enableDataConnectivity or disableDataConnectivity on the returned object.
			if (Build.VERSION.SDK_INT == 8) // use dataConnSwitchmethod for api 8
											// devices
			{
				TelephonyManager telephonyManager = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE));
				Class<?> telephonyManagerClass = Class
						.forName(telephonyManager.getClass().getName());
				Method getITelephonyMethod = telephonyManagerClass
						.getDeclaredMethod("getITelephony");
				getITelephonyMethod.setAccessible(true);
				Object ITelephonyStub = getITelephonyMethod
						.invoke(telephonyManager);
				Class<?> ITelephonyClass = Class.forName(ITelephonyStub
						.getClass().getName());
				Method dataConnSwitchmethod;
				if (ON) {
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("enableDataConnectivity");
				} else {
					dataConnSwitchmethod = ITelephonyClass
							.getDeclaredMethod("disableDataConnectivity");
				}
				dataConnSwitchmethod.setAccessible(true);
				dataConnSwitchmethod.invoke(ITelephonyStub);
			} else // use mService.setMobileDataEnabled on other api levels
			{
				// Other API levels read ConnectivityManager's private mService field and call
				// setMobileDataEnabled(boolean) on it.
				final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Class<?> conmanClass = Class.forName(conman.getClass().getName());
				Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
			}
			return true;
		} catch (Exception e) {
			Log.e("error turning on/off data", "error turning on/off data");

			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		// Reverses the flags set in onCreate: startflag goes back to true and connecting_plug to
		// false.
		editor.putBoolean("startflag", true);

		editor.commit();

		editor.putBoolean("connecting_plug", false);
		editor.commit();

		try {
			// Each receiver is unregistered in its own try block, so a failure on one does not
			// keep the others registered.
			if (batteryInfoReceiver != null) {
				unregisterReceiver(batteryInfoReceiver);

			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}

		try {
			if (wifireceiver != null) {
				unregisterReceiver(wifireceiver);

			}
		} catch (Exception e) {
			Log.e("wifireceiver unregisterReceiver Exception", e.toString());
		}
		try {
			if (bluetoothreceiver != null) {
				unregisterReceiver(bluetoothreceiver);

			}
		} catch (Exception e) {
			Log.e("bluetoothreceiver unregisterReceiver Exception",
					e.toString());
		}
		try {
			if (flightmodereceiver != null) {
				unregisterReceiver(flightmodereceiver);

			}
		} catch (Exception e) {
			Log.e("flightmodereceiver unregisterReceiver Exception",
					e.toString());
		}
		try {
			if (gpsmodereceiver != null) {
				unregisterReceiver(gpsmodereceiver);

			}
		} catch (Exception e) {
			Log.e("gpsmodereceiver unregisterReceiver Exception", e.toString());
		}

		System.gc();

		Runtime.getRuntime().gc();

		super.onDestroy();

		try {
			// After super.onDestroy, the view tree under llBatterymain is released; a missing view
			// is only logged.
			unbindDrawables(findViewById(R.id.llBatterymain));
		} catch (Exception e) {
			Log.e("llBatterymain scren Error in onDestroy", e.toString());
		}

	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback so it no
	 * longer refers to its view, and then removes a group's children after all of them have been
	 * visited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The View parameter fits an XML onClick handler; it reuses interstitialAd, which is assigned
	 * only in onResume's ad branch, so that branch must have run first.
	 */
	public void loadInterstitial(View view) {

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				"INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only when it has finished loading; otherwise it logs that it is not
	 * ready.
	 */
	public void showInterstitial(View view) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}
}
