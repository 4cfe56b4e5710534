package com.mirevik.speedcharger.pro;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.mirevik.speedcharger.pro.viewpagerdemo.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	@Test
	public void pageTwoShowsBatteryStatusAndIndicatorFollowsPager() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 70)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		shadowOf(Looper.getMainLooper()).idle();

		main.findViewById(R.id.llbatttery_Details).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(BT_Details.class.getName(), started.getComponent().getClassName());
		BT_Details details = Robolectric.buildActivity(BT_Details.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = details.findViewById(R.id.pager);
		CirclePageIndicator indicator = details.findViewById(R.id.indicator);
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));

		assertEquals("Good", text(pager, R.id.txthealth));
		assertEquals("30.5\u2103", text(pager, R.id.txttemperature));
		assertEquals("4000mV", text(pager, R.id.txtvoltage));
		assertEquals("Li-ion", text(pager, R.id.txttechonlogy));
		assertEquals("Charging", text(pager, R.id.txtstatus));
		assertEquals("USB", text(pager, R.id.txtplugged));
		assertEquals(R.drawable.status_charge_icon,
				shadowOf(((ImageView) pager.findViewById(R.id.imgstatus)).getDrawable()).getCreatedFromResId());

		// a new reading refreshes the page the user is on
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 69)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("31.0\u2103", text(pager, R.id.txttemperature));

		indicator.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));
	}

	@Test
	@Config(qualifiers = "xlarge-xhdpi")
	public void extraLargeScreenTextIsScaledOnce() {
		try {
			RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, 70)
					.putExtra(BatteryManager.EXTRA_SCALE, 100));
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			TextView wifi = main.findViewById(R.id.txtwifioption);
			assertEquals(main.getResources().getDimension(R.dimen.textlargesize), wifi.getTextSize(), 0.01f);
			TextView saving = Robolectric.setupActivity(BT_Mode_Setting_List.class).findViewById(R.id.txtsavingmode);
			assertEquals(main.getResources().getDimension(R.dimen.textextralargesize), saving.getTextSize(), 0.01f);
			TextView advancedWifi = Robolectric.setupActivity(BT_Advance_Customized_Mode.class).findViewById(R.id.lblwifi);
			assertEquals(main.getResources().getDimension(R.dimen.textlargesize), advancedWifi.getTextSize(), 0.01f);

			// the details pager, also when the system recreates its pages
			ActivityController<BT_Details> controller = Robolectric.buildActivity(BT_Details.class).setup();
			controller.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			TextView standby = controller.get().findViewById(R.id.lblstandby);
			assertEquals(main.getResources().getDimension(R.dimen.text18size), standby.getTextSize(), 0.01f);
		} finally {
			ConstantData.devicesize_flag = 0;
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
