/*
 * Runs the battery home-screen widget. It draws a placeholder fill bar, makes a tap on the
 * percentage text open MainActivity, and starts or stops widget_Battery_Service, which redraws the
 * widget as battery broadcasts arrive. The provider and the service both push layouts through
 * pushWidgetUpdate, so every placed copy of the widget shows the same views.
 */
package com.mirevik.speedcharger.pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class WidgetBatteryProvider extends AppWidgetProvider {
	RemoteViews remoteViews;
	/**
	 * Tells onReceive whether to stop or start the service next; it is flipped after each
	 * broadcast.
	 */
	private boolean serviceRunning = false;
	private Intent serviceIntent = null;


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);

		// Full-width filled bar, shown until the service pushes the real percentage.
		Bitmap image = Bitmap.createBitmap(112, 60, Bitmap.Config.ARGB_8888);
		image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
		remoteViews.setImageViewBitmap(R.id.imgfill, image);


		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text,
				buildButtonPendingIntent_activity(context));

		pushWidgetUpdate(context, remoteViews);
	}



	public static PendingIntent buildButtonPendingIntent_activity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 2 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so a
		// fresh tap target is built on each update.
		PendingIntent pI = PendingIntent.getActivity(context, 2, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		return pI;
	}

	public static PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_BATTERY_CHANGED);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		// Naming the provider class updates every placed instance of this widget at once.
		ComponentName myWidget = new ComponentName(context,
				WidgetBatteryProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Toggles the battery service on every broadcast received
		serviceIntent = new Intent(context, widget_Battery_Service.class);
		if (serviceRunning) {
			context.stopService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}
		serviceRunning = !serviceRunning;
		// The base call runs after the toggle so that onUpdate, onEnabled and onDisabled still
		// fire for their broadcasts. Because serviceIntent is already set by this point, the null
		// check in onEnabled skips its own start.
		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, widget_Battery_Service.class);
			context.startService(serviceIntent);
		}
		super.onEnabled(context);
	}
	@Override
	public void onDisabled(Context context) {
		if (serviceIntent != null) {
			context.stopService(serviceIntent);
			serviceIntent = null;
		}
		super.onDisabled(context);
	}

}
