package com.sbstrm.appirater;

// Small replacement for the Appirater rate-this-app prompt library (not served by any registry here).
// appLaunched counts the launches; after LAUNCHES_UNTIL_PROMPT of them it asks the user to rate appName.

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public class Appirater {
	public static String appName = "";
	private static final int LAUNCHES_UNTIL_PROMPT = 10;
	private static final String PREFS_NAME = "appirater";

	public static void appLaunched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean("dontshow", false))
			return;
		int launches = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launches).commit();
		if (launches < LAUNCHES_UNTIL_PROMPT)
			return;

		new AlertDialog.Builder(context)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy using " + appName + ", would you mind taking a moment to rate it?")
				.setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshow", true).commit();
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (Exception e) {
							Log.e("Appirater", e.toString());
						}
					}
				})
				.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putInt("launch_count", 0).commit();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshow", true).commit();
					}
				})
				.show();
	}
}
