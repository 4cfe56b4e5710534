package com.mirevik.speedcharger.pro;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {
	static final String ALPHA = "com.example.alpha";
	static final String BETA = "com.example.beta";

	@Test
	public void killsOnlyTickedAppsAndToastsReleasedCache() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			ActivityManager am = runAlphaAndBeta();

			BT_Task_Killer activity = Robolectric.setupActivity(BT_Task_Killer.class);
			final ListView list = activity.findViewById(R.id.lstdata);
			await(() -> list.getAdapter() != null);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals("Alpha", rowText(list, 0, R.id.row_txtAppName));
			assertEquals("Beta", rowText(list, 1, R.id.row_txtAppName));
			assertEquals("2 MB", rowText(list, 0, R.id.row_txtCodeSize));
			ImageView icon = row(list, 1).findViewById(R.id.row_imgIcon);
			assertEquals(Color.BLUE, ((ColorDrawable) icon.getDrawable()).getColor());
			assertEquals("Running 2", ((TextView) activity.findViewById(R.id.txtrunning)).getText().toString());

			// select all: every row off, then every row on again
			ImageView selectAll = activity.findViewById(R.id.imgselectAll);
			selectAll.performClick();
			assertEquals(R.drawable.tick_off, tick(list, 0));
			assertEquals(R.drawable.tick_off, tick(list, 1));
			selectAll.performClick();
			assertEquals(R.drawable.tick_on, tick(list, 1));

			// untick Beta by its row, kill the rest
			row(list, 1).findViewById(R.id.llitem_task).performClick();
			assertEquals(R.drawable.tick_off, tick(list, 1));
			activity.findViewById(R.id.txtKill_Selected).performClick();
			assertEquals(ALPHA, shadowOf(am).getBackgroundPackage());

			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("500 B Cache released", ShadowToast.getTextOfLatestToast());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** A platform whose hidden size lookup throws for Alpha, as newer Android versions do for every app. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class AlphaSizeLookupThrows extends ShadowApplicationPackageManager {
		@Implementation
		protected void getPackageSizeInfoAsUser(String packageName, int userId, IPackageStatsObserver observer) {
			if (ALPHA.equals(packageName))
				throw new UnsupportedOperationException("getPackageSizeInfo");
			super.getPackageSizeInfoAsUser(packageName, userId, observer);
		}
	}

	@Test
	@Config(shadows = AlphaSizeLookupThrows.class)
	public void listsEveryAppWhenOneSizeLookupThrows() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			runAlphaAndBeta();

			BT_Task_Killer activity = Robolectric.setupActivity(BT_Task_Killer.class);
			final ListView list = activity.findViewById(R.id.lstdata);
			await(() -> list.getAdapter() != null);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals("0 KB", rowText(list, 0, R.id.row_txtCodeSize));
			assertEquals("2 MB", rowText(list, 1, R.id.row_txtCodeSize));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** Alpha and Beta run, both installed apps with a size; the processes are fed through the returned ActivityManager. */
	static ActivityManager runAlphaAndBeta() {
		ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		shadowOf(am).setProcesses(Arrays.asList(process(ALPHA), process(BETA)));
		addApp(ALPHA, "Alpha", 300, Color.RED);
		addApp(BETA, "Beta", 200, Color.BLUE);
		return am;
	}

	private static ActivityManager.RunningAppProcessInfo process(String name) {
		return new ActivityManager.RunningAppProcessInfo(name, 1000, null);
	}

	private static void addApp(String pkg, String label, long cache, int color) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = 2 * 1048576 + 1;
		stats.cacheSize = cache;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addPackage(info, stats);
		pm.setApplicationIcon(pkg, new ColorDrawable(color));
	}

	/** The AsyncTasks run on real threads; their results come through the main looper. */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	private static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static int tick(ListView list, int position) {
		ImageView box = row(list, position).findViewById(R.id.imgIcon_checkbox);
		return shadowOf(box.getDrawable()).getCreatedFromResId();
	}
}
