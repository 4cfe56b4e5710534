/*
 * Drives a home-screen widget made of quick-setting buttons and a battery gauge. On each update it
 * builds one RemoteViews layout and picks icons for Wi-Fi, Bluetooth, GPS, airplane mode, mobile
 * data, sound and brightness from the current system state. It also draws the battery fill bar and
 * wires each button to a broadcast aimed at AirplaneModeReceiver, carrying one of the action
 * strings below. While at least one widget exists, the provider itself is registered for
 * battery-change broadcasts, and onReceive answers these with a partial update of the gauge views
 * only. The static remoteViews field is shared, so getBatteryLevel must run only after a caller
 * has assigned it.
 */
package com.mirevik.speedcharger.pro.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.mirevik.speedcharger.pro.R;
import com.mirevik.speedcharger.pro.data.ConstantData;

import java.lang.reflect.Method;

public class MainWidget extends AppWidgetProvider {
    /**
     * Action strings put on the click broadcasts built in onUpdate; each one tells the receiving
     * class which button was tapped.
     */
    public static final String ACTION_WIDGET_WIFI = "ActionReceiverWifi";
    public static final String ACTION_WIDGET_BLUETOOTH = "ActionReceiverBluetooth";
    public static final String ACTION_WIDGET_GPS = "ActionReceiverGPS";
    public static final String ACTION_WIDGET_AIRPLANE = "ActionReceiverAirplane";
    public static final String ACTION_WIDGET_DATA = "ActionReceiverData";
    public static final String ACTION_WIDGET_SOUND = "ActionReceiverSound";
    public static final String ACTION_WIDGET_BRIGHTNESS = "ActionReceiverBrightness";
    public static final String ACTION_WIDGET_HOTSPOT = "ActionReceiverHotspot";
    public static final String ACTION_WIDGET_BATTERYSTATUS = "ActionReceiverBatteryStatus";
    private static final String TAG = "MainWidget";
    /**
     * Holds the instance registered in onEnabled so that onDisabled can unregister that same
     * object; null means nothing is registered.
     */
    private static BroadcastReceiver registeredReceiver = null;
    /**
     * Shared target layout: onUpdate and onReceive each replace it with a fresh RemoteViews, and
     * getBatteryLevel writes into whatever it holds at that moment.
     */
    public static RemoteViews remoteViews;
    private SharedPreferences preferences;
    private int currentPercent;
    private SharedPreferences.Editor editor;
    private boolean gps_enabled = false;
    private boolean flightmode_enable = false;
    /**
     * 25 is also the fallback used by togglebrightness when the setting cannot be read.
     */
    private int curBrightnessValue = 25;
    private int sound_mode;
    private AudioManager audio_mngr;
    /**
     * Cached screen-size class from isTablet: 1 small, 2 normal, 3 large, 4 extra large; 0 in
     * preferences means it has not been computed yet.
     */
    private int devicesize_flag;



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Preferences keep the size class, so the screen layout is probed only on the first
        // update; isTablet never returns 0, so once stored the value no longer equals the default.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        devicesize_flag = preferences.getInt("devicesize_flag", 0);
        if (devicesize_flag == 0) {
            devicesize_flag = isTablet(context);
            editor.putInt("devicesize_flag", devicesize_flag);
            editor.commit();
        }

        // Must exist before the helper calls below, because every helper draws into this object
        // and getBatteryLevel reads it from the static field rather than from a parameter.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_wifi_options);

        // The size class has to be loaded above before this sequence runs, since togglesound
        // branches on devicesize_flag.
        toggleWifi(context, remoteViews);
        togglebluetooth(context, remoteViews);
        toggleGPS(context, remoteViews);
        toggleFlight_mode(context, remoteViews);
        toggledata(context, remoteViews);
        togglesound(context, remoteViews);
        togglebrightness(context, remoteViews);
        getBatteryLevel(context);

