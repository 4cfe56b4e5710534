package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirevik.speedcharger.pro.data.Advance_Mode_data;
import com.mirevik.speedcharger.pro.data.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModeTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private static <T extends Activity> T open(Activity parent, int rowId, Class<T> screen) {
		parent.findViewById(rowId).performClick();
		Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static <T extends Activity> T fromModeList(int rowId, Class<T> screen) {
		return open(Robolectric.setupActivity(BT_Mode_Setting_List.class), rowId, screen);
	}

	private static void answer(Activity parent, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	// a device has both settings; the modes read them before they write (Robolectric starts without them)
	private void deviceAllOn() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		wifi.setWifiEnabled(true);
		bluetooth.enable();
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	private void assertDevice(int brightness, int ringer, boolean radios, int timeout) {
		assertEquals(brightness, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(ringer, audio.getRingerMode());
		assertEquals(radios, wifi.isWifiEnabled());
		assertEquals(radios, bluetooth.isEnabled());
		assertEquals(timeout, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
	}

	private static void assertReturned(Activity screen, String mode, int flags) {
		Intent result = shadowOf(screen).getResultIntent();
		assertTrue(screen.isFinishing());
		assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(flags, result.getFlags());
		assertEquals(mode, result.getStringExtra("Mode"));
	}

	private Advance_Mode_data saved() {
		return new Gson().fromJson(prefs.getString("adMode_data", ""), Advance_Mode_data.class);
	}

	@Test
	public void modeListTicksAndSavesTheModeConfirmedWithFlag1() {
		BT_Mode_Setting_List list = Robolectric.setupActivity(BT_Mode_Setting_List.class);
		int[] rows = {R.id.llSuper_Power_Saving_Mode, R.id.llSleep_Mode, R.id.llAdvanced_Customized_Mode};
		int[] ticks = {R.id.imgpowersave, R.id.imgsleepmode, R.id.imgadvance};
		Class<?>[] screens = {BT_Super_Power_Saving_Mode.class, BT_Sleep_Mode.class, BT_Advance_Customized_Mode.class};

		list.findViewById(R.id.llSleep_Mode).performClick();
		Intent cancelled = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(cancelled, RESULT_OK, new Intent(cancelled).setFlags(0));
		assertFalse(prefs.contains("mode") || prefs.contains("modeflag"));
		assertEquals(R.drawable.tick_on, background(list, R.id.imgpowersave));
		assertEquals(R.drawable.tick_off, background(list, R.id.imgsleepmode));

		for (int i = 0; i < rows.length; i++) {
			list.findViewById(rows[i]).performClick();
			Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
			assertEquals(screens[i].getName(), request.getComponent().getClassName());
			shadowOf(list).receiveResult(request, RESULT_OK, new Intent(request).setFlags(1));
			assertEquals(i + 1, prefs.getInt("mode", 0));
			assertTrue(prefs.getBoolean("modeflag", false));
			for (int j = 0; j < ticks.length; j++)
				assertEquals(j == i ? R.drawable.tick_on : R.drawable.tick_off, background(list, ticks[j]));
		}
	}

	@Test
	public void superPowerSavingOkAppliesAndReturnsFlag1() {
		deviceAllOn();
		BT_Super_Power_Saving_Mode screen = fromModeList(R.id.llSuper_Power_Saving_Mode, BT_Super_Power_Saving_Mode.class);
		screen.findViewById(R.id.btnsavingmodeok).performClick();
		assertDevice(63, AudioManager.RINGER_MODE_VIBRATE, false, 30000);
		assertReturned(screen, "Super_Power_Saving_Mode", 1);
	}

	@Test
	public void sleepOkAppliesAndReturnsFlag1() {
		deviceAllOn();
		BT_Sleep_Mode screen = fromModeList(R.id.llSleep_Mode, BT_Sleep_Mode.class);
		screen.findViewById(R.id.btnsleepmodeok).performClick();
		assertDevice(25, AudioManager.RINGER_MODE_SILENT, false, 15000);
		assertReturned(screen, "Sleep_Mode", 1);
	}

	@Test
	public void modeCancelsReturnFlag0AndApplyNothing() {
		deviceAllOn();
		BT_Super_Power_Saving_Mode saving = fromModeList(R.id.llSuper_Power_Saving_Mode, BT_Super_Power_Saving_Mode.class);
		saving.findViewById(R.id.btnsavingmodecancel).performClick();
		assertReturned(saving, "Super_Power_Saving_Mode", 0);
		BT_Sleep_Mode sleep = fromModeList(R.id.llSleep_Mode, BT_Sleep_Mode.class);
		sleep.findViewById(R.id.btnsleepmodecancel).performClick();
		assertReturned(sleep, "Sleep_Mode", 0);
		assertDevice(200, AudioManager.RINGER_MODE_NORMAL, true, 60000);
	}

	@Test
	public void advancedOkAppliesTogglesAndSavesJson() {
		deviceAllOn();
		wifi.setWifiEnabled(false);
		bluetooth.disable();
		BT_Advance_Customized_Mode advanced = fromModeList(R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);
		for (int id : new int[] {R.id.imgbtnadvance_wifi, R.id.imgbtnadvance_bluetooth, R.id.imgbtnadvance_mute,
				R.id.imgbtnadvance_sync, R.id.imgbtnadvance_vibrate, R.id.imgbtnadvance_vibrate})
			advanced.findViewById(id).performClick();
		assertEquals(R.drawable.on_btn, background(advanced, R.id.imgbtnadvance_wifi));

		advanced.findViewById(R.id.btnadvancemodeok).performClick();
		// defaults: 25 % brightness, standby index 0 = "5 sec" (seconds, not minutes)
		assertDevice(63, AudioManager.RINGER_MODE_SILENT, true, 5000);
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertReturned(advanced, "Advance_Customized_Mode", 1);
		Advance_Mode_data data = saved();
		assertTrue(data.isAdvancemode() && data.isWifi() && data.isBluetooth() && data.isMute() && data.isSynch());
		assertFalse(data.isVibrate());
		assertEquals(25, data.getBrightness());

		BT_Advance_Customized_Mode reopened = Robolectric.setupActivity(BT_Advance_Customized_Mode.class);
		assertEquals(R.drawable.on_btn, background(reopened, R.id.imgbtnadvance_wifi));
		assertEquals(R.drawable.off_btn, background(reopened, R.id.imgbtnadvance_vibrate));
	}

	@Test
	public void brightnessPickerReturnsPercentAndKeepsChosenStandby() {
		ConstantData.advancebrighness = false;
		Advance_Mode_data stored = new Advance_Mode_data();
		stored.setBrightness(40);
		stored.setStandbytime(8);
		prefs.edit().putString("adMode_data", new Gson().toJson(stored)).commit();
		deviceAllOn();
		BT_Advance_Customized_Mode advanced = fromModeList(R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);
		open(advanced, R.id.llbrighnesssetting, BT_Brightness_Progress.class).onBackPressed();
		assertEquals(40, prefs.getInt("brightness", 0));
		BT_Brightness_Progress picker = open(advanced, R.id.llbrighnesssetting, BT_Brightness_Progress.class);
		assertEquals("40 %", ((TextView) picker.findViewById(R.id.txtbrighnesscontroll)).getText().toString());
		SeekBar seekBar = picker.findViewById(R.id.brighnesscontroll);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		assertEquals(40 * 255 / 100, seekBar.getProgress());

		seekBar.setProgress(4);
		listener.onStopTrackingTouch(seekBar);
		assertEquals(10, seekBar.getProgress());
		assertEquals(10 * 100 / 255, shadowOf(picker).getResultIntent().getFlags());

		seekBar.setProgress(128);
		listener.onStopTrackingTouch(seekBar);
		picker.onBackPressed();
		assertEquals(50, prefs.getInt("brightness", 0));

		answer(advanced, picker);
		assertEquals("50 %", ((TextView) advanced.findViewById(R.id.txtbrighness)).getText().toString());
		advanced.findViewById(R.id.btnadvancemodeok).performClick();
		assertEquals(50 * 255 / 100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals(8, saved().getStandbytime());
	}

	@Test
	public void standbyPickerSetsTimeoutInMinutesAndBackCancels() {
		ConstantData.advancebrighness = false;
		deviceAllOn();
		BT_Advance_Customized_Mode advanced = fromModeList(R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);
		BT_Brightness_Progress picker = open(advanced, R.id.llbrighnesssetting, BT_Brightness_Progress.class);
		SeekBar seekBar = picker.findViewById(R.id.brighnesscontroll);
		seekBar.setProgress(204);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		picker.onBackPressed();
		answer(advanced, picker);

		BT_Stand_By_Time standby = open(advanced, R.id.llstandbytime, BT_Stand_By_Time.class);
		ListView list = standby.getListView();
		assertEquals("10 min", list.getItemAtPosition(8));
		list.performItemClick(null, 8, 8);
		assertEquals(8, shadowOf(standby).getResultIntent().getFlags());
		assertEquals("Stand_by_time", shadowOf(standby).getResultIntent().getStringExtra("Stand_by_time"));
		answer(advanced, standby);
		assertEquals("10 min", ((TextView) advanced.findViewById(R.id.txtstandby)).getText().toString());

		advanced.findViewById(R.id.btnadvancemodeok).performClick();
		assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals(80 * 255 / 100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(8, saved().getStandbytime());

		BT_Stand_By_Time unanswered = open(Robolectric.setupActivity(BT_Advance_Customized_Mode.class),
				R.id.llstandbytime, BT_Stand_By_Time.class);
		unanswered.onBackPressed();
		assertTrue(unanswered.isFinishing());
		assertEquals(RESULT_CANCELED, shadowOf(unanswered).getResultCode());
	}
}
