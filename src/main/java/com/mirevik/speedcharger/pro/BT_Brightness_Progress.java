/*
 * Lets the user pick a brightness percentage on a SeekBar and passes the chosen percentage back to
 * the caller as the flags of the launching intent. Progress values are converted as if the bar
 * runs to 255. On start it reads saved Advance_Mode_data JSON from the default preferences. Once
 * ConstantData.advancebrighness has been set by an earlier back press, it uses the stored
 * "brightness" int instead of the JSON value. Pressing back sets that shared flag and commits the
 * last percentage under "brightness".
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.data.Advance_Mode_data;
import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.gson.Gson;

public class BT_Brightness_Progress extends Activity {
	private TextView txtbrighnesscontroll;
	private SeekBar brighnesscontroll;
	private float brighnessvalue;
	private Intent intbrightness;
	/**
	 * Defaults used when no mode data is saved: 25 percent and progress 63 (25*255/100 = 63.75,
	 * truncated).
	 */
	private int seebbarvalue = 63, intbrighness = 25, percentagevalue;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Advance_Mode_data get_text_data;
	private String stradMode_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.btry_brightness_progress);

		intbrightness = getIntent();

		brighnesscontroll = (SeekBar) findViewById(R.id.brighnesscontroll);
		txtbrighnesscontroll = (TextView) findViewById(R.id.txtbrighnesscontroll);
		txtbrighnesscontroll.setText(intbrighness + " %");

		preferences = PreferenceManager
				.getDefaultSharedPreferences(BT_Brightness_Progress.this);
		editor = preferences.edit();
		stradMode_data = preferences.getString("adMode_data", "");

		Gson gson = new Gson();

		// An empty string means no mode data has been saved, so the defaults above stand.
		if (!stradMode_data.equalsIgnoreCase("")) {
			get_text_data = gson.fromJson(stradMode_data,
					Advance_Mode_data.class);

			if (ConstantData.advancebrighness == true) {
				intbrighness = preferences.getInt("brightness", 0);
				txtbrighnesscontroll.setText(intbrighness + " %");
				// Percent becomes progress by p*255/100; for example, 40 percent gives progress
				// 102.
				seebbarvalue = intbrighness * 255 / 100;
			} else {
				intbrighness = get_text_data.getBrightness();
				txtbrighnesscontroll.setText(intbrighness + " %");
				seebbarvalue = intbrighness * 255 / 100;
			}
		}
		brighnesscontroll.setProgress(seebbarvalue);
		percentagevalue = intbrighness;


		brighnesscontroll
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						// On release, progress at or below 10 is raised to 10, so the lowest
						// reported value is 10*100/255 = 3 percent.
						if (seebbarvalue <= 10) {
							seebbarvalue = 10;
							seekBar.setProgress(seebbarvalue);
						}

						// Computed only for the log line. It divides raw progress by 100.
						brighnessvalue = seebbarvalue / 100f;
						Log.e("brighnessvalue", brighnessvalue + "");

						percentagevalue = seebbarvalue * 100 / 255;
						txtbrighnesscontroll.setText(percentagevalue + " %");

						// The percentage goes back in the result intent's flags. setResult runs on
						// every release, so the caller receives the last released value.
						intbrightness.setFlags(percentagevalue);
						setResult(RESULT_OK, intbrightness);

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

						percentagevalue = seebbarvalue * 100 / 255;
						txtbrighnesscontroll.setText(percentagevalue + " %");
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						seebbarvalue = progress;

						// Low values show as 10, the value the slider keeps on release; the stored progress stays as is.
						int displayvalue;
						if (progress <= 10) {
							displayvalue = 10;
						} else {
							displayvalue = progress;
						}

						// Example: progress 128 shows 128*100/255 = 50 percent.
						percentagevalue = displayvalue * 100 / 255;

						txtbrighnesscontroll.setText(percentagevalue + " %");

					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Marks that a user value exists, so the next onCreate reads "brightness" from preferences
		// instead of the mode data.
		ConstantData.advancebrighness = true;
		
		// Saves the percentage last shown. commit writes it synchronously before the activity goes
		// away.
		editor.putInt("brightness", percentagevalue);
		editor.commit();
	}

}
