/*
 * Runs a scan-style optimize screen that animates a progress bar, then shows toggles for Wi-Fi,
 * Bluetooth, screen brightness, screen timeout and sound, and lists running non-system apps that
 * the user can kill. onCreate starts two worker threads and a one-shot Timer task. The first
 * thread fills the progress bar. The second steps a progress value that decides when the setting
 * rows appear and what label the main button gets. The timer task reflectively frees storage,
 * enumerates running processes and fills gridArray with apps whose reported size is positive, then
 * posts the grid to the UI thread. The main button's current label decides whether a click closes
 * the screen or kills background apps through app_restart, so the label is shared state that the
 * progress thread, the click handler and app_restart all read or write.
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.mirevik.speedcharger.pro.data.CustomGridViewAdapter;
import com.mirevik.speedcharger.pro.data.Item;
import com.jaredrummler.android.processes.AndroidProcesses;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class BT_Optimize_screen extends Activity{

	/**
	 * Passed as the first argument to the reflectively found freeStorage method, both in the timer
	 * task and in app_restart; it is the largest value a long can hold.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	private ProgressBar pb_optimize;
	private TextView txtbattery_text,txtSaver_Recommendations,txtpower_consumption;
	private Button btncancel;	
	/**
	 * Stepped by 10 per pass of the second worker thread; the thresholds 20, 40, 60, 80 and 100
	 * choose what that pass does on the UI thread.
	 */
	private int progress = 0;
	/**
	 * Advanced by 1 every 45 ms by the first worker thread, so the bar takes roughly 101 × 45 ms ≈
	 * 4.5 s to fill.
	 */
	private int progress_counter = 0;
	private LinearLayout llwifi_data,llbluetooth_data,llscreen_brightness,llscreen_timeout,llsilent_mode;
	private Animation fade_out;
	private WifiManager wifiManager;
	private Button btnwifidata,btnbluetoothdata;
	private ImageView imgfill;
	private FrameLayout llfillrect;
	private Window window;
	private WindowManager.LayoutParams lp;
	private ImageButton imgbtnscreen_brightness,imgbtnscreen_timeout,imgbtnsilent_mode;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
    private Timer timer_optimze_screen = null;
    private TimerTask timerTask_optimize_screen = null;
    private ActivityManager activityManager;
    private Handler handler;
    private AudioManager audio_mngr;
    /**
     * Read from preferences with a default of 0; a value of 3 or more makes the sound control work
     * on media volume instead of ringer mode.
     */
    private int devicesize_flag;
    /**
     * Taken from llfillrect's layout params in onCreate before any drawing; baterrylevel scales
     * the fill height from paramsheightvaleu.
     */
    private int paramswidthvaleu, paramsheightvaleu;
    private BluetoothAdapter mBluetoothAdapter;
    private GridView gridView;
    private CustomGridViewAdapter customGridAdapter;
       private String PACKAGE_NAME;
    /**
     * Appended to by the timer thread and read on the UI thread by the progress thread's label
     * step, the grid setup and app_restart; app_restart swaps in a new empty list after killing.
     */
    private ArrayList<Item> gridArray = new ArrayList<>();
    /**
     * Last system brightness read, on the 0–255 scale of Settings.System.SCREEN_BRIGHTNESS; 25 is
     * used when the setting cannot be found.
     */
    private int curBrightnessValue = 25;
    /**
     * Written inside the package-size callback as code + cache + data bytes of the package being
     * checked, reset to 0 when the query throws, and tested for > 0 to decide whether the app is
     * listed.
     */
    private long codeSize = 0;
    private long cacheSize = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_optimize);

        // The editor is used only by the silent-mode click handler, to store the ringer mode it
        // sets under the key "sound_mode".
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // Both the timer scan and app_restart compare against this to skip this app's own
        // processes.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        Log.e("app PACKAGE_NAME", ""+PACKAGE_NAME);

        ImageView imgsettingicon=(ImageView)findViewById(R.id.imgsettingicon);
        TextView txtinfoname=(TextView)findViewById(R.id.txtinfoname);
        txtinfoname.setText(getString(R.string.optimize));
        imgsettingicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Any exception from the analytics call is only logged, so a failure there does not stop
        // the screen from loading.
        try {
            ConstantData.set_firebase_analitics(this,"Optimize Screen","");
        }
        catch (Exception e){
            Log.e("AnalyticsView",e.toString());
        }

        devicesize_flag = preferences.getInt("devicesize_flag",0);
        handler = new Handler();
        fade_out = AnimationUtils.loadAnimation(this,R.anim.fade_out);
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        audio_mngr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        pb_optimize = (ProgressBar)findViewById(R.id.pb_optimize);
        btncancel = (Button)findViewById(R.id.btncancel);
        txtSaver_Recommendations = (TextView)findViewById(R.id.txtSaver_Recommendations);
        txtpower_consumption = (TextView)findViewById(R.id.txtpower_consumption);
        txtbattery_text = (TextView)findViewById(R.id.txtbattery_text);
        llwifi_data = (LinearLayout)findViewById(R.id.llwifi_data);
        llbluetooth_data = (LinearLayout)findViewById(R.id.llbluetooth_data);
        llscreen_brightness = (LinearLayout) findViewById(R.id.llscreen_brightness);
        llscreen_timeout = (LinearLayout)findViewById(R.id.llscreen_timeout);
        llsilent_mode = (LinearLayout)findViewById(R.id.llsilent_mode);
        btnwifidata = (Button)findViewById(R.id.btnwifidata);
        btnbluetoothdata = (Button)findViewById(R.id.btnbluetoothdata);
        imgbtnscreen_brightness = (ImageButton)findViewById(R.id.imgbtnscreen_brightness);
        imgbtnscreen_timeout = (ImageButton)findViewById(R.id.imgbtnscreen_timeout);
        imgbtnsilent_mode = (ImageButton)findViewById(R.id.imgbtnsilent_mode);

        pb_optimize.setProgress(0);
        pb_optimize.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar2));

        imgfill=(ImageView)findViewById(R.id.imgfill);
        llfillrect = (FrameLayout)findViewById(R.id.llfillrect);

        // The declared size of llfillrect is captured here because baterrylevel, called just
        // below, needs the height to scale the battery fill.
        ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
        paramsheightvaleu = params.height;
        paramswidthvaleu = params.width;
        // The fill is drawn only when both level and scale are non-zero, which also keeps
        // baterrylevel from dividing by a zero scale.
        if (ConstantData.btInfo_Data.getScale()!=0&&ConstantData.btInfo_Data.getLevel()!=0){
            baterrylevel(ConstantData.btInfo_Data.getLevel(), ConstantData.btInfo_Data.getScale());
        }

        gridView = (GridView) findViewById(R.id.gridView1);

        // Counter runs 1 to 101, with one 45 ms sleep per step. On the last pass it becomes 101,
        // and the guard below skips setProgress, so the bar ends at 100.
        new Thread(new Runnable() {
            public void run() {
                while (progress_counter <= 100) {
                    progress_counter = progress_counter+1;
                    try {
                        Thread.sleep(45);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (progress_counter <= 100){
                        pb_optimize.setProgress(progress_counter);
                    }
                }

            }
        }).start();


        // progress takes the values 10, 20, …, 110. 10 matches no branch. 20–50 and 80–90 post
        // empty runnables. 60 and 70 run the five scans, so each scan runs twice. 100 and 110 set
        // the button label.
        new Thread(new Runnable() {
            public void run () {
                while(progress <= 100) {
                    progress = progress+10;
                    // Sleeps 350 ms per step once timer_optimze_screen has been assigned, a few
                    // statements later in onCreate, and 1500 ms if the field is still null when
                    // checked. Timer.cancel does not null the field, so the short sleep continues
                    // after the task cancels its timer.
                    if (BT_Optimize_screen.this.timer_optimze_screen!=null){
                        try {
                            Thread.sleep(350);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (progress >= 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label depends on how many apps the timer task has added by
                                // this moment. Any item gives "optimize now"; an empty list gives
                                // "Finish".
                                int grid_size = gridArray.size();
                                if (grid_size > 0){
                                    btncancel.setText(getString(R.string.optimize_now));
                                }else {
                                    btncancel.setText(getString(R.string.Finish));
                                }
                            }
                        });
                    }else if (progress >=  80) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }else if (progress >= 60) {
                        // The scans touch views and system managers, so they are posted to the UI
                        // thread; each call also replaces that row's click listener.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scan_wifi_data();
                                scan_bluetooth_data();
                                scan_screen_brightness_data();
                                scan_screen_timeout_data();
                                scan_silent_mode_data();
                            }
                        });

                    } else if (progress >=40){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }else if (progress >=20){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                }
            }
        }).start ();

        // Scheduled after 1500 ms with a 100 ms period, but the task cancels its own timer as its
        // first step, so the body runs once. It does the slow process and size scan off the UI
        // thread.
        timerTask_optimize_screen = new TimerTask() {
            @Override
            public void run() {
                if (timer_optimze_screen!=null){
                    timer_optimze_screen.cancel();
                }
                        PackageManager pm = getPackageManager();

                        // Takes the first declared method named freeStorage on the runtime
                        // PackageManager class and calls it with (CACHE_APP, null). Exceptions are
                        // ignored, and the loop stops after that first match even if the call
                        // failed.
                        final Method[] methods = pm.getClass().getDeclaredMethods();
                        for (Method m : methods) {
                            Log.e("methods", m.getName());
                            if (m.getName().equals("freeStorage")) {
                                try {
                                    m.invoke(pm, CACHE_APP, null);
                                }catch (Exception e){
                                }
                                break;
                            }
                        }
                        // Starts as an empty list, so if both lookups throw, the loop below runs
                        // zero times and the grid ends up hidden.
                        List<ActivityManager.RunningAppProcessInfo> procInfo = new ArrayList<>();
                        // API 21 and above use the AndroidProcesses library; older versions ask
                        // ActivityManager directly.
                        if (Build.VERSION.SDK_INT>20){
                            try {
                                procInfo = AndroidProcesses.getRunningAppProcessInfo(BT_Optimize_screen.this);
                            }catch (Exception e){
                                Log.e("getRunningAppProcessInfo", ""+e.toString());
                            }
                        }else {
                            try {
                                procInfo = activityManager.getRunningAppProcesses();

                            }catch (Exception e){
                                Log.e("getRunningAppProcesses", ""+e.toString());
                            }
                        }
                        Log.e("procInfo.size()", ""+procInfo.size());
                        // One fair permit makes each size query wait for its own callback. The
                        // thread acquires before invoking, the callback releases, and the
                        // acquire/release pair after the invoke blocks until the callback has run,
                        // so codeSize is read only after it is filled in.
                        final Semaphore codeSizeSemaphore = new Semaphore(1, true);
                        for (int i = 0; i < procInfo.size(); i++) {
                            ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
                            String name = process.processName;
                            // The package name is the process name up to the first colon, so
                            // "pkg:remote" is checked as "pkg". Each process of a multi-process
                            // package is checked on its own and can add its own item.
                            String packageName  = process.processName.split(":")[0];
                            Log.e("packageName", packageName+"");
                            if (packageName.equals(PACKAGE_NAME)){
                            }else {
                                try {
                                    // Process names that are not installed packages throw
                                    // NameNotFoundException, which is caught at the bottom and
                                    // only printed.
                                    PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                                    // Packages with FLAG_SYSTEM set are left out of the grid.
                                    boolean pkg_info = isSystemPackage(pkgInfo);
                                    Log.e("pkg_info", pkg_info+"");

                                    if (pkg_info)
                                    {

                                    }else {

                                        try {
                                            try {
                                                codeSizeSemaphore.acquire();
                                            } catch (InterruptedException e) {
                                                Log.e("InterruptedException", ""+e.toString());
                                            }
                                            // getPackageSizeInfo is looked up by reflection with
                                            // the signature (String, IPackageStatsObserver) and
                                            // called with an observer stub that receives the
                                            // stats.
                                            Method getPackageSizeInfo = pm.getClass().getMethod(
                                                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);

                                            getPackageSizeInfo.invoke(pm, packageName, new IPackageStatsObserver.Stub() {
                                                @Override
                                                public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException {
                                                    // Example: code 10 MB, cache 2 MB and data 5 MB give
                                                    // a codeSize of 17 MB; the cacheSize logged here is
                                                    // the field, not pStats.cacheSize.
                                                    codeSize = pStats.codeSize;
                                                    codeSize = codeSize + pStats.cacheSize;
                                                    Log.e("cacheSize", ""+cacheSize);
                                                    Log.e("codeSize", ""+codeSize);
                                                    codeSize = codeSize + pStats.dataSize;
                                                    Log.e("dataSize", ""+pStats.dataSize);
                                                    codeSizeSemaphore.release();
                                                }
                                            });
                                            // Blocks until the callback's release, then hands the
                                            // permit straight back so the next package's first
                                            // acquire does not wait.
                                            codeSizeSemaphore.acquire();
                                            codeSizeSemaphore.release();

                                        } catch (Exception e) {
                                            Log.e("codeSize", ""+e.toString());
                                            // A failed query leaves the app unlisted, and
                                            // releasing here returns the permit so the next
                                            // iteration does not block forever.
                                            codeSize = 0;
                                            codeSizeSemaphore.release();
                                        }
                                        if (codeSize>0){
                                            try {
                                                Drawable icon = pm.getApplicationIcon(packageName);
                                                // The item shows the app's icon with the full
                                                // process name, including any ":" suffix; an icon
                                                // lookup failure just skips the item.
                                                gridArray.add(new Item(icon, name));
                                            }catch (Exception e){
                                            }

                                        }

                                    }

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                // handler was created on the UI thread in onCreate, so these view updates run on
                // the main thread after the scan.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            int grid_size = gridArray.size();
                            if (grid_size > 0){
                                gridView.setVisibility(View.VISIBLE);
                                txtpower_consumption.setVisibility(View.VISIBLE);
                                txtpower_consumption.setText(grid_size+" "+getString(R.string.power_and_memory));
                                // A new adapter is built over the same gridArray; the last
                                // argument is false here and true when "optimize now" is pressed.
                                customGridAdapter = new CustomGridViewAdapter(BT_Optimize_screen.this, R.layout.row_grid, gridArray,false);
                                gridView.setAdapter(customGridAdapter);
                            }else {
                                gridView.setVisibility(View.GONE);
                                txtpower_consumption.setVisibility(View.GONE);
                            }

                    }
                });
            }
        };
        timer_optimze_screen = new Timer();
        // First run after 1500 ms; the 100 ms period has no effect because the task cancels the
        // timer on entry.
        timer_optimze_screen.schedule(timerTask_optimize_screen, 1500,100);

        // The timer is cancelled first so a scan that has not started yet does not run after the
        // user acts.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer_optimze_screen!=null){
                    timer_optimze_screen.cancel();
                }
                // The action is chosen by comparing the current label, case-insensitively, with
                // string resources. "Cancel", "Finish" and any other text close the screen; only
                // "optimize now" kills apps.
                String strbtncancel = btncancel.getText().toString();
                    if (strbtncancel.equalsIgnoreCase(getResources().getString(R.string.Cancel))){
                        finish();
                    }else if (strbtncancel.equalsIgnoreCase(getResources().getString(R.string.optimize_now))){
                        // The grid is rebound with the adapter flag set to true before the kill,
                        // then app_restart runs on the UI thread after a 3-second wait.
                        customGridAdapter = new CustomGridViewAdapter(BT_Optimize_screen.this, R.layout.row_grid, gridArray,true);
                        gridView.setAdapter(customGridAdapter);
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    synchronized (this) {
                                        // wait(3000) inside synchronized(this) on the thread
                                        // object serves as a 3-second delay before posting
                                        // app_restart.
                                        wait(3000);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                app_restart();
                                            }
                                        });

                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();
                    }else if (strbtncancel.equalsIgnoreCase(getResources().getString(R.string.Finish))){
                        finish();
                    }else {
                        finish();
                    }
            }
        });
    }

    /**
     * True when the FLAG_SYSTEM bit is set. Such packages are neither listed nor killed.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Repeats the freeStorage call and the process enumeration of the timer task, then kills every
     * non-system package found running at this moment, except this app. That can include packages
     * that were not shown in the grid. It runs on the UI thread and finishes by resetting the grid
     * and setting the label to Finish.
     */
    private void app_restart(){
        PackageManager pm = getPackageManager();

        final Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            Log.e("methods", m.getName());
            if (m.getName().equals("freeStorage")) {
                try {
                    m.invoke(pm, CACHE_APP, null);
                }catch (Exception e){
                }
                break;
            }
        }
        List<ActivityManager.RunningAppProcessInfo> procInfo = new ArrayList<>();
        if (Build.VERSION.SDK_INT>20){
            try {
                procInfo = AndroidProcesses.getRunningAppProcessInfo(BT_Optimize_screen.this);
            }catch (Exception e){
                Log.e("getRunningAppProcessInfo", ""+e.toString());
            }
        }else {
            try {
                procInfo = activityManager.getRunningAppProcesses();

            }catch (Exception e){
                Log.e("getRunningAppProcesses", ""+e.toString());
            }
        }
        Log.e("procInfo.size()", ""+procInfo.size());

        // Process names are reduced to package names as in the timer task, so a package with
        // several processes is killed once for each of them.
        for (int i = 0; i < procInfo.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
            String name = process.processName;
            String packageName  = process.processName.split(":")[0];
            Log.e("packageName", packageName+"");
            if (packageName.equals(PACKAGE_NAME)){
            }else {
                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                    boolean pkg_info = isSystemPackage(pkgInfo);
                    Log.e("pkg_info", pkg_info+"");
                    if (!pkg_info) {
                        // killBackgroundProcesses and restartPackage are called in turn for each
                        // non-system package.
                        activityManager.killBackgroundProcesses(packageName);
                        activityManager.restartPackage(packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        // The count is taken before gridArray is replaced, so the message reports how many apps
        // had been listed.
        txtpower_consumption.setText(gridArray.size()+" "+getString(R.string.power_and_memory_killed));
        // A new empty list and adapter take the place of the old ones, so the grid shows nothing
        // afterwards.
        gridArray = new ArrayList<>();
        customGridAdapter = new CustomGridViewAdapter(BT_Optimize_screen.this, R.layout.row_grid, gridArray,false);
        gridView.setAdapter(customGridAdapter);
        // With the label now Finish, the next button press closes the screen.
        btncancel.setText(getString(R.string.Finish));
    }

    /**
	 * Shows the wifi state and lets the user switch wifi on / off
	 */
	public void scan_wifi_data() {
		// The label reflects the Wi-Fi state only at the moment of the scan.
		if (wifiManager.isWifiEnabled()) {
			btnwifidata.setText(getString(R.string.ON));
		} else {
	    	btnwifidata.setText(getString(R.string.OFF));
		}
	    llwifi_data.setVisibility(View.VISIBLE); 
		llwifi_data.setAnimation(fade_out);
		// A click flips Wi-Fi based on isWifiEnabled and sets the label at once, without waiting
		// for the adapter to finish changing state.
		btnwifidata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wifiManager.isWifiEnabled()){
					wifiManager.setWifiEnabled(false);
					btnwifidata.setText(getString(R.string.OFF));
				}else {
					wifiManager.setWifiEnabled(true);
					btnwifidata.setText(getString(R.string.ON));
				}
			}
		});
	}

	/**
	 * Calls this method when user want to scan bluetooth data 
	 */
	private void scan_bluetooth_data() {
		// The row is shown even when the device has no Bluetooth adapter; the label is then left
		// as laid out.
		llbluetooth_data.setVisibility(View.VISIBLE); 
		llbluetooth_data.setAnimation(fade_out);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter!=null){
            // STATE_TURNING_ON matches none of these checks, so the label keeps its previous text.
            if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
                btnbluetoothdata.setText(getString(R.string.ON));
            }else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
                btnbluetoothdata.setText(getString(R.string.OFF));
            }else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
                btnbluetoothdata.setText(getString(R.string.OFF));
            }
        }

        // The adapter is fetched again on each click. ON is disabled; OFF and TURNING_OFF are
        // enabled; TURNING_ON does nothing.
        btnbluetoothdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A device without Bluetooth gets a toast instead of a toggle.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(BT_Optimize_screen.this, getResources().getString(R.string.Device_does_not_support_Bluetooth) ,Toast.LENGTH_SHORT).show();
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
                    mBluetoothAdapter.disable();
                    btnbluetoothdata.setText(getString(R.string.OFF));
                }
                else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
                    mBluetoothAdapter.enable();
                    btnbluetoothdata.setText(getString(R.string.ON));
                }
                else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
                    mBluetoothAdapter.enable();
                    btnbluetoothdata.setText(getString(R.string.ON));
                }
			}
		});
	}

	
	/**
	 * Index 0–4 into the brightness dialog's options, derived from the 0–255 system value.
	 */
	private int brighnessvalue = 0;
	/**
	 * Calls this method when user want to change brightness of screen
	 */
	private void scan_screen_brightness_data(){
		llscreen_brightness.setVisibility(View.VISIBLE); 
		llscreen_brightness.setAnimation(fade_out);
		
		// window and lp are stored in fields because the brightness dialog's click handler changes
		// lp.screenBrightness and reapplies it to this window.
		window = getWindow();
        lp = window.getAttributes();
        // If the setting is missing, 25 is used, which falls in the lowest bucket.
        try {
			curBrightnessValue = Settings.System.getInt(
			        getContentResolver(), 
			        Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", ""+curBrightnessValue);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e("SettingNotFoundException", ""+e1.toString());
			curBrightnessValue = 25;
			Toast.makeText(BT_Optimize_screen.this, getResources().getString(R.string.Setting_Not_Found) ,Toast.LENGTH_SHORT).show();
		}
				// Buckets on the 0–255 value: 0 and ≤25 → 0, ≤63 → 1, ≤127 → 2, ≤191 → 3, ≤255 →
				// 4. For example, 100 gives index 2. A value of 0 shows the lowest icon but leaves
				// brighnessvalue unchanged.
				if (curBrightnessValue==0){
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
				}
				else if (curBrightnessValue<=25){  /** if brightness value <=25 to show 10% light */
					brighnessvalue =0;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
				}
				else if (curBrightnessValue<=63){  /** if brightness value <=63 to show 25% light */
					brighnessvalue =1;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_2_36);
				}
				else if (curBrightnessValue<=127){  /** if brightness value <=127 to show 50% light */
					brighnessvalue =2;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_3_36);
				}
				else if (curBrightnessValue<=191){ /** if brightness value <=191 to show 75% light */
					brighnessvalue =3;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_4_36);
				}
				else if (curBrightnessValue<=255){  /** if brightness value <=255 to show 100% light */
					brighnessvalue =4;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_5_36);
				}
		// The setting is read again on click so the dialog preselects the option matching the
		// current system brightness.
		imgbtnscreen_brightness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {             
				window = getWindow();
		        lp = window.getAttributes();
				try {
					curBrightnessValue = Settings.System.getInt(
					        getContentResolver(), 
					        Settings.System.SCREEN_BRIGHTNESS);
					Log.e("curBrightnessValue", ""+curBrightnessValue);
				} catch (Settings.SettingNotFoundException e1) {
					e1.printStackTrace();
					Log.e("SettingNotFoundException", ""+e1.toString());
					curBrightnessValue = 25;
					Toast.makeText(BT_Optimize_screen.this, getResources().getString(R.string.Setting_Not_Found) ,Toast.LENGTH_SHORT).show();
				}
				if (curBrightnessValue==0){
				}
				else if (curBrightnessValue<=25){  /** if brightness value <=25 to show 10% light */
					brighnessvalue =0;
				}
				else if (curBrightnessValue<=63){  /** if brightness value <=63 to show 25% light */
					brighnessvalue =1;
				}
				else if (curBrightnessValue<=127){  /** if brightness value <=127 to show 50% light */
					brighnessvalue =2;
				}
				else if (curBrightnessValue<=191){ /** if brightness value <=191 to show 75% light */
					brighnessvalue =3;
				}
				else if (curBrightnessValue<=255){  /** if brightness value <=255 to show 100% light */
					brighnessvalue =4;
				}
				// The bucket index becomes the dialog's preselected item.
				openDialog_for_Screen_Brightness(brighnessvalue);
			}
		});
	}

	/**
	 * First holds the raw SCREEN_OFF_TIMEOUT in milliseconds, then is overwritten with the 0–5
	 * index used by the timeout dialog.
	 */
	private int setTimeout = 0;
	/**
	 * Calls this method when user want to change timeout setting of screen
	 */
	private void scan_screen_timeout_data(){ 
		llscreen_timeout.setVisibility(View.VISIBLE); 
		llscreen_timeout.setAnimation(fade_out);
		
		// A missing setting reads as 0, which falls to the last branch and shows as 15 seconds.
		setTimeout = Settings.System.getInt(getContentResolver(), 
			       Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", ""+setTimeout);
		// Only the six exact values offered by the dialog are recognised. Any other value, such as
		// 300000 (5 minutes), becomes index 0 with the 15-second icon.
		if (setTimeout==15000){ /** if screen timeout value is 15 second*/
			  setTimeout = 0;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
			}
			else if (setTimeout==30000){ /** if screen timeout value is 30 seconds */
				setTimeout = 1;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30s_36);
			}
			else if (setTimeout==60000){ /** if screen timeout value is 1 minutes */
				setTimeout = 2;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);
			}
			else if (setTimeout==120000){ /** if screen timeout value is 2 minutes */
				setTimeout = 3;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_2m_36);
			}
			else if (setTimeout==600000){ /** if screen timeout value is 10 minutes */
				setTimeout = 4;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_10m_36);
			}
			else if (setTimeout==1800000){ /** if screen timeout value is 30 minutes */
				setTimeout = 5;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30m_36);
			}else {
				setTimeout = 0;
				imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
			}
		// The timeout is read again on click so the dialog preselects the option for the current
		// system value.
		imgbtnscreen_timeout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimeout = Settings.System.getInt(getContentResolver(), 
					       Settings.System.SCREEN_OFF_TIMEOUT, 0);
				Log.e("setTimeout", ""+setTimeout);
				if (setTimeout==15000){ /** if screen timeout value is 15 second*/
					   setTimeout = 0;
					}
					else if (setTimeout==30000){ /** if screen timeout value is 30 seconds */
						setTimeout = 1;
					}
					else if (setTimeout==60000){ /** if screen timeout value is 1 minutes */
						setTimeout = 2;
					}
					else if (setTimeout==120000){ /** if screen timeout value is 2 minutes */
						setTimeout = 3;
					}
					else if (setTimeout==600000){ /** if screen timeout value is 10 minutes */
						setTimeout = 4;
					}
					else if (setTimeout==1800000){  /** if screen timeout value is 30 minutes */
						setTimeout = 5;
					}else {
						setTimeout = 0;
					}
				openDialog_for_Screen_timeout(setTimeout);
			}
	});

	}
	/**
	 * Holds the ringer mode or the media stream volume, depending on devicesize_flag.
	 */
	private int sound_mode = 0;
	/**
	 * Calls this method when user want to change silent mode
	 */
	private void scan_silent_mode_data(){
		llsilent_mode.setVisibility(View.VISIBLE); 
		llsilent_mode.setAnimation(fade_out);
		sound_mode = audio_mngr.getRingerMode();
		Log.e("sound_mode", ""+sound_mode);
		// The music and notification volumes are read here only for logging.
		int stream_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.e("stream_volume", ""+stream_volume);
		int stream_notify_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		Log.e("stream_notify_volume", ""+stream_notify_volume);
		// With devicesize_flag ≥ 3, the icon follows media volume: ≤0 silent, 1–2 low, 3–6 middle,
		// ≥7 full.
		if (devicesize_flag>=3){
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (sound_mode <=0){
					imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			}else if (sound_mode <=2){
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);
			}else if (sound_mode <=4 || sound_mode <7){
					// Because of the branches above, the condition amounts to a volume of 3 to 6.
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);
			}else if (sound_mode >= 7){
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
			}
		}else {
			// Otherwise the icon follows the ringer mode: silent, vibrate or normal.
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT){
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			}else if (sound_mode== AudioManager.RINGER_MODE_VIBRATE){
				imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);
			}else if (sound_mode== AudioManager.RINGER_MODE_NORMAL){
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
			}
		}
		
		// Each click steps the sound setting one stage forward based on its current value, not on
		// the icon.
		imgbtnsilent_mode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Volume cycle, applied to both the music and notification streams with no flags:
				// ≥7 → 0, ≤0 → 2, 1–2 → 4, 3–6 → 7. For example, volume 5 becomes 7, and the next
				// click sets 0.
				if (devicesize_flag>=3){
					sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e("sound_mode", ""+sound_mode);
					if (sound_mode >= 7){
						imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
					}else if (sound_mode <=0){
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
					}else if (sound_mode <=2){
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
					}else if (sound_mode <=4 || sound_mode <7){
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
					}
				}else {
					// Ringer cycle: normal → silent → vibrate → normal, with the new mode also
					// committed to preferences under "sound_mode".
					sound_mode = audio_mngr.getRingerMode();
					if (sound_mode == AudioManager.RINGER_MODE_NORMAL){  
						imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
						editor.commit();
					}else if (sound_mode== AudioManager.RINGER_MODE_SILENT){ 
						imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					}else if (sound_mode== AudioManager.RINGER_MODE_VIBRATE){ 
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					}
				}
			}
		});
	}
	/**
	 * Returns the parent activity when this one is embedded in another, otherwise this activity,
	 * for use as the dialog's context.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null) context = getParent();
		else context = this;
		return context;
	}
	
	/**
	 * Calls this method when user want to slect brightness of screen
	 */
	protected void openDialog_for_Screen_Brightness(int selectedValue) {
		try{
		// The order of options fixes the item index: 0 = 10%, 1 = 25%, 2 = 50%, 3 = 75%, 4 = 100%.
		CharSequence[] options = {getString(R.string.per_10) ,getString(R.string.per_25), getString(R.string.per_50) ,getString(R.string.per_75),getString(R.string.per_100) };
		
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
		alt_bld.setIcon(R.drawable.icon);
        alt_bld.setTitle(getString(R.string.Screen_Brightness));
		// Uses the lp and window fields, so scan_screen_brightness_data must have run before this
		// dialog is opened.
		alt_bld.setSingleChoiceItems(options, selectedValue,new DialogInterface.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(DialogInterface dialog, int item) {
				dialog.dismiss();
				// The incremented value is only logged; the brightness click handler recomputes
				// brighnessvalue before the next dialog opens.
				brighnessvalue = brighnessvalue+1;
				Log.e("brighnessvalue", ""+brighnessvalue);
				float brightness = 0.1f;
				if (item == 0) {	/** Set Screen brightness to 10% */
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
					brightness = 0.1f;
					lp.screenBrightness = 0.1f;
				} else if (item == 1) {  /** Set Screen brightness to 25% */
					brightness = 0.25f;
					lp.screenBrightness = 0.25f;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_2_36);
				} else if (item == 2) {	/** Set Screen brightness to 50% */
					brightness = 0.50f;
					lp.screenBrightness = 0.50f;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_3_36);
				} else if (item == 3) {	/** Set Screen brightness to 75% */
					brightness = 0.75f;
					lp.screenBrightness = 0.75f;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_4_36);
				} else if (item == 4) { /** Set Screen brightness to 100% */
					brighnessvalue =0;
					brightness = 1;
					lp.screenBrightness = 1;
					imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_5_36);
				} 
				Log.e("brightness", ""+brightness);
				// Applying lp changes the brightness of this window right away, separately from
				// the system setting written below.
				window.setAttributes(lp);
				// Truncating brightness × 255 gives 25, 63, 127, 191 and 255. These equal the
				// upper bounds of the buckets used when reading the setting back, so reopening the
				// dialog preselects the same option.
				int SysBackLightValue = (int) (brightness * 255);
			    Log.e("SysBackLightValue", ""+SysBackLightValue);
		        android.provider.Settings.System.putInt(getContentResolver(), 
		                android.provider.Settings.System.SCREEN_BRIGHTNESS,SysBackLightValue);
			}
	    });
		AlertDialog alert = alt_bld.create();
		alert.show();
		}catch(Exception e){
			Log.e("Error playing file:- ",""+e.toString());
		}
    }
	/**
	 * Offers six fixed timeouts, with the current index preselected. On selection, it updates the
	 * icon and writes the chosen milliseconds to SCREEN_OFF_TIMEOUT.
	 */
	protected void openDialog_for_Screen_timeout(int screentimeoutvalue) {
		try{
		// The indexes 0–5 map to 15000, 30000, 60000, 120000, 600000 and 1800000 ms, the same
		// values scan_screen_timeout_data recognises.
		CharSequence[] options = {getString(R.string.seconds_15) ,getString(R.string.seconds_30), getString(R.string.minute_1) ,getString(R.string.minutes_2),getString(R.string.minutes_10),getString(R.string.minutes_30) };
		
        final AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
		alt_bld.setIcon(R.drawable.icon);
        alt_bld.setTitle(getString(R.string.Screen_Time_out));
		alt_bld.setSingleChoiceItems(options, screentimeoutvalue,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// time stays 0 only if item is outside 0–5.
				dialog.dismiss(); int time = 0;
				if (item == 0) { /** set timeout 15 seconds */
					time = 15000;
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
				} else if (item == 1){ /** set timeout 30 seconds */
					time = 30000;
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30s_36);
				} else if (item == 2){/** set timeout 1 minutes */
					time = 60000;
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);
				} else if (item == 3){/** set timeout 2 minutes */
					time = 120000;		
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_2m_36);
				} else if (item == 4){/** set timeout 10 minutes */
					time = 600000;
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_10m_36);
				} else if (item == 5){/** set timeout 30 minutes */
					time = 1800000;						
					imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30m_36);
				} 
				try{
					Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT, time); 
				}catch(Exception e){
					// If the write throws, rescanning puts the icon back to match the timeout the
					// system actually has.
					scan_screen_timeout_data();
				}
			}
	    });
		AlertDialog alert = alt_bld.create();
		alert.show();
		}catch(Exception e){
			Log.e("Error playing file:- ",""+e.toString());
		}
    }	
			
	/**
	 * Draws the battery fill as a bitmap whose height is the charge fraction of the container
	 * height, then shows the percentage. It is called from onCreate only when level and scaleValue
	 * are both non-zero.
	 */
	private void baterrylevel(int level,int scaleValue) {
        Log.e("optimize level",""+level);
        Log.e("optimize scale2",""+scaleValue);
        Log.e("paramsheightvaleu",""+paramsheightvaleu);
        // Integer scaling: for a height of 300, level 50 and scale 100, batlevel = 300 × 50 / 100
        // = 150.
        int batlevel = (paramsheightvaleu * level) / scaleValue;
        Log.e("batlevel",""+batlevel);
        Bitmap image = null;
        // dp and scale both read the display density; dpi and nosePositionPixels are only logged.
        float dpi = BT_Optimize_screen.this.getBaseContext().getResources().getDisplayMetrics().xdpi;
        float dp  = BT_Optimize_screen.this.getBaseContext().getResources().getDisplayMetrics().density;
        Log.e("dp",""+dp);
        Log.e("dpi",""+dpi);
        final int NOSE_POSITION_DP=10;
        float scale =  BT_Optimize_screen.this.getBaseContext().getResources().getDisplayMetrics().density;
        Log.e("scale",""+scale);
        int nosePositionPixels = (int) (NOSE_POSITION_DP * scale + 0.5f);
        Log.e("nosePositionPixels",""+nosePositionPixels);
        // The height is stretched by density: 1.0 and 3.0 multiply by 1.9, and 1.5 multiplies by
        // 1.35. For example, 150 becomes 202 at density 1.5. The width is 450 px at density 3.0
        // and 160 px otherwise.
        if (dp==1){
            batlevel = (int)(batlevel*1.9);
            image = Bitmap.createBitmap(160,batlevel, Bitmap.Config.ARGB_8888);
        }else if (dp==1.5){
            batlevel = (int)(batlevel*1.35);
            image = Bitmap.createBitmap(160,batlevel, Bitmap.Config.ARGB_8888);
        }else if (dp==3.0){
            batlevel = (int)(batlevel*1.9);
            image = Bitmap.createBitmap(450,batlevel, Bitmap.Config.ARGB_8888);
        }else {
            image = Bitmap.createBitmap(160,batlevel, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is first filled with the bottom colour, so any area the gradient does not
        // cover matches its lower end.
        image.eraseColor(getResources().getColor(R.color.battery_bottom_color));
        Canvas c = new Canvas(image);
        c.drawColor(getResources().getColor(R.color.battery_bottom_color));
        // A vertical gradient from the top colour at y = 0 to the bottom colour at y = 500,
        // clamped beyond, so taller bitmaps continue in the bottom colour.
        LinearGradient grad = new LinearGradient(
        		0, 0, 0, 500,
        		getResources().getColor(R.color.battery_top_color), 
        		getResources().getColor(R.color.battery_bottom_color), 
        		Shader.TileMode.CLAMP);

        // fill the shape with the paint
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setShader(grad);
        // The 500 × 500 rectangle is clipped to the bitmap bounds.
        c.drawRect(0, 0, 500, 500, p);
        if (image != null)
            imgfill.setImageBitmap(image);

        if (level != 0 && scaleValue != 0){
            // Integer percent: level 45 on a scale of 50 gives 4500 / 50 = 90%.
            int currentPercent = ((level * 100) / scaleValue);
            txtbattery_text.setText(currentPercent+"%");
        }
    }
}
