package com.mirevik.speedcharger.pro.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.speedcharger.pro.R;

import java.util.ArrayList;

/**
 * Grid of running apps on the optimize screen: icon and name of each app.
 * With fade_out set every cell fades out (the apps are about to be killed).
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
	private Context context;
	private int layoutResourceId;
	private boolean fade_out;

	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<Item> data, boolean fade_out) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.fade_out = fade_out;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layoutResourceId,
					parent, false);
		}

		ImageView imgItem = (ImageView) row.findViewById(R.id.item_image);
		TextView txtItem = (TextView) row.findViewById(R.id.item_text);

		Item item = getItem(position);
		imgItem.setImageDrawable(item.getImage());
		txtItem.setText(item.getTitle());

		if (fade_out) {
			row.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_out));
		}
		return row;
	}
}
