package com.mirevik.speedcharger.pro;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {
	private static final String APP = "com.example.gamma";

	@Test
	public void scanListsRunningAppAndOptimizeKillsIt() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
			shadowOf(am).setProcesses(Collections.singletonList(
					new ActivityManager.RunningAppProcessInfo(APP, 1000, null)));
			PackageInfo info = new PackageInfo();
			info.packageName = APP;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = APP;
			info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
			PackageStats stats = new PackageStats(APP);
			stats.codeSize = 4096;
			ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
			pm.addPackage(info, stats);
			pm.setApplicationIcon(APP, new ColorDrawable(Color.RED));

			shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
			BT_Optimize_screen activity = Robolectric.setupActivity(BT_Optimize_screen.class);
			Button button = activity.findViewById(R.id.btncancel);
			GridView grid = activity.findViewById(R.id.gridView1);
			TextView count = activity.findViewById(R.id.txtpower_consumption);
			awaitText(button, "Optimize Now");
			assertEquals(1, grid.getAdapter().getCount());
			assertEquals(APP, ((Item) grid.getAdapter().getItem(0)).getTitle());
			assertEquals("1 apps use power and memory", count.getText().toString());

			// the wifi and bluetooth cards switch the radios
			Button wifiButton = activity.findViewById(R.id.btnwifidata);
			Button bluetoothButton = activity.findViewById(R.id.btnbluetoothdata);
			assertEquals("ON", wifiButton.getText().toString());
			assertEquals("OFF", bluetoothButton.getText().toString());
			wifiButton.performClick();
			bluetoothButton.performClick();
			assertFalse(activity.getSystemService(WifiManager.class).isWifiEnabled());
			assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
			assertEquals("OFF", wifiButton.getText().toString());
			assertEquals("ON", bluetoothButton.getText().toString());

			button.performClick();
			awaitText(button, "Finish");
			assertEquals(APP, shadowOf(am).getBackgroundPackage());
			assertEquals(0, grid.getAdapter().getCount());
			assertEquals("1 apps closed to save power and memory", count.getText().toString());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	@Config(shadows = TaskKillerTest.AlphaSizeLookupThrows.class)
	public void scanListsTheOtherAppsWhenOneSizeLookupThrows() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			TaskKillerTest.runAlphaAndBeta();
			BT_Optimize_screen activity = Robolectric.setupActivity(BT_Optimize_screen.class);
			GridView grid = activity.findViewById(R.id.gridView1);
			awaitText(activity.findViewById(R.id.btncancel), "Optimize Now");
			assertEquals(1, grid.getAdapter().getCount());
			assertEquals(TaskKillerTest.BETA, ((Item) grid.getAdapter().getItem(0)).getTitle());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** The scan and the kill run on timers and threads in real time; their results come through the main looper. */
	private static void awaitText(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 300 && !text.equals(view.getText().toString()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(text, view.getText().toString());
	}
}