        // Every button uses request code 0 but a different action, and the action takes part in
        // PendingIntent matching, so the eight intents stay distinct instead of one replacing
        // another.
        Intent active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_AIRPLANE);
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnFlightmode, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_WIFI);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnwifi, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_BLUETOOTH);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnbluetooth, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_DATA);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnData, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_GPS);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtngps, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_SOUND);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnSound, actionPendingIntent);

        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_BRIGHTNESS);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgbtnbrightness
                , actionPendingIntent);

        // Tapping the percentage text also sends a broadcast, this one carrying the battery-status
        // action.
        active = new Intent(context, AirplaneModeReceiver.class);
        active.setAction(ACTION_WIDGET_BATTERYSTATUS);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        remoteViews.setOnClickPendingIntent(R.id.txtbattery_text
                , actionPendingIntent);
        // Pushes the complete layout to every widget id passed in, replacing whatever those
        // widgets showed before.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Refreshes the widget; battery changes also update the battery display.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set up the RemoteViews object to use a RemoteViews layout.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_wifi_options);

        // Only battery-change broadcasts fill the gauge. Any other action reaches the partial
        // update below with an untouched layout, which changes no views, and is then dispatched by
        // super.onReceive to onUpdate, onEnabled or onDisabled as the action requires.
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The -1 defaults mark level or scale as missing from the intent.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

            // Only update when a valid, nonzero level was reported.
            if (level != -1 && scale != -1 && (level != 0 || level != 0)) {
                // Analytics errors are logged and swallowed so that they never stop the gauge
                // update.
                try {
                    ConstantData.set_firebase_analitics(context, "Widget Main Screen", "");
                } catch (Exception e) {
                    Log.e("AnalyticsView", e.toString());
                }
                // Battery level as a percentage of the full scale.
                currentPercent = level * 100 / scale;

                // Set the percentage.
                remoteViews.setTextViewText(R.id.txtbattery_text,
                        currentPercent + "%");
                // Scales the percentage onto a 97-pixel bar with integer math: level 45 of scale
                // 100 gives 45 percent, and 45*97/100 = 43 pixels. The floor of 1 keeps an empty
                // battery at width 1, because Bitmap.createBitmap rejects a zero width.
                int img_widht = Math.max(1, (currentPercent * 97) / 100);

                // A solid bitmap, 60 pixels high, in the widget colour serves as the fill, so the
                // width of the bitmap itself shows the level.
                Bitmap image = Bitmap.createBitmap(img_widht, 60, Bitmap.Config.ARGB_8888);
                image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
                // Set the image.
                remoteViews.setImageViewBitmap(R.id.imgfill,
                        image);
                // The charging bolt appears while charging or full; INVISIBLE keeps its space in
                // the layout, so the text and bar do not shift when it hides.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
                }
            }
        }



        // Tell the AppWidgetManager to perform an update on the
        // application's App Widget.
        ComponentName componentName = new ComponentName(context,
                MainWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        // Targets every instance of this provider, not only the ids named in the intent; a partial
        // update merges just the views set above into each widget's current layout.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
        super.onReceive(context, intent);
    }

    /**
     * Called when the first App Widget is added to the home screen for
     * this application.
     */
    @Override
    public void onEnabled(Context context) {
        // Register this provider to receive ACTION_BATTERY_CHANGED broadcasts.
        Log.d(TAG, "Registering BatteryLine broadcast receiver...");
        // The provider instance itself becomes a runtime receiver; registering it on the
        // application context ties it to the app instead of to the short-lived context of this
        // callback.
        registeredReceiver = this;
        Context appCtx = context.getApplicationContext();
        // ACTION_BATTERY_CHANGED is sticky, so the latest battery intent is delivered right after
        // registration and the gauge gets an immediate first reading.
        appCtx.registerReceiver(registeredReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Called when the last App Widget is removed from the home screen
     * for this application.
     */
    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "Cleaning up Battery Line...");
        // Only unregister if a receiver is currently registered.
        if (registeredReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for an object that is not
            // registered; that case is logged, and finally clears the field either way so a later
            // onEnabled starts fresh.
            try {
                Context appCtx = context.getApplicationContext();
                appCtx.unregisterReceiver(registeredReceiver);
            } catch (Exception e) {
                Log.d(TAG, "Unable to deregister broadcast receiver: " + e);
            } finally {
                registeredReceiver = null;
            }
        }
    }

    /**
     * Reads the battery state once, on demand, for onUpdate. It writes the same gauge views as the
     * battery branch of onReceive into the shared remoteViews, which the caller must already have
     * created.
     */
    public void getBatteryLevel(Context context) {
        Context appCtx = context.getApplicationContext();
        // Passing a null receiver registers nothing; the call only returns the current sticky
        // battery intent.
        Intent batteryIntent = appCtx.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        Log.e(" main widget level", level + "");
        Log.e(" main widget scale", scale + "");
        // Only update when a valid, nonzero level was reported.
        if (level != -1 && scale != -1 && (level != 0 || level != 0)) {

            // Battery level as a percentage of the full scale.
            currentPercent = level * 100 / scale;

            // Set the percentage.
            remoteViews.setTextViewText(R.id.txtbattery_text,
                    currentPercent + "%");
            // Same mapping as in onReceive: for example, level 150 of scale 200 gives 75 percent,
            // and 75*97/100 = 72 pixels.
            int img_widht = Math.max(1, (currentPercent * 97) / 100);

            Bitmap image = Bitmap.createBitmap(img_widht, 60, Bitmap.Config.ARGB_8888);
            image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
            // Set the image.
            remoteViews.setImageViewBitmap(R.id.imgfill,
                    image);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
            }
        }
    }

    /**
     * Maps the system brightness setting onto five icons by range: 1–25, 26–63, 64–127, 128–191
     * and 192–255.
     */
    private void togglebrightness(Context context, RemoteViews remoteViews) {
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.e("curBrightnessValue", curBrightnessValue+"");
        } catch (android.provider.Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
            Log.e("SettingNotFoundException", e1.toString());
            // A missing setting counts as 25, which selects the lowest icon.
            curBrightnessValue = 25;
        }


        // A value of 0, or anything above 255, sets no icon, so the layout's own image stays in
        // place.
        if (curBrightnessValue != 0) {
            if (curBrightnessValue <= 25) {
                remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_1_36);
            } else if (curBrightnessValue <= 63) {
                remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_2_36);
            } else if (curBrightnessValue <= 127) {
                remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_3_36);
            } else if (curBrightnessValue <= 191) {
                remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_4_36);
            } else if (curBrightnessValue <= 255) {
                remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_5_36);
            }

        }

    }

    /**
     * Larger screens (size class 3 or 4) show the media volume level; smaller screens show the
     * ringer mode.
     */
    private void togglesound(Context context, RemoteViews remoteViews) {
        audio_mngr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (devicesize_flag >= 3) {
            // Volume steps map as follows: 0 gives the silent icon, 1–2 sound_1, 3–6 sound_2, and
            // 7 or more sound_3; for example, volume 5 lands in the 3–6 band and shows sound_2.
            sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (sound_mode <= 0) {
                // muted
                remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);

            } else
                // low volume
                if (sound_mode <= 2) {
                    remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_1_32);
                } else
                    // medium volume
                    if (sound_mode <= 4) {
                        remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_2_32);
                    }
                    else if (sound_mode <= 6) {
                        remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_2_32);
                    } else {
                        // high volume
                        if (sound_mode >= 7) {
                            remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
                        }
                    }
        } else {
            // Silent, vibrate and normal ringer modes each get their own icon; any other value
            // leaves the image unchanged.
            sound_mode = audio_mngr.getRingerMode();
            if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
                remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);

            } else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
                remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.vibrate_32);

            } else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
                remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);

            }

        }
    }

    /**
     * Calls getMobileDataEnabled by reflection on the runtime class of the connectivity service;
     * getDeclaredMethod searches only that exact class, not its superclasses.
     */
    private void toggledata(Context context, RemoteViews remoteViews) {

        ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any failure, whether from the lookup, access, the call or the Boolean cast, lands in the
        // catch, which shows the off icon.
        try {
            Class<?> dataManagerclass = Class.forName(dataManager.getClass().getName());
            Method method = dataManagerclass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            boolean mobileDataEnabled = (Boolean) method.invoke(dataManager);
            if (mobileDataEnabled) {

                remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);
            } else {
                remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
            }
            Log.e("mobileDataEnabled", mobileDataEnabled + "");
        } catch (Exception e) {
            // some problem accessible private API

            remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
        }
    }

    /**
     * Icon names with an underscore, such as wifi_36, mark the on state here and in the other
     * toggles, and the plain names mark off.
     */
    private void toggleWifi(Context context, RemoteViews remoteViews) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isEnabled = wifiManager.isWifiEnabled();
        if (isEnabled) {
            remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);

        } else {
            remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
        }
    }

    private void togglebluetooth(Context context, RemoteViews remoteViews) {
        // getDefaultAdapter returns null on devices without Bluetooth, and those devices get the
        // same off icon as a disabled adapter.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            boolean isEnabled = mBluetoothAdapter.isEnabled();
            if (isEnabled) {
                remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh_36);

            } else {
                remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
            }
        } else {
            remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
        }

    }

    /**
     * Settings.Global exists from API level 17, so the SDK check uses Settings.System on older
     * releases; the annotation silences the lint warning for the Global call.
     */
    @SuppressLint("NewApi")
    private void toggleFlight_mode(Context context, RemoteViews remoteViews) {
        // Any exception while reading the setting falls back to the off icon.
        try {
            if (Build.VERSION.SDK_INT < 17) {
                // The setting is stored as an integer in which 1 means on; a missing value
                // defaults to 0, which means off.
                flightmode_enable = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            } else {
                flightmode_enable = Settings.Global.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
            }

            if (flightmode_enable) {
                remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight_36);
            } else {
                remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
            }
            Log.e("flightmode_enable", "" + flightmode_enable +"");
        } catch (Exception e) {
            remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
        }
    }

    private void toggleGPS(Context context, RemoteViews remoteViews) {
        LocationManager service = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only asks whether the GPS provider is switched on; no location is requested.
        gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.e("on activity result", "" + gps_enabled);

        if (gps_enabled) {
            remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
        } else {
            remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
        }


    }
    /**
     * Returns a screen-size code from the size bits of the configuration: small 1, normal 2, large
     * 3, extra large 4, and 2 when the size is undefined. The result is never 0, and onUpdate
     * relies on this to cache it.
     */
    public int isTablet(Context context) {

        Log.e("screenLayout", "" + context.getResources().getConfiguration().screenLayout);
        Log.e("SCREENLAYOUT_SIZE_MASK", "" + Configuration.SCREENLAYOUT_SIZE_MASK);
        // Defaults to normal when the size class is undefined.
        int flag = 2;
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class; the four
        // comparisons exclude each other, so at most one of the assignments below takes effect.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        Log.e("xlarge", "" + xlarge);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        Log.e("large", "" + large);
        boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
        Log.e("nrml", "" + nrml);
        boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
        Log.e("small", "" + small);
        if (small) {
            flag = 1;
        }
        if (nrml) {
            flag = 2;
        }
        if (large) {
            flag = 3;
        }
        if (xlarge) {
            flag = 4;
        }

        return flag;
    }

}
