package com.mirevik.speedcharger.pro;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.widget.MainWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.LauncherAppWidgetManager.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The launcher's side of updateAppWidget(ComponentName, views) and partiallyUpdateAppWidget, which Robolectric drops. */
	@Implements(AppWidgetManager.class)
	public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {
		@Implementation
		public void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		public void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
			for (int id : appWidgetIds)
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
		}
	}

	@Test
	public void batteryWidgetFollowsBatteryAndOpensApp() {
		sendBattery(55, BatteryManager.BATTERY_STATUS_DISCHARGING);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_battery_layout);

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, widget_Battery_Service.class), service.getComponent());
		Robolectric.buildService(widget_Battery_Service.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("55%", text(widgets.getViewFor(id)));
		assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.imgcharge_zigzag).getVisibility());

		sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING);
		View view = widgets.getViewFor(id);
		assertEquals("40%", text(view));
		assertEquals(View.VISIBLE, view.findViewById(R.id.imgcharge_zigzag).getVisibility());

		view.findViewById(R.id.txtbattery_text).performClick();
		assertOpened(MainActivity.class);
	}

	@Test
	public void quickSettingsWidgetTogglesWifiAndOpensApp() {
		sendBattery(70, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		WifiManager wifi = app.getSystemService(WifiManager.class);
		assertTrue(wifi.isWifiEnabled());
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// a full update lays the widget out anew, as a launcher does when it rebuilds its views
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets.createWidget(MainWidget.class, R.layout.widget_wifi_options);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("70%", text(widgets.getViewFor(id)));
		assertEquals(R.drawable.wifi_36, wifiImage(widgets.getViewFor(id)));

		// a battery change updates the percent and keeps the icons
		sendBattery(65, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals("65%", text(widgets.getViewFor(id)));
		assertEquals(R.drawable.wifi_36, wifiImage(widgets.getViewFor(id)));

		// mobile data cannot be switched here: the icon keeps showing it off, and the buttons stay
		widgets.getViewFor(id).findViewById(R.id.imgbtnData).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.data36, image(widgets.getViewFor(id), R.id.imgbtnData));

		widgets.getViewFor(id).findViewById(R.id.imgbtnwifi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi36, wifiImage(widgets.getViewFor(id)));
		assertEquals(R.drawable.brightness_3_36, image(widgets.getViewFor(id), R.id.imgbtnbrightness));

		widgets.getViewFor(id).findViewById(R.id.imgbtnwifi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_36, wifiImage(widgets.getViewFor(id)));

		widgets.getViewFor(id).findViewById(R.id.imgbtnbrightness).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(191, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(R.drawable.brightness_4_36, image(widgets.getViewFor(id), R.id.imgbtnbrightness));

		widgets.getViewFor(id).findViewById(R.id.txtbattery_text).performClick();
		assertOpened(MainActivity.class);
	}

	@Test
	public void quickSettingsWidgetButtonWorksAtOnePercent() {
		sendBattery(1, BatteryManager.BATTERY_STATUS_DISCHARGING);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(MainWidget.class, R.layout.widget_wifi_options);

		widgets.getViewFor(id).findViewById(R.id.imgbtnwifi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1%", text(widgets.getViewFor(id)));
		assertEquals(R.drawable.wifi36, wifiImage(widgets.getViewFor(id)));
	}

	private void sendBattery(int level, int status) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View widget) {
		return ((TextView) widget.findViewById(R.id.txtbattery_text)).getText().toString();
	}

	private static int wifiImage(View widget) {
		return image(widget, R.id.imgbtnwifi);
	}

	private static int image(View widget, int id) {
		ImageView button = widget.findViewById(id);
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private void assertOpened(Class<?> activity) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(activity.getName(), started.getComponent().getClassName());
	}
}
