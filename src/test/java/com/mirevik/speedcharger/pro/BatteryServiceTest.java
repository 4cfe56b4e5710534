package com.mirevik.speedcharger.pro;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

	private static void battery(int level, int plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenStartsServiceThatShowsPercent() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(BatteryService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		battery(63, 0);
		Robolectric.buildService(BatteryService.class).create();
		battery(64, 0);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(143);
		assertTrue(shadowOf(notification).getContentText().toString().startsWith("64%"));
	}

	@Test
	public void clearedNotificationTickStopsService() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.setupActivity(BT_Setting.class).findViewById(R.id.llBattery_Status_Notification).performClick();
		main.pause().resume();
		assertEquals(BatteryService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void bootStartsServiceOnlyWhenNotificationTicked() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		Robolectric.setupActivity(BT_Setting.class).findViewById(R.id.llBattery_Status_Notification).performClick();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void plugInStartsAppOnlyWhenSet() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		battery(30, 0);
		Robolectric.buildService(BatteryService.class).create();

		battery(30, BatteryManager.BATTERY_PLUGGED_AC);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		battery(30, 0);
		Robolectric.setupActivity(BT_Setting.class).findViewById(R.id.llStart_App_on_Charging).performClick();
		battery(30, BatteryManager.BATTERY_PLUGGED_AC);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pluggedAtServiceStartIsNoPlugIn() {
		battery(30, BatteryManager.BATTERY_PLUGGED_USB);
		Robolectric.buildService(BatteryService.class).create();
		battery(31, BatteryManager.BATTERY_PLUGGED_USB);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
