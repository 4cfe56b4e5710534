/*
 * Lists the device's running app processes with each one's size, last-update time, label and icon,
 * lets the user tick entries, and stops the ticked packages' background processes before scanning
 * again. onCreate wires the bottom tab bar and the banner and interstitial ads, then starts the
 * first scan. The kill button starts a second scan that also adds up each package's cache bytes
 * for a toast. Both scans refill the shared insatl_app_list field off the main thread, and their
 * onPostExecute builds a new App_List_Adapter over it, which the select-all and kill handlers then
 * read and change.
 */
package com.mirevik.speedcharger.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.ConstantData;
import com.mirevik.speedcharger.pro.data.Installed_App_Data;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.processes.AndroidProcesses;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * One tab of a bottom bar; each other tab is a separate activity that replaces this one when its
 * bar item is tapped.
 */
@SuppressLint("SimpleDateFormat")
public class BT_Task_Killer extends Activity {
	private TextView txtBatteryn, txtCharge, txtMode, txtTask_Killer,
			txtbatttery_Details;
	private LinearLayout llBattery, llCharge, llMode, llTask_Killer,
			llbatttery_Details;
	private ImageView imgbtnTask_Killer, imgbtnbatttery_Details, imgbtnMode,
			imgbtnCharge, imgbtnBattery;
	/**
	 * Used from the background scans for size, date, label and icon lookups, and fetched again
	 * before each refresh scan.
	 */
	private PackageManager pm;
	private ActivityManager activityManager;

	private ProgressDialog pDialog_get_all_running;
	private ProgressDialog pDialog_get_all_running_apps_main;
	private ListView lstdata;
	/**
	 * Scratch value shared by the size callbacks: each callback sets it to code plus data bytes
	 * and then scales it to MB or KB. Sharing it only works because the semaphore lets one size
	 * query run at a time.
	 */
	private long codeSize = 0;
	/**
	 * Running total of cache bytes. Only the refresh scan adds to it, and the kill handler resets
	 * it to 0 first, so the toast reports one pass.
	 */
	private long cacheSize = 0;
	/**
	 * Bytes per megabyte (1024 * 1024), the divisor on the MB branch; the KB branch divides by
	 * 1024.
	 */
	private long mbData = 1048576;
	/**
	 * Rows shown in the list. Each scan assigns a new ArrayList at the start of doInBackground, so
	 * an adapter built earlier keeps the previous list object until onPostExecute installs a new
	 * adapter.
	 */
	private ArrayList<Installed_App_Data> insatl_app_list;

	/**
	 * Day/month/year with a 12-hour hour field; used only inside the background scans to format
	 * update and install times.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"dd/MM/yyyy hh:mm");
	private ConnectivityManager connMgr_task_killer;
	private TextView txtrunning;
	private TextView txtSelect_All, txtKill_Selected;
	private ImageView imgselectAll;
	public static Timer timer;
	public TimerTask timerTask;
	boolean rot_boolean = true;
	private App_List_Adapter app_adapter;
	/**
	 * True while every row is ticked. Both scans set it back to true because they add every row
	 * already flagged.
	 */
	private boolean selectAll = true;
	/**
	 * This app's own package name. A process with this exact name is never listed and never
	 * killed.
	 */
	private String PACKAGE_NAME;
	/**
	 * Task references are kept so onBackPressed and onDestroy can cancel them and dismiss their
	 * dialogs.
	 */
	private WebserviceCall_get_all_running_apps task_get_all_running_apps;
	private WebserviceCall_get_all_running_apps_Main task_get_all_running_apps_main;

	private AdView adView;

