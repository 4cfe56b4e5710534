package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Launcher -> MainActivity -> tap on the given button -> the screen it starts. */
	private static <T extends Activity> T open(int button, Class<T> screen) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(button).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void eachTickFlipsItsPreferenceAndImage() {
		BT_Setting setting = open(R.id.imgbtnmodesetting, BT_Setting.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
		int[] rows = {R.id.llCharging_sound, R.id.llStart_App_on_Charging, R.id.llBattery_Status_Notification};
		int[] ticks = {R.id.imgCharging_sound, R.id.imgStart_App_on_Charging, R.id.imgBattery_Status_Notification};
		String[] keys = {"sound", "Start_App_on_Charging", "Battery_Status_Notification"};

		for (int i = 0; i < keys.length; i++) {
			ImageView tick = setting.findViewById(ticks[i]);
			assertEquals(keys[i], R.drawable.tick_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
			setting.findViewById(rows[i]).performClick();
			assertEquals(keys[i], false, prefs.getBoolean(keys[i], true));
			assertEquals(keys[i], R.drawable.tick_off, shadowOf(tick.getDrawable()).getCreatedFromResId());
			for (int j = 0; j < keys.length; j++)
				assertEquals(keys[j], j != i, prefs.getBoolean(keys[j], true));
			setting.findViewById(rows[i]).performClick();
			assertEquals(keys[i], true, prefs.getBoolean(keys[i], false));
			assertEquals(keys[i], R.drawable.tick_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void shareSendsEditedTextAndRateOpensMarket() {
		AboutUS about = open(R.id.imgbtnaboutus, AboutUS.class);

		click(about.findPreference("shareapps"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = dialog.findViewById(R.id.edtName);
		assertTrue(text.getText().toString(), text.getText().toString()
				.contains("https://play.google.com/store/apps/details?id=com.mirevik.speedcharger.pro"));
		text.setText("Try this charger");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Try this charger", send.getStringExtra(Intent.EXTRA_TEXT));

		click(about.findPreference("RateThisapp"));
		Intent rate = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.mirevik.speedcharger.pro"), rate.getData());
	}

	private static void click(Preference preference) {
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
