package com.mirevik.speedcharger.pro;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void batteryBroadcastShowsLevelAndFill() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		FrameLayout fill = activity.findViewById(R.id.llfillrect);
		int fullWidth = activity.findViewById(R.id.llbetteryimage).getLayoutParams().width;

		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("57%", ((TextView) activity.findViewById(R.id.txtbattery_text)).getText().toString());
		assertEquals(57, ConstantData.btInfo_Data.getLevel());
		assertEquals(fullWidth * 57 / 100, fill.getLayoutParams().width);
	}

	@Test
	public void savedModeOnIsTurnedOffByOneTap() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("modeflag", true).commit();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ImageView modeSwitch = activity.findViewById(R.id.imgbtnmodeon);
		assertEquals(R.drawable.on_btn, shadowOf(modeSwitch.getDrawable()).getCreatedFromResId());

		modeSwitch.performClick();

		assertEquals(R.drawable.off_btn, shadowOf(modeSwitch.getDrawable()).getCreatedFromResId());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("modeflag", true));
	}
}
