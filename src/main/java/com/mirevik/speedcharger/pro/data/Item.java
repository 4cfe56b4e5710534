package com.mirevik.speedcharger.pro.data;

import android.graphics.drawable.Drawable;

public class Item {
	Drawable image;
	String title;

	public Item(Drawable image, String title) {
		this.image = image;
		this.title = title;
	}

	public Drawable getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

}