	private InterstitialAd interstitialAd;
	private static final String LOG_TAG = "InterstitialSample";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_task_killer);

		// The banner starts loading at once; the listener below only switches its visibility.
		adView = (AdView) this.findViewById(R.id.adView);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID_1").build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		// Show the banner only when an ad could be loaded
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);

			}
		});

		// Must be set before either scan starts, because doInBackground compares every process
		// name against it.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		Log.e("app PACKAGE_NAME", "" + this.PACKAGE_NAME);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		pm = this.getPackageManager();

		// An analytics failure is only logged, so the screen still opens.
		try {
			ConstantData.set_firebase_analitics(this, "Task Killer Screen", "");
		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}

		connMgr_task_killer = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The interstitial counter only moves while a network is connected, so offline visits do
		// not count toward the cadence.
		if (connMgr_task_killer.getActiveNetworkInfo() != null
				&& connMgr_task_killer.getActiveNetworkInfo().isAvailable()
				&& connMgr_task_killer.getActiveNetworkInfo().isConnected()) {

			Log.e("Constant_Data.infocounter", ""
					+ ConstantData.infocounter);
			Log.e("(ConstantData.infocounter%10)", ""
					+ ConstantData.infocounter % 10);
			// The interstitial is requested on the first counted visit and on every tenth. For
			// example, a counter of 1 loads an ad and becomes 2, values 2 to 9 just increment, and
			// 10 loads an ad again.
			if (ConstantData.infocounter == 1
					|| ConstantData.infocounter % 10 == 0) {

				try {

					// Errors while setting up the interstitial are logged, and the counter below
					// still advances.
					interstitialAd = new InterstitialAd(this);

					interstitialAd
							.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);

					// Create ad request
					AdRequest adRequest_int = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("YOUR_TEST_DEVICE_ID_2")
							.build();

					// Begin loading your interstitial
					interstitialAd.loadAd(adRequest_int);

					// Set Ad Listener to use the callbacks below
					interstitialAd.setAdListener(new AdListener() {
						/**
						 * Called when an ad is loaded.
						 */
						public void onAdLoaded() {
							// The ad is shown as soon as it has loaded, so it appears over this
							// screen whenever the load finishes. isLoaded guards the show call.
							Log.d(LOG_TAG, "onAdLoaded");
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							} else {
								Log.e(LOG_TAG,
										"Interstitial ad was not ready to be shown.");
							}
						}

						/**
						 * Called when an ad request failed.
						 */
						public void onAdFailedToLoad(int errorCode) {
							String message = String.format(
									"onAdFailedToLoad (%s)",
									ConstantData.getErrorReason(errorCode));
							Log.e(LOG_TAG, message);
						}
					});

				} catch (Exception e) {
					Log.e(LOG_TAG, "Interstitial ad." + e.toString());
				}
				// Both branches increment, so the counter moves once per connected visit whether
				// or not an ad was requested.
				ConstantData.infocounter++;
			} else {
				ConstantData.infocounter++;
			}
		}
		// Starts empty so the select-all and kill handlers see size 0 if tapped before the first
		// scan finishes.
		insatl_app_list = new ArrayList<Installed_App_Data>();
		lstdata = (ListView) findViewById(R.id.lstdata);
		imgselectAll = (ImageView) findViewById(R.id.imgselectAll);
		txtrunning = (TextView) findViewById(R.id.txtrunning);
		txtKill_Selected = (TextView) findViewById(R.id.txtKill_Selected);
		txtSelect_All = (TextView) findViewById(R.id.txtSelect_All);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);

		txtBatteryn = (TextView) findViewById(R.id.txtBatteryn);
		txtCharge = (TextView) findViewById(R.id.txtCharge);
		txtMode = (TextView) findViewById(R.id.txtMode);
		txtbatttery_Details = (TextView) findViewById(R.id.txtbatttery_Details);
		txtTask_Killer = (TextView) findViewById(R.id.txtTask_Killer);

		imgbtnBattery.setImageResource(R.drawable.battery);
		imgbtnCharge.setImageResource(R.drawable.charge);
		imgbtnMode.setImageResource(R.drawable.mode);
		imgbtnbatttery_Details.setImageResource(R.drawable.details);
		imgbtnTask_Killer.setImageResource(R.drawable.task_killer_);

		// All labels are white except the task-killer one, which gets the tab colour to mark the
		// current tab.
		txtBatteryn.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtCharge.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtMode.setTextColor(getResources().getColor(R.color.textwhitecolor));
		txtbatttery_Details.setTextColor(getResources().getColor(
				R.color.textwhitecolor));
		txtTask_Killer.setTextColor(getResources().getColor(
				R.color.txt_tab_color));

		// Each bar item opens its screen, finishes this one so tabs do not pile up on the back
		// stack, and passes 0, 0 to overridePendingTransition so the switch has no animation.
		llBattery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Task_Killer.this,
						MainActivity.class);
				BT_Task_Killer.this.startActivity(int_charge);
				BT_Task_Killer.this.finish();
				overridePendingTransition(0, 0);
			}
		});

		llbatttery_Details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Task_Killer.this,
						BT_Details.class);
				BT_Task_Killer.this.startActivity(int_charge);
				BT_Task_Killer.this.finish();
				overridePendingTransition(0, 0);
			}
		});

		llCharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Task_Killer.this,
						BT_Charge.class);
				BT_Task_Killer.this.startActivity(int_charge);
				BT_Task_Killer.this.finish();
				overridePendingTransition(0, 0);
			}
		});

		llMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent int_charge = new Intent(BT_Task_Killer.this,
						BT_Mode_Setting_List.class);
				BT_Task_Killer.this.startActivity(int_charge);
				BT_Task_Killer.this.finish();
				overridePendingTransition(0, 0);
			}
		});
		// Toggles every row's flag together. When selectAll is true (all ticked), a tap clears
		// every flag and shows tick_off; otherwise it sets every flag and shows tick_on.
		imgselectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectAll) {
					selectAll = false;
					imgselectAll.setImageResource(R.drawable.tick_off);
					for (int i = 0; i < insatl_app_list.size(); i++) {
						insatl_app_list.get(i).setFlag_kill(false);
					}
				} else {
					selectAll = true;
					for (int i = 0; i < insatl_app_list.size(); i++) {
						insatl_app_list.get(i).setFlag_kill(true);
					}

					imgselectAll.setImageResource(R.drawable.tick_on);
				}
				// app_adapter is only created when a scan returns rows, so this check keeps it
				// from being used before it exists.
				if (insatl_app_list.size() != 0) {
					app_adapter.notifyDataSetChanged();
				}
			}
		});
		// Stops the background processes of each ticked package and then rescans, so the list
		// shows what is still running.
		txtKill_Selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < insatl_app_list.size(); i++) {
					String str_processName = insatl_app_list.get(i)
							.getProcessName();
					boolean flag_kill_data = insatl_app_list.get(i)
							.isFlag_kill();
					// Entries are matched by process name but killed by package name. Both
					// killBackgroundProcesses and restartPackage get the part before any colon.
					if (flag_kill_data
							&& (!str_processName.equals(PACKAGE_NAME))) {
						String str_packageName = insatl_app_list.get(i)
								.getPackageName();
						// Exceptions are swallowed so one failing package does not stop the loop
						// over the rest.
						try {
							activityManager
									.killBackgroundProcesses(str_packageName);
							activityManager
									.restartPackage(str_packageName);
						} catch (Exception e) {
						}
					}
				}
				pm = BT_Task_Killer.this.getPackageManager();
				// Reset before the refresh scan, whose callbacks add each package's cache size to
				// it for the toast.
				cacheSize = 0;

				task_get_all_running_apps = new WebserviceCall_get_all_running_apps();
				task_get_all_running_apps
						.execute("WebserviceCall_get_all_running_apps");
			}
		});
		// The first scan, which fills the list when the screen opens and shows no cache toast.
		task_get_all_running_apps_main = new WebserviceCall_get_all_running_apps_Main();
		task_get_all_running_apps_main
				.execute("WebserviceCall_get_all_running_apps_Main");
	}

	/**
	 * Binds each Installed_App_Data to a row with name, update time, size, icon and a tick image
	 * that mirrors its kill flag.
	 */
	public class App_List_Adapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private ArrayList<Installed_App_Data> insatl_app_list_adpt;

		/**
		 * Keeps the list reference it is given, so row taps change the same objects that the
		 * activity's kill and select-all handlers read.
		 */
		public App_List_Adapter(BT_Task_Killer m_B_Task_Killer,
				ArrayList<Installed_App_Data> insatl_app_list) {
			insatl_app_list_adpt = insatl_app_list;
			layoutInflater = (LayoutInflater) (BT_Task_Killer.this)
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return insatl_app_list_adpt.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public class ViewHolder {
			TextView row_txtAppName, row_txtupdateTime, row_txtCodeSize;
			ImageView row_imgIcon, imgIcon_checkbox;
			LinearLayout llitem_task;
		}

		/**
		 * Rows are recycled through a ViewHolder stored as the view's tag, so every field,
		 * including the tick and icon, is set again on each bind.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_task_killer,
						null);
				holder.llitem_task = (LinearLayout) convertView
						.findViewById(R.id.llitem_task);
				holder.row_txtAppName = (TextView) convertView
						.findViewById(R.id.row_txtAppName);
				holder.row_txtupdateTime = (TextView) convertView
						.findViewById(R.id.row_txtupdateTime);
				holder.row_txtCodeSize = (TextView) convertView
						.findViewById(R.id.row_txtCodeSize);
				holder.row_imgIcon = (ImageView) convertView
						.findViewById(R.id.row_imgIcon);
				holder.imgIcon_checkbox = (ImageView) convertView
						.findViewById(R.id.imgIcon_checkbox);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.row_txtAppName.setText(insatl_app_list_adpt.get(position)
					.getAppName());

			holder.row_txtupdateTime.setText(insatl_app_list_adpt.get(position)
					.getUpdateTime());

			holder.row_txtCodeSize.setText(insatl_app_list_adpt.get(position)
					.getSize());

			if (insatl_app_list_adpt.get(position).isFlag_kill()) {
				holder.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
			} else {
				holder.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
			}

			// A package whose icon lookup failed has no icon, so the generic android_icon is shown
			// instead.
			if (insatl_app_list_adpt.get(position).getApp_icon() != null) {
				holder.row_imgIcon.setImageDrawable(insatl_app_list_adpt.get(
						position).getApp_icon());
			} else {
				holder.row_imgIcon.setImageResource(R.drawable.android_icon);
			}
			// A final copy is needed because the click listener captures it.
			final ViewHolder holder1 = holder;
			// A row tap flips that entry's flag and updates its tick image directly, without
			// notifyDataSetChanged.
			holder.llitem_task.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean flagvalue_check = insatl_app_list_adpt
							.get(position).isFlag_kill();
					if (flagvalue_check) {
						holder1.imgIcon_checkbox
								.setImageResource(R.drawable.tick_off);
						insatl_app_list_adpt.get(position).setFlag_kill(false);
					} else {
						insatl_app_list_adpt.get(position).setFlag_kill(true);
						holder1.imgIcon_checkbox
								.setImageResource(R.drawable.tick_on);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Uses the parent activity when this one is hosted inside another, so progress dialogs attach
	 * to the window that is visible; otherwise it uses this activity.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = BT_Task_Killer.this;
		return context;
	}

	/**
	 * Initial scan. It builds one Installed_App_Data per running process, then shows the list with
	 * every row ticked.
	 */
	private class WebserviceCall_get_all_running_apps_Main extends
			AsyncTask<String, Void, ArrayList<Installed_App_Data>> {
		/**
		 * Number of processes found before the own-package filter, shown as "Running N". It can be
		 * larger than the number of rows.
		 */
		private int all_run_app_size;

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable. Its cancel listener is empty, so
			// cancelling only closes the dialog and the scan goes on.
			pDialog_get_all_running_apps_main = ProgressDialog.show(
					BT_Task_Killer.this.getDialogContext(), getResources()
							.getString(R.string.Please_wait), getResources()
							.getString(R.string.Retrieving_data), true,
					true, new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface pd) {
						}
					});
		}

		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(String... params) {
			insatl_app_list = new ArrayList<Installed_App_Data>();
			List<ActivityManager.RunningAppProcessInfo> procInfo = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			// Above API 20 processes are read through the AndroidProcesses library, and below that
			// through ActivityManager. If either call throws, procInfo stays the empty list, the
			// loop does nothing, and onPostExecute leaves the controls hidden.
			if (Build.VERSION.SDK_INT > 20) {
				try {
					procInfo = AndroidProcesses
							.getRunningAppProcessInfo(BT_Task_Killer.this);
				} catch (Exception e) {
					Log.e("getRunningAppProcessInfo", "" + e.toString());
				}
			} else {
				try {
					procInfo = activityManager.getRunningAppProcesses();
				} catch (Exception e) {
					Log.e("getRunningAppProcesses", "" + e.toString());
				}
			}
			Log.e("procInfo.size()", "" + procInfo.size());

			all_run_app_size = procInfo.size();
			// One permit: each loop step takes it before its size query, and it is given back in
			// the size callback or in the catch block. The next step therefore waits until the
			// previous callback has written its size and let go of codeSize.
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);
			for (int i = 0; i < procInfo.size(); i++) {
				final Installed_App_Data inst_app_data = new Installed_App_Data();
				ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
				String name = process.processName;
				try {
					if (name != null) {
						Log.e("name", name + "");
						inst_app_data.setProcessName(process.processName);
					} else {
						inst_app_data.setProcessName("");
					}
				} catch (Exception e) {
					inst_app_data.setProcessName("");
				}
				// This later call decides the stored value, which is the raw process name.
				inst_app_data.setProcessName(name);
				try {
					// The part before the first colon is the package. For example, "a.b.c:sync"
					// gives "a.b.c", and a name without a colon is kept whole.
					String packageName = process.processName.split(":")[0];
					if (packageName != null) {
						Log.e("packageName", packageName + "");
						inst_app_data.setPackageName(packageName);
					} else {
						inst_app_data.setPackageName(process.processName);
					}
				} catch (Exception e) {
					inst_app_data.setPackageName(process.processName);
				}
				try {
					codeSizeSemaphore.acquire();
				} catch (InterruptedException e1) {
					Log.e("InterruptedException", "" + e1.toString());
				}
				try {
					// getPackageSizeInfo is a hidden API, so it is called via reflection
					Method getPackageSizeInfo = pm.getClass().getMethod(
							"getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					// The size query is made with the process name, and its result arrives on the
					// observer callback below.
					getPackageSizeInfo.invoke(pm, name,
							new IPackageStatsObserver.Stub() {
								@Override
								public void onGetStatsCompleted(
										PackageStats pStats, boolean succeedded)
										throws RemoteException {
									// Example: code 5,000,000 plus data 2,000,000 bytes gives
									// 7,000,000, which is over 1,048,576, so integer division
									// gives "6 MB". A total of 500,000 bytes gives 500,000 / 1024,
									// which is "488 KB".
									codeSize = pStats.codeSize;
									Log.e("codeSize", "" + codeSize);
									codeSize += pStats.dataSize;
									Log.e("dataSize", "" + pStats.dataSize);
									if (codeSize > mbData) {
										codeSize = (codeSize / mbData);
										Log.e("dataSize+codeSize", codeSize
												+ " MB");
										inst_app_data.setSize(codeSize + " MB");
									} else {
										codeSize = (codeSize / 1024);
										Log.e("dataSize+codeSize", codeSize
												+ " KB");
										inst_app_data.setSize(codeSize + " KB");
									}
									codeSizeSemaphore.release();
								}
							});
				} catch (Exception e) {
					Log.e("codeSize", "" + e.toString());
					// If the method cannot be found or invoked, the row shows "0 KB" and the
					// permit is released here, because no callback will come.
					inst_app_data.setSize("0 KB");
					codeSizeSemaphore.release();
				}
				try {
					// lastUpdateTime is looked up by process name. If that is not a package name,
					// for example because it has a colon suffix, it falls back to the
					// firstInstallTime of the package name, and to an empty string if that lookup
					// fails too.
					long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat
							.format(updaeTime));
				} catch (PackageManager.NameNotFoundException e) {
					try {
						long updaeTime_install = pm.getPackageInfo(
								inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat
								.format(updaeTime_install));
						Log.e("updaeTime_install",
								simpleDateFormat.format(updaeTime_install));

					} catch (PackageManager.NameNotFoundException e1) {
						inst_app_data.setUpdateTime("");
					}
				}
				try {
					// The label comes from the installed application. When the lookup fails, the
					// raw process name is used as the display name.
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(process.processName,
									PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					inst_app_data.setAppName(c.toString());
				} catch (Exception e1) {
					inst_app_data.setAppName(name);
					Log.e("LABEL", e1.toString());
				}
				try {
					// When no package matches, the icon stays unset and the adapter draws its
					// default.
					Drawable icon = pm.getApplicationIcon(process.processName);
					inst_app_data.setApp_icon(icon);
				} catch (PackageManager.NameNotFoundException e) {
				}
				// This app's own process is left out of the list; every other entry starts ticked
				// for killing.
				if (!(name.equals(PACKAGE_NAME))) {
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> result) {
			// With no rows the list, count and buttons stay as they were and no adapter is
			// created.
			if (insatl_app_list.size() != 0) {
				txtrunning.setVisibility(View.VISIBLE);
				txtKill_Selected.setVisibility(View.VISIBLE);
				txtSelect_All.setVisibility(View.VISIBLE);
				imgselectAll.setVisibility(View.VISIBLE);
				txtrunning.setText(getString(R.string.Running) + " "
						+ all_run_app_size);
				selectAll = true;
				imgselectAll.setImageResource(R.drawable.tick_on);
				app_adapter = new App_List_Adapter(BT_Task_Killer.this,
						insatl_app_list);
				lstdata.setAdapter(app_adapter);
			}
			// The dialog is dismissed whether or not rows were found.
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
	}

	/**
	 * Refresh scan run after killing. It does the same walk as the initial scan and also adds up
	 * cache sizes for a toast.
	 */
	private class WebserviceCall_get_all_running_apps extends
			AsyncTask<String, Void, ArrayList<Installed_App_Data>> {
		private int all_run_app_size;

		@Override
		protected void onPreExecute() {
			pDialog_get_all_running = ProgressDialog
					.show(BT_Task_Killer.this.getDialogContext(),
							getResources().getString(R.string.Please_wait),
							getResources().getString(R.string.Retrieving_data),
							true, true, new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface pd) {
								}
							});
		}

		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(String... params) {
			insatl_app_list = new ArrayList<Installed_App_Data>();
			List<ActivityManager.RunningAppProcessInfo> procInfo = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			if (Build.VERSION.SDK_INT > 20) {
				try {
					procInfo = AndroidProcesses
							.getRunningAppProcessInfo(BT_Task_Killer.this);
				} catch (Exception e) {
					Log.e("getRunningAppProcessInfo", "" + e.toString());
				}
			} else {
				try {
					procInfo = activityManager.getRunningAppProcesses();
				} catch (Exception e) {
					Log.e("getRunningAppProcesses", "" + e.toString());
				}
			}
			Log.e("procInfo.size()", "" + procInfo.size());
			all_run_app_size = procInfo.size();
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);
			for (int i = 0; i < procInfo.size(); i++) {
				final Installed_App_Data inst_app_data = new Installed_App_Data();
				ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
				String name = process.processName;
				try {
					if (name != null) {
						Log.e("name", name + "");
						inst_app_data.setProcessName(process.processName);
					} else {
						inst_app_data.setProcessName("");
					}
				} catch (Exception e) {
					inst_app_data.setProcessName("");
				}
				inst_app_data.setProcessName(name);
				try {
					String packageName = process.processName.split(":")[0];
					if (packageName != null) {
						Log.e("packageName", packageName + "");
						inst_app_data.setPackageName(packageName);
					} else {
						inst_app_data.setPackageName(process.processName);
					}
				} catch (Exception e) {
					inst_app_data.setPackageName(process.processName);
				}
				try {
					codeSizeSemaphore.acquire();
				} catch (InterruptedException e1) {
					Log.e("InterruptedException", "" + e1.toString());
				}
				try {
					// getPackageSizeInfo is a hidden API, so it is called via reflection
					Method getPackageSizeInfo = pm.getClass().getMethod(
							"getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					getPackageSizeInfo.invoke(pm, name,
							new IPackageStatsObserver.Stub() {
								@Override
								public void onGetStatsCompleted(
										PackageStats pStats, boolean succeedded)
										throws RemoteException {
									codeSize = pStats.codeSize;
									// Adds up cache bytes across callbacks into the field the kill
									// handler reset to 0 before this scan.
									cacheSize = cacheSize + pStats.cacheSize;
									Log.e("cacheSize", "" + cacheSize);
									Log.e("codeSize", "" + codeSize);
									codeSize += pStats.dataSize;
									Log.e("dataSize", "" + pStats.dataSize);
									if (codeSize > mbData) {
										codeSize = (codeSize / mbData);
										Log.e("dataSize+codeSize", codeSize
												+ " MB");
										inst_app_data.setSize(codeSize + " MB");
									} else {
										codeSize = (codeSize / 1024);
										Log.e("dataSize+codeSize", codeSize
												+ " KB");
										inst_app_data.setSize(codeSize + " KB");
									}
									codeSizeSemaphore.release();
								}
							});
				} catch (Exception e) {
					Log.e("codeSize", "" + e.toString());
					inst_app_data.setSize("0 KB");
					codeSizeSemaphore.release();
				}
				try {
					long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat
							.format(updaeTime));
				} catch (PackageManager.NameNotFoundException e) {
					try {
						long updaeTime_install = pm.getPackageInfo(
								inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat
								.format(updaeTime_install));
						Log.e("updaeTime_install",
								simpleDateFormat.format(updaeTime_install));

					} catch (PackageManager.NameNotFoundException e1) {
						inst_app_data.setUpdateTime("");
					}
				}
				try {
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(process.processName,
									PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					inst_app_data.setAppName(c.toString());
				} catch (Exception e1) {
					inst_app_data.setAppName(name);
					Log.e("LABEL", e1.toString());
				}
				try {
					Drawable icon = pm.getApplicationIcon(process.processName);
					inst_app_data.setApp_icon(icon);
				} catch (PackageManager.NameNotFoundException e) {
				}
				if (!(name.equals(PACKAGE_NAME))) {
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> result) {
			if (insatl_app_list.size() != 0) {
				// Reports the total cache bytes from this pass, formatted by
				// ConstantData.humanReadableByteCount with true as its second argument, centred on
				// screen.
				Toast toast_mesage = Toast.makeText(
						getApplicationContext(),
						ConstantData.humanReadableByteCount(cacheSize, true)
								+ " " + getString(R.string.Cache) + " "
								+ getString(R.string.released),
						Toast.LENGTH_SHORT);
				toast_mesage.setGravity(Gravity.CENTER, 0, 0);
				toast_mesage.show();
				txtrunning.setVisibility(View.VISIBLE);
				txtKill_Selected.setVisibility(View.VISIBLE);
				txtSelect_All.setVisibility(View.VISIBLE);
				imgselectAll.setVisibility(View.VISIBLE);
				txtrunning.setText(getString(R.string.Running) + " "
						+ all_run_app_size);
				selectAll = true;
				imgselectAll.setImageResource(R.drawable.tick_on);
				app_adapter = new App_List_Adapter(BT_Task_Killer.this,
						insatl_app_list);
				lstdata.setAdapter(app_adapter);
			}
			pDialog_get_all_running.dismiss();
			task_get_all_running_apps.cancel(true);
		}
	}

	/**
	 * Cancels the refresh scan if it is running and drops its reference. The initial scan's dialog
	 * is dismissed and its task cancelled whenever the reference exists.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (task_get_all_running_apps != null
				&& (!task_get_all_running_apps.isCancelled())) {
			task_get_all_running_apps.cancel(true);
			task_get_all_running_apps = null;
		}
		if (task_get_all_running_apps_main != null) {
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
		finish();
	}

	/**
	 * Dismisses both dialogs and cancels both scans as the activity goes away, so their dialogs
	 * are not left attached to a destroyed window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task_get_all_running_apps != null
				&& (!task_get_all_running_apps.isCancelled())) {
			pDialog_get_all_running.dismiss();
			task_get_all_running_apps.cancel(true);
			task_get_all_running_apps = null;
		}
		if (task_get_all_running_apps_main != null) {
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
	}

}
