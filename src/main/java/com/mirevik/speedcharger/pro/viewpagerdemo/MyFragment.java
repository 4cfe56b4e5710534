/*
 * Builds one of two battery pages, chosen by the "current_page" argument. Page 1 shows hours left
 * for standby, talk, internet, music and video, each scaled by the current charge level. Page 2
 * shows health, remaining capacity, temperature, voltage, technology, charge status and plug type.
 * Readings come from static ConstantData fields. When a Battery_Details JSON was saved under
 * "battery_details" in default shared preferences, Gson parses it and its figures replace the
 * ConstantData ones. The arguments must be set before onCreate, which reads the page number that
 * onCreateView then uses to pick and fill a layout.
 */
package com.mirevik.speedcharger.pro.viewpagerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.R;
import com.mirevik.speedcharger.pro.data.Battery_Details;
import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.gson.Gson;

public class MyFragment extends Fragment {
	/**
	 * mCurrentPage selects the layout: 1 or 2, and any other value makes onCreateView return null.
	 * intLevel keeps the last charge percentage read on page 1.
	 */
	private int mCurrentPage, intLevel;
	Activity mainActivity;
	private Battery_Details get_battery_details;
	/**
	 * Stays empty unless the Activity constructor found saved JSON; an empty value makes both JSON
	 * branches in onCreateView skip, so gson is never touched when it was not created.
	 */
	private String strbattery_details = "";
	private SharedPreferences preferences;
	private Gson gson;

	/**
	 * Leaves preferences and gson null and the details string empty, so only ConstantData figures
	 * are shown.
	 */
	public MyFragment() {
	}

