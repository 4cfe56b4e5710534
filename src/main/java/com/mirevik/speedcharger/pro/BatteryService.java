package com.mirevik.speedcharger.pro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Runs while the battery status notification is switched on (see
 * ConstantData.connectToBatteryService): keeps the ongoing battery
 * notification up to date and, when the charger gets plugged in, starts the
 * app and plays the charging sound as set in BT_Setting.
 */
public class BatteryService extends Service {
	private int APP_ID = 143;
	private SharedPreferences preferences;
	private NotificationManager mManager;
	// plugged value of the last battery broadcast, 0 = on battery
	private int lastPlugged = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// the sticky broadcast gives the state at start: being on the charger
		// already is not a plug-in (read it before the receiver is registered:
		// the sticky broadcast may reach the receiver inside registerReceiver)
		Intent batteryStatus = registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		lastPlugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		try {
			unregisterReceiver(mBatInfoReceiver);
		} catch (Exception e) {
			Log.e("BatteryService unregisterReceiver Exception", e.toString());
		}
		mManager.cancel(APP_ID);
		super.onDestroy();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e("BatteryService plugged", "" + plugged);

			int currentPercent = level * 100 / scale;
			boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			showNotification(currentPercent, charging);

			if (lastPlugged == 0 && plugged != 0) {
				onChargerConnected();
			}
			lastPlugged = plugged;
		}
	};

	private void showNotification(int currentPercent, boolean charging) {
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(currentPercent + "% " + (charging ? "Charging" : "Not Charging"))
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build();
		mManager.notify(APP_ID, notification);
	}

	private void onChargerConnected() {
		// MainActivity keeps "connecting_plug" true while it lives
		if (preferences.getBoolean("Start_App_on_Charging", true)
				&& !preferences.getBoolean("connecting_plug", false)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		if (preferences.getBoolean("sound", true)) {
			try {
				Uri notificationSound = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				RingtoneManager.getRingtone(getApplicationContext(),
						notificationSound).play();
			} catch (Exception e) {
				Log.e("BatteryService charging sound", e.toString());
			}
		}
	}
}
