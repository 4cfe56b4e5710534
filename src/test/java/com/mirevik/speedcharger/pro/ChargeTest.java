package com.mirevik.speedcharger.pro;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	private static void battery(int level, int plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launcher -> MainActivity -> Charge tab. */
	private static BT_Charge openCharge(int level, int plugged) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		battery(level, plugged);
		main.findViewById(R.id.llCharge).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(BT_Charge.class.getName(), started.getComponent().getClassName());
		BT_Charge charge = Robolectric.buildActivity(BT_Charge.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return charge;
	}

	private static String text(BT_Charge a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int image(BT_Charge a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void stages(BT_Charge a, int fast, int full, int trickle) {
		assertEquals(a.getString(fast), text(a, R.id.txtfastcharge));
		assertEquals(a.getString(full), text(a, R.id.txtfullcharge));
		assertEquals(a.getString(trickle), text(a, R.id.txttricklecharge));
	}

	@Test
	public void stageBoundariesAndPlugSource() {
		BT_Charge charge = openCharge(50, 0);
		stages(charge, R.string.Waiting, R.string.Waiting, R.string.Waiting);
		assertEquals(View.GONE, charge.findViewById(R.id.imgchargeicon).getVisibility());
		assertEquals(View.GONE, charge.findViewById(R.id.txtimgchargeicon).getVisibility());

		battery(80, BatteryManager.BATTERY_PLUGGED_USB);
		stages(charge, R.string.Ongoing, R.string.Waiting, R.string.Waiting);
		assertEquals(View.VISIBLE, charge.findViewById(R.id.imgchargeicon).getVisibility());
		assertEquals(R.drawable.usb_32, image(charge, R.id.imgchargeicon));
		assertEquals("USB", text(charge, R.id.txtimgchargeicon));

		battery(99, BatteryManager.BATTERY_PLUGGED_AC);
		stages(charge, R.string.Finished, R.string.Ongoing, R.string.Waiting);
		assertEquals(R.drawable.plug_32, image(charge, R.id.imgchargeicon));
		assertEquals("AC", text(charge, R.id.txtimgchargeicon));

		battery(100, BatteryManager.BATTERY_PLUGGED_AC);
		stages(charge, R.string.Finished, R.string.Finished, R.string.Ongoing);

		battery(100, 0);
		stages(charge, R.string.Waiting, R.string.Waiting, R.string.Waiting);
		assertEquals(View.GONE, charge.findViewById(R.id.imgchargeicon).getVisibility());
	}

	@Test
	public void touchOnStageIconTogglesHintPopup() {
		BT_Charge charge = openCharge(60, BatteryManager.BATTERY_PLUGGED_AC);
		View fast = charge.findViewById(R.id.imgfastcharge);

		touch(fast);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(charge.getString(R.string.Use_Constant),
				((TextView) popup.getContentView().findViewById(R.id.custom_toast_message)).getText().toString());

		touch(fast);
		assertFalse(popup.isShowing());
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
