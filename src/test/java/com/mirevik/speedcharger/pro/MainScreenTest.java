package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirevik.speedcharger.pro.data.Advance_Mode_data;
import com.mirevik.speedcharger.pro.data.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static void battery(int level) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int image(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int system(String name) {
		return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -1);
	}

	private static void putSystem(String name, int value) {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), name, value);
	}

	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void modeButtonAppliesSuperSavingThenOff() {
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 200);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		tap(activity, R.id.imgbtnmodeon);
		assertEquals(63, system(Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertTrue(prefs.getBoolean("modeflag", false));
		assertEquals(R.drawable.on_btn, image(activity, R.id.imgbtnmodeon));

		tap(activity, R.id.imgbtnmodeon);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertFalse(prefs.getBoolean("modeflag", true));
		assertEquals(R.drawable.off_btn, image(activity, R.id.imgbtnmodeon));
	}

	@Test
	public void modeButtonAppliesAdvancedModeData() {
		Advance_Mode_data data = new Advance_Mode_data();
		data.setBrightness(50);
		data.setStandbytime(8);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("mode", 3).putString("adMode_data", new Gson().toJson(data)).commit();
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 200);
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		tap(activity, R.id.imgbtnmodeon);
		assertEquals(127, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(600000, system(Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void quickSettingsRowsChangeSettingsAndIcons() {
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 25);
		BluetoothAdapter.getDefaultAdapter().disable();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		battery(50);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		tap(activity, R.id.llwifi);
		assertFalse(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(R.drawable.wifi36, image(activity, R.id.imgbtnwifi));

		tap(activity, R.id.llbluetooth);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooh_36, image(activity, R.id.imgbtnbluetooth));

		int[] ringer = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
		int[] icon = {R.drawable.silent_32, R.drawable.vibrate_32, R.drawable.sound_3_32};
		for (int i = 0; i < 3; i++) {
			tap(activity, R.id.llSound);
			assertEquals(ringer[i], audio.getRingerMode());
			assertEquals(icon[i], image(activity, R.id.imgbtnSound));
		}

		tap(activity, R.id.llTimeout);
		assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.timeout_30s_36, image(activity, R.id.imgbtnTimeout));

		tap(activity, R.id.llbrightness);
		assertEquals(63, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(R.drawable.brightness_2_36, image(activity, R.id.imgbtnbrightness));
	}

	@Test
	public void timeoutAndBrightnessCyclesWrapAround() {
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 255);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		battery(50);

		tap(activity, R.id.llTimeout);
		assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.timeout_15s36, image(activity, R.id.imgbtnTimeout));
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 45000);
		tap(activity, R.id.llTimeout);
		assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));

		tap(activity, R.id.llbrightness);
		assertEquals(25, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(R.drawable.brightness_1_36, image(activity, R.id.imgbtnbrightness));

		putSystem(Settings.System.SCREEN_BRIGHTNESS, 100);
		battery(50);
		assertEquals(R.drawable.brightness_3_36, image(activity, R.id.imgbtnbrightness));
		tap(activity, R.id.llbrightness);
		assertEquals(191, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(R.drawable.brightness_4_36, image(activity, R.id.imgbtnbrightness));
	}

	@Test
	public void gpsAndFlightModeOpenSystemSettings() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		battery(50);

		tap(activity, R.id.llgps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		tap(activity, R.id.llFlightmode);
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void mainScreenButtonsOpenScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int[] ids = {R.id.llCharge, R.id.llMode, R.id.llbatttery_Details, R.id.llTask_Killer,
				R.id.imgbtnaboutus, R.id.imgbtnmodesetting, R.id.txtoptimize};
		Class<?>[] screens = {BT_Charge.class, BT_Mode_Setting_List.class, BT_Details.class, BT_Task_Killer.class,
				AboutUS.class, BT_Setting.class, BT_Optimize_screen.class};
		for (int i = 0; i < ids.length; i++) {
			tap(activity, ids[i]);
			assertEquals(screens[i].getName(), startedClass(activity));
		}
	}

	@Test
	public void otherScreensTabBarsNavigate() {
		Robolectric.setupActivity(MainActivity.class);
		battery(50);
		Activity charge = Robolectric.setupActivity(BT_Charge.class);
		tap(charge, R.id.llbatttery_Details);
		assertEquals(BT_Details.class.getName(), startedClass(charge));
		Activity details = Robolectric.setupActivity(BT_Details.class);
		tap(details, R.id.llCharge);
		assertEquals(BT_Charge.class.getName(), startedClass(details));
		Activity modes = Robolectric.setupActivity(BT_Mode_Setting_List.class);
		tap(modes, R.id.llTask_Killer);
		assertEquals(BT_Task_Killer.class.getName(), startedClass(modes));
		Activity killer = Robolectric.setupActivity(BT_Task_Killer.class);
		tap(killer, R.id.llBattery);
		assertEquals(MainActivity.class.getName(), startedClass(killer));
	}

	@Test
	public void detailsShowPhoneModelUsageTimes() {
		ConstantData.standbytime = null;
		ConstantData.batterymAH = null;
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("GT-I9300");
		Robolectric.setupActivity(MainActivity.class);
		battery(50);

		BT_Details details = Robolectric.setupActivity(BT_Details.class);
		shadowOf(Looper.getMainLooper()).idle();
		int[] ids = {R.id.txtstandby, R.id.txtphone, R.id.txtNetwork, R.id.txtMusic, R.id.txtVideo};
		String[] hours = {"395 h", "6 h", "3 h", "30 h", "5 h"};
		for (int i = 0; i < ids.length; i++)
			assertEquals(hours[i], ((TextView) details.findViewById(ids[i])).getText().toString());

		((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1050mAH", ((TextView) details.findViewById(R.id.txtcrntbattery)).getText().toString());
	}
}
