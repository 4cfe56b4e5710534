package com.mirevik.speedcharger.pro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirevik.speedcharger.pro.data.ConstantData;

/**
 * Lists the standby times of ConstantData.values; a tap returns the chosen
 * index to BT_Advance_Customized_Mode in the flags of its own intent.
 */
public class BT_Stand_By_Time extends ListActivity {
	private Intent intstandbytime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intstandbytime = getIntent();

		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				ConstantData.values));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		intstandbytime.setFlags(position);
		setResult(RESULT_OK, intstandbytime);
		finish();
	}
}
