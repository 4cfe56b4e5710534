/*
 * Builds an About screen from a preference XML resource and turns four of its entries into
 * actions: opening a publisher search on the store, writing a contact email, sharing the app
 * through an editable message, and rating the app. onCreate builds the store web link once into
 * APP_LINK. The share text and the rating fallback both reuse it. The contact action first asks
 * isMailClientPresent whether any activity handles mailto intents, and shows a toast when none
 * does. Each click listener returns false after it has started its intent or dialog.
 */
package com.mirevik.speedcharger.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.ConstantData;

import java.util.List;

public class AboutUS extends PreferenceActivity {

	/**
	 * Web store page for this package, built in onCreate from getPackageName(). It is put into the
	 * share text and opened when no market app can handle the rating URI.
	 */
	private String APP_LINK;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findPreference calls below, because those keys only exist once the
		// XML has been added; otherwise findPreference returns null and setting a listener fails.
		addPreferencesFromResource(R.xml.preference);
		APP_LINK = "https://play.google.com/store/apps/details?id="
				+ getPackageName() + "";

		// Analytics is wrapped so that a failure is only logged and the rest of the screen is
		// still set up.
		try {
			ConstantData.set_firebase_analitics(AboutUS.this,
					"About Us", "");
		} catch (Exception e) {
			Log.e("AnalyticsView", e.toString());
		}
		Preference mailTo = findPreference("contactus");

		Preference shareapps = findPreference("shareapps");
		Preference RateThisapp = findPreference("RateThisapp");
		Preference MoreApps = findPreference("MoreApps");

		// Opens the store search results in whichever app handles ACTION_VIEW for that URL.
		MoreApps.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("http://play.google.com/store/search?q=pub:Sample+Dev+Studio"));
				startActivity(intent);
				return false;
			}
		});

		mailTo.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				// Checks for a mailto handler first, so the chooser only appears when some mail
				// app can take the intent.
				if (isMailClientPresent(AboutUS.this)) {

					// Opens a mail client chooser for the contact address.

					try {
						Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
								Uri.fromParts("mailto",
										"info@sampledev.example", null));

						// The subject is "Contact from - " followed by the app name string.
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact from - "+getString(R.string.app_name));

						startActivity(Intent.createChooser(emailIntent,
								"Send email..."));

					} catch (Exception e) {
						
					}
				} else {
					Toast.makeText(
							AboutUS.this,
							getResources().getString(
									R.string.Email_account_is_not_configured),
							Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		});

		shareapps.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference arg0) {

				// The edit layout goes into a dialog so the user can change the prefilled share
				// text before sending it.
				LayoutInflater li = LayoutInflater.from(AboutUS.this);
				View promptsView = li.inflate(R.layout.edit, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						AboutUS.this);
				alertDialogBuilder.setTitle(getString(R.string.app_name));
				alertDialogBuilder.setView(promptsView);
				final EditText edtText = (EditText) promptsView
						.findViewById(R.id.edtName);
				// The share text joins the top phrase, app name, middle phrase, store link and
				// bottom phrase with single spaces.
				String body = getString(R.string.Share_App_Body_top) + " "
						+ getString(R.string.app_name) + " "
						+ getString(R.string.Share_App_Body_middle) + " "
						+ APP_LINK + " "
						+ getString(R.string.Share_App_Body_bottom);
				edtText.setText(body);

				// Not cancelable, so the dialog closes only through Send or Cancel.
				alertDialogBuilder.setCancelable(false).setPositiveButton(
						getString(R.string.Send),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The text is read when Send is pressed, so any edits made in the
								// dialog are what gets shared.
								String finalString = edtText.getText()
										.toString();

								final Intent email = new Intent(
										android.content.Intent.ACTION_SEND);
								email.setType("text/plain");
								email.putExtra(android.content.Intent.EXTRA_EMAIL,
										new String[] {""});
								// setFlags replaces any flags already on the intent with
								// FLAG_ACTIVITY_NEW_TASK.
								email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								email.putExtra(Intent.EXTRA_SUBJECT,
										" "
												+ getString(R.string.app_name)
												+ " "
												+ getString(R.string.Share_Andoird)
												+ getString(R.string.Share_Application));
								email.putExtra(android.content.Intent.EXTRA_TEXT,
										finalString);
								try {

									startActivity(Intent.createChooser(email,
											"Send Message..."));

								} catch (ActivityNotFoundException ex) {

								}
							}
						}).setNegativeButton(getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();

							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
				return false;
			}
		});

		RateThisapp.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {

				try {
					// Tries the market: scheme first. If no app handles it, startActivity throws
					// and the catch opens APP_LINK instead.
					Uri marketUri = Uri.parse(String.format(
							"market://details?id=%s", getPackageName()));
					Intent marketIntent = new Intent(Intent.ACTION_VIEW)
							.setData(marketUri);
					startActivity(marketIntent);

				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_LINK)));
				}
				return false;
			}
		});
	}

	/**
	 * Returns true when at least one activity resolves ACTION_SENDTO with a bare mailto: URI. An
	 * empty list from queryIntentActivities gives false.
	 */
	public static boolean isMailClientPresent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

		if (list.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

}