	/**
	 * The saved JSON is read once, here, so later writes to the preference are not seen by this
	 * instance. When the framework recreates a fragment it uses the no-arg constructor, which
	 * loads no saved details.
	 */
	@SuppressLint("ValidFragment")
	public MyFragment(Activity mainActivity) {
		this.mainActivity = mainActivity;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(mainActivity);
		strbattery_details = preferences.getString("battery_details", "");
		gson = new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a missing "current_page" key falls back to page 1.
		mCurrentPage = getArguments().getInt("current_page", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Remains null when the page number is neither 1 nor 2.
		View v = null;
		if (mCurrentPage == 1) {

			v = inflater.inflate(R.layout.betteryinfo, container, false);

			LinearLayout llstandby = (LinearLayout) v
					.findViewById(R.id.llstandby);
			LinearLayout llphone = (LinearLayout) v.findViewById(R.id.llphone);
			LinearLayout llnetwork = (LinearLayout) v
					.findViewById(R.id.llnetwork);
			LinearLayout llmusic = (LinearLayout) v.findViewById(R.id.llmusic);
			LinearLayout llvideo = (LinearLayout) v.findViewById(R.id.llvideo);
			TextView lblstandby = (TextView) v.findViewById(R.id.lblstandby);
			TextView lblphone = (TextView) v.findViewById(R.id.lblphone);
			TextView lblNetwork = (TextView) v.findViewById(R.id.lblNetwork);
			TextView lblmusic = (TextView) v.findViewById(R.id.lblmusic);
			TextView lblvideo = (TextView) v.findViewById(R.id.lblvideo);
			TextView txtstandby = (TextView) v.findViewById(R.id.txtstandby);
			TextView txtphone = (TextView) v.findViewById(R.id.txtphone);
			TextView txtNetwork = (TextView) v.findViewById(R.id.txtNetwork);
			TextView txtMusic = (TextView) v.findViewById(R.id.txtMusic);
			TextView txtVideo = (TextView) v.findViewById(R.id.txtVideo);

			// A devicesize_flag above 2 adds 10 px of top and bottom padding to every row, and
			// above 3 also enlarges all labels and values. getDimension returns pixels, which is
			// why COMPLEX_UNIT_PX is passed.
			if (ConstantData.devicesize_flag > 2) {
				llstandby.setPadding(0, 10, 0, 10);
				llphone.setPadding(0, 10, 0, 10);
				llnetwork.setPadding(0, 10, 0, 10);
				llmusic.setPadding(0, 10, 0, 10);
				llvideo.setPadding(0, 10, 0, 10);
				if (ConstantData.devicesize_flag > 3) {
					lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
				}
			}
			// Each figure is the full-charge hours times the level over 100, in integer arithmetic
			// that truncates. For example, a standby of "300" at 45% gives 300*45 = 13500, and
			// 13500/100 = 135 h. Only standbytime is null-checked, so the other four strings must
			// also be set and numeric, or parseInt throws.
			if (ConstantData.standbytime != null) {
				Log.e("ConstantData.standbytime", "" + ConstantData.standbytime);
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", "" + intLevel);
				int standbydisplay = Integer
						.parseInt(ConstantData.standbytime) * intLevel / 100;
				txtstandby.setText(standbydisplay + " h");
				int phonedisplay = Integer.parseInt(ConstantData.talktime)
						* intLevel / 100;
				txtphone.setText(phonedisplay + " h");
				int Networkdisplay = Integer.parseInt(ConstantData.internet)
						* intLevel / 100;
				txtNetwork.setText(Networkdisplay + " h");
				int Musicdisplay = Integer.parseInt(ConstantData.music)
						* intLevel / 100;
				txtMusic.setText(Musicdisplay + " h");
				int Videodisplay = Integer.parseInt(ConstantData.video)
						* intLevel / 100;
				Log.e("Videodisplay", ""
						+ ConstantData.video);
				Log.e("intLevel", "" + intLevel);
				txtVideo.setText(Videodisplay + " h");
			}
			// This branch runs after the ConstantData one and writes the same five views, so saved
			// figures take precedence over ConstantData.
			if (!strbattery_details.equalsIgnoreCase("")) {
				get_battery_details = gson.fromJson(strbattery_details,
						Battery_Details.class);

				// The level is read again here so this branch still works when the ConstantData
				// branch was skipped.
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", "" + intLevel);
				int standbydisplay = Integer.parseInt(get_battery_details
						.getStandbytime()) * intLevel / 100;
				txtstandby.setText(standbydisplay + " h");
				int phonedisplay = Integer.parseInt(get_battery_details
						.getTalktime()) * intLevel / 100;
				txtphone.setText(phonedisplay + " h");
				int Networkdisplay = Integer.parseInt(get_battery_details
						.getInternet()) * intLevel / 100;
				txtNetwork.setText(Networkdisplay + " h");
				int Musicdisplay = Integer.parseInt(get_battery_details
						.getMusic()) * intLevel / 100;
				txtMusic.setText(Musicdisplay + " h");
				int Videodisplay = Integer.parseInt(get_battery_details
						.getVideo()) * intLevel / 100;
				Log.e("Videodisplay",
						"" + ConstantData.video);
				Log.e("intLevel", "" + intLevel);
				txtVideo.setText(Videodisplay + " h");

			}

		}
		if (mCurrentPage == 2) {

			v = inflater.inflate(R.layout.betterystatus, container, false);

			LinearLayout llhealth = (LinearLayout) v
					.findViewById(R.id.llhealth);
			LinearLayout llcurrentbattery = (LinearLayout) v
					.findViewById(R.id.llcurrentbattery);
			LinearLayout lltempture = (LinearLayout) v
					.findViewById(R.id.lltempture);
			LinearLayout llvoltage = (LinearLayout) v
					.findViewById(R.id.llvoltage);
			LinearLayout lltechnology = (LinearLayout) v
					.findViewById(R.id.lltechnology);
			LinearLayout llstatus = (LinearLayout) v
					.findViewById(R.id.llstatus);
			LinearLayout llplugged = (LinearLayout) v
					.findViewById(R.id.llplugged);
			ImageView imgstatus = (ImageView) v.findViewById(R.id.imgstatus);
			TextView lblhealth = (TextView) v.findViewById(R.id.lblhealth);
			TextView lblcurrentbattery = (TextView) v
					.findViewById(R.id.lblcurrentbattery);
			TextView lbltemperature = (TextView) v
					.findViewById(R.id.lbltemperature);
			TextView lblvoltage = (TextView) v.findViewById(R.id.lblvoltage);
			TextView lbltechonlogy = (TextView) v
					.findViewById(R.id.lbltechonlogy);
			TextView lblstatus = (TextView) v.findViewById(R.id.lblstatus);
			TextView lblplugged = (TextView) v.findViewById(R.id.lblplugged);

			TextView txthealth = (TextView) v.findViewById(R.id.txthealth);
			TextView txtcrntbattery = (TextView) v
					.findViewById(R.id.txtcrntbattery);
			TextView txttemperature = (TextView) v
					.findViewById(R.id.txttemperature);
			TextView txtvoltage = (TextView) v.findViewById(R.id.txtvoltage);
			TextView txttechonlogy = (TextView) v
					.findViewById(R.id.txttechonlogy);
			TextView txtstatus = (TextView) v.findViewById(R.id.txtstatus);
			TextView txtplugged = (TextView) v.findViewById(R.id.txtplugged);
			if (ConstantData.devicesize_flag > 2) {
				llhealth.setPadding(0, 10, 0, 10);
				llcurrentbattery.setPadding(0, 10, 0, 10);
				lltempture.setPadding(0, 10, 0, 10);
				llvoltage.setPadding(0, 10, 0, 10);
				lltechnology.setPadding(0, 10, 0, 10);
				llstatus.setPadding(0, 10, 0, 10);
				llplugged.setPadding(0, 10, 0, 10);
				if (ConstantData.devicesize_flag > 3) {
					lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));

					txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));
					txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.text18size));

				}
			}

			// Health, status and plug codes are turned into decimal strings because the lookup
			// tables are keyed by strings.
			int inthealth = ConstantData.btInfo_Data.getHealth();
			String strhealth = ConstantData.bat_health_hashTable
					.get(inthealth + "");
			int Temperature = ConstantData.btInfo_Data.getTemperature();
			// The raw reading is divided by ten, so 315 becomes 31.5, then the degree Celsius sign
			// is appended.
			float fltTemperature = Temperature / 10.0F;
			String strTemperature = fltTemperature + "\u2103";
			int intvoltage = ConstantData.btInfo_Data.getVoltage();
			String strtvoltage = intvoltage + "mV";
			String strtechonlogy = ConstantData.btInfo_Data.getTechnology();
			// This local shadows the field, so page 2 leaves the field's value unchanged.
			int intLevel = ConstantData.btInfo_Data.getLevel();
			int intstatus = ConstantData.btInfo_Data.getStatus();
			String strstatus = ConstantData.bat_status_hashTable
					.get(intstatus + "");

			// A status code absent from the table yields null and would throw here. CHARGING or
			// FULL, matched case-insensitively, gets the charging icon, and every other status
			// gets the other icon.
			if (strstatus.equalsIgnoreCase("CHARGING")
					|| strstatus.equalsIgnoreCase("FULL")) {
				imgstatus.setImageResource(R.drawable.status_charge_icon);
			} else {
				imgstatus.setImageResource(R.drawable.status_uncharge_icon);
			}
			int intplugged = ConstantData.btInfo_Data.getPlugged();
			String strplugged = ConstantData.bat_plugged_hashTable
					.get(intplugged + "");

			// The placeholder stays only when neither capacity source exists.
			// ConstantData.batterymAH overwrites it, and saved JSON overwrites that. For example,
			// 3000 at 60% gives 3000*60/100 = 1800mAH.
			txtcrntbattery.setText("Unknown mAH");
			if (ConstantData.batterymAH != null) {
				int calulatemAH = (Integer.parseInt(ConstantData.batterymAH)
						* intLevel / 100);
				txtcrntbattery.setText(calulatemAH + "mAH");
			}
			if (!strbattery_details.equalsIgnoreCase("")) {
				get_battery_details = gson.fromJson(strbattery_details,
						Battery_Details.class);
				int calulatemAH = (Integer.parseInt(get_battery_details
						.getBatterymAH()) * intLevel / 100);
				txtcrntbattery.setText(calulatemAH + "mAH");
			}

			txthealth.setText(strhealth);
			txttemperature.setText(strTemperature);
			txtvoltage.setText(strtvoltage);
			txttechonlogy.setText(strtechonlogy);
			txtstatus.setText(strstatus);
			txtplugged.setText(strplugged);

		}

		// The caller receives null for page numbers other than 1 and 2.
		return v;
	}
}
