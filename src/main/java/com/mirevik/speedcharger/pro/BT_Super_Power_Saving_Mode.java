/*
 * Shows a confirmation screen for a stronger power-saving profile and, when confirmed, applies it
 * in one click handler. It sets brightness to a quarter and, where devicesize_flag is below 3,
 * sets the vibrate ringer and turns off mobile data. Below SDK 17 it turns airplane mode off if it
 * was on, then disables Wi-Fi and Bluetooth and sets a 30-second screen timeout. Most steps sit in
 * their own try block, so a failure there does not stop the next step. Either button finishes with
 * RESULT_OK and the launching intent, whose flags carry the outcome.
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.ConstantData;

public class BT_Super_Power_Saving_Mode extends Activity {
    private Button btnsavingmodeok, btnsavingmodecancel;
    private boolean flightmode_enable;
    private Intent intdata;
    /**
     * The target and observed SCREEN_OFF_TIMEOUT in milliseconds; both are assigned only inside
     * the confirm handler.
     */
    private int newTimeoutTime, screenTimeoutMillis;
    protected BluetoothAdapter mBluetoothAdapter;
    private LinearLayout llmobile_data, llflight_mode, llvibrate, llphone_on;
    private WifiManager wifiManager;
    private Window window;
    /**
     * Captured once in onCreate; the handler changes its screenBrightness and writes it back to
     * the window.
     */
    private WindowManager.LayoutParams lp;
    private int curBrightnessValue;

    private SharedPreferences preferences;
    /**
     * Read once at creation. At 3 or more, rows are hidden and the ringer and mobile data steps
     * are skipped.
     */
    private int devicesize_flag;

    private AudioManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_super_saving_mode);

        // devicesize_flag defaults to 0 when absent, which keeps every row visible except flight
        // mode on SDK 17 and up.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        devicesize_flag = preferences.getInt("devicesize_flag", 0);
        intdata = getIntent();

        window = getWindow();
        lp = window.getAttributes();
        try {
            ConstantData.set_firebase_analitics(this, "Super Power Saving Mode Screen", "");
        } catch (Exception e) {
            Log.e("AnalyticsView", e.toString());
        }
        mgr = (AudioManager) getSystemService(this.AUDIO_SERVICE);

        btnsavingmodeok = (Button) findViewById(R.id.btnsavingmodeok);
        btnsavingmodecancel = (Button) findViewById(R.id.btnsavingmodecancel);
        llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);
        llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);
        llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
        llphone_on = (LinearLayout) findViewById(R.id.llphone_on);

        // At flag 3 or more, the vibrate, phone-on and mobile data rows are hidden. The flight
        // mode row is hidden on SDK 17 and up in both branches, since the handler changes airplane
        // mode only below 17.
        if (devicesize_flag >= 3) {
            llvibrate.setVisibility(View.GONE);
            llphone_on.setVisibility(View.GONE);
            llmobile_data.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 17)
                llflight_mode.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= 17)
                llflight_mode.setVisibility(View.GONE);
        }

        btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If the brightness setting is missing, the remaining lines are skipped,
                // curBrightnessValue becomes zero and a toast is shown, so brightness stays
                // unchanged.
                try {
                    curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    // The window value acts on this screen at once; the system value written below
                    // stays after the screen closes.
                    lp.screenBrightness = 0.25f;
                    window.setAttributes(lp);
                    float brightness = 0.25f;
                    // A quarter of the 0–255 range: 255 * 0.25 = 63.75, which the cast truncates
                    // to 63.
                    int SysBackLightValue = (int) (255 * brightness);
                    Log.e("SysBackLightValue", "" + SysBackLightValue);
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    Log.e("SettingNotFoundException", e.toString());
                    curBrightnessValue = 0;
                    Toast.makeText(BT_Super_Power_Saving_Mode.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                }

                // The vibrate ringer and mobile data steps run only below flag 3; at 3 or more the
                // ringer is left as it was.
                if (devicesize_flag < 3) {
                    try {
                        // Errors from changing the ringer are swallowed, so the rest of the
                        // profile still applies.
                        mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } catch (Exception e) {
                    }

                    boolean mobile_data = false;
                    try {
                        // Data is turned off only when this check returns true. Exceptions from
                        // either call are logged and do not stop the handler.
                        mobile_data = ConstantData.mobiledata_enable_disable(BT_Super_Power_Saving_Mode.this);
                        if (mobile_data) {
                            ConstantData.turnOnDataConnection(false, BT_Super_Power_Saving_Mode.this);
                        }
                    } catch (Exception e) {
                        Log.e("mobiledata", e.toString());
                    }
                    if (Build.VERSION.SDK_INT < 17) {
                        try {
                            flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                            Log.e("flightmode_enable", flightmode_enable + "");

                            // This turns airplane mode off. Only when it is on does the ternary
                            // write 0, and the broadcast then sends state false.
                            if (flightmode_enable) {
                                Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                                Intent intenttest = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intenttest.putExtra("state", !flightmode_enable);
                                sendBroadcast(intenttest);
                                Log.e("if", "if");
                            }
                        } catch (Exception e) {
                            Log.e("flightmode_enable", e.toString());
                        }
                    }
                } else {
                    // The same airplane mode step as the other branch, for flag 3 or more, where
                    // the ringer and mobile data are skipped.
                    if (Build.VERSION.SDK_INT < 17) {
                        try {
                            flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                            Log.e("flightmode_enable", flightmode_enable + "");
                            if (flightmode_enable) {
                                Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                                Intent intenttest = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intenttest.putExtra("state", !flightmode_enable);
                                sendBroadcast(intenttest);
                                Log.e("if", "if");
                            }
                        } catch (Exception e) {
                            Log.e("flightmode_enable", e.toString());
                        }
                    }
                }

                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

                // Wi-Fi is turned off only if it is currently enabled.
                if (wifiManager.isWifiEnabled())
                    wifiManager.setWifiEnabled(false);

                try {
                    // The adapter is null on devices without Bluetooth. Disable is requested only
                    // from STATE_ON, and any exception is dropped silently.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            mBluetoothAdapter.disable();

                        } else if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                            mBluetoothAdapter.getState();
                        }
                    }

                } catch (Exception e) {
                }

                // 1000 * 30 = 30000 ms, twice the timeout used by the sleep screen.
                newTimeoutTime = 1000 * 30;
                try {
                    screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("newTimeoutTime", "" + newTimeoutTime);
                    Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
                    // Read back after the write, so the log reflects the value actually stored.
                    screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
                }
                // Flag 1 tells the caller that the mode was applied
                intdata.setFlags(1);
                // Both buttons return RESULT_OK, so the caller must read the flags to learn
                // whether the profile was applied.
                setResult(RESULT_OK, intdata);
                finish();
            }
        });
        btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Flag 0 tells the caller that the mode was cancelled
                intdata.setFlags(0);
                // No setting is changed on this path; the same intent goes back to the caller.
                setResult(RESULT_OK, intdata);
                finish();
            }
        });

    }
}
