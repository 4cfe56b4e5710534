package com.oneaudience.sdk;

// Stand-in for the OneAudience audience/ad SDK (its service is not available here): init only logs.

import android.content.Context;
import android.util.Log;

public class OneAudience {
	public static void init(Context context, String appKey) {
		Log.i("OneAudience", "init " + context.getPackageName());
	}
}
