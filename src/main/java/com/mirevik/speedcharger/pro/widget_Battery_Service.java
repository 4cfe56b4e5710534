/*
 * Keeps the battery widget current in the background. Once started, it registers a receiver for
 * ACTION_BATTERY_CHANGED. Each broadcast turns level and scale into a percentage, stores the
 * charging status and redraws the widget. The redraw sizes a filled bitmap to that percentage,
 * shows the charge icon while charging or full, and pushes the layout through
 * WidgetBatteryProvider. The static isRunning is true between onStart and onDestroy. plug_flag
 * changes only while the "startflag" preference is true.
 */
package com.mirevik.speedcharger.pro;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.mirevik.speedcharger.pro.data.ConstantData;

public class widget_Battery_Service extends Service {
	public static boolean plug_flag = false;
	private boolean startbooleanflag;
	private SharedPreferences preferences;

	/**
	 * These hold the last computed percentage and the raw EXTRA_STATUS value. The receiver writes
	 * them and updateWidgetPictureAndButtonListener reads them.
	 */
	private int currentPercent = 0;
	private int status = 0;

	public static boolean isRunning = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mBatInfoReceiver != null) {
			unregisterReceiver(mBatInfoReceiver);
		}
		isRunning = false;

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		try {
			ConstantData.set_firebase_analitics(this, "Widget Battery Screen", "");
		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		startbooleanflag = preferences.getBoolean("startflag", false);

		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once and the widget is drawn without waiting for a change.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				android.content.Intent.ACTION_BATTERY_CHANGED));

	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			Log.d("BATTERY_STAT", intent.getClass().getName());

			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", "" + status);

			Log.e("level", "" + level);

			Log.e("scale", "" + scale);

			// The preference is read again on each broadcast, so a changed setting takes effect
			// without restarting the service.
			startbooleanflag = preferences.getBoolean("startflag", false);
			Log.e("startbooleanflag",""+startbooleanflag);

			if (startbooleanflag) {

				// Both branches end the same way: plug_flag becomes false while charging or full
				// and true otherwise, whatever its previous value.
				if (plug_flag) {
					if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
						Log.e("call if plug_flag",""+plug_flag);
						plug_flag = false;


					} else {
						Log.e("call else plug_flag",""+plug_flag);
						plug_flag = true;


					}


				} else {
					if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
						Log.e("if plug_flag",""+plug_flag);
						plug_flag = false;

					} else {
						Log.e("else plug_flag",""+plug_flag);
						plug_flag = true;

					}
				}

			}

			// This is integer division. For example, level 45 on scale 100 gives 45, and level 3
			// on scale 4 gives 300 / 4 = 75.
			currentPercent = level * 100 / scale;
			updateWidgetPictureAndButtonListener(context);
		}
	};

	private void updateWidgetPictureAndButtonListener(Context context) {

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);
		remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent + "%");

		// Maps 0 to 100 percent onto at most 97 pixels. For example, 45 percent gives 4365 / 100 =
		// 43.
		int img_widht = (currentPercent * 97) / 100;
		Log.e("img_widht", "" + img_widht);
		// A bitmap needs a width of at least one pixel
		Bitmap image = Bitmap.createBitmap(Math.max(1, img_widht), 60,
				Bitmap.Config.ARGB_8888);
		image.eraseColor(getResources().getColor(R.color.widgetcolor));
		remoteViews.setImageViewBitmap(R.id.imgfill, image);
		// The charge icon shows only for the charging and full statuses; any other status hides it
		// but keeps its space in the layout.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
			remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
					View.VISIBLE);
		} else {
			remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
					View.INVISIBLE);
		}
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text,
				WidgetBatteryProvider.buildButtonPendingIntent_activity(context));
		WidgetBatteryProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}

}
