/*
 * Holds one set of device-setting choices as plain mutable state: nine on/off flags and two
 * integers, each reached through a getter and setter that store or return the value unchanged,
 * with no range checks and no defaults beyond Java's own.
 */
package com.mirevik.speedcharger.pro.data;

public class Advance_Mode_data {
	/**
	 * These fields have no access modifier, so other classes in this package can read or write
	 * them directly without the accessors; a new instance starts with every flag false.
	 */
	boolean advancemode, autosave, wifi, bluetooth, mute, vibrate, synch, mobiledata, flight_mode;
	/**
	 * Both start at 0, and their setters accept any int, including negatives.
	 */
	int brightness, standbytime;

	public boolean isAdvancemode() {
		return advancemode;
	}

	public void setAdvancemode(boolean advancemode) {
		this.advancemode = advancemode;
	}

	public boolean isAutosave() {
		return autosave;
	}

	public void setAutosave(boolean autosave) {
		this.autosave = autosave;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public boolean isBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(boolean bluetooth) {
		this.bluetooth = bluetooth;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public boolean isSynch() {
		return synch;
	}

	public void setSynch(boolean synch) {
		this.synch = synch;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getStandbytime() {
		return standbytime;
	}

	public void setStandbytime(int standbytime) {
		this.standbytime = standbytime;
	}

	public boolean isMobiledata() {
		return mobiledata;
	}

	public void setMobiledata(boolean mobiledata) {
		this.mobiledata = mobiledata;
	}

	public boolean isFlight_mode() {
		return flight_mode;
	}

	public void setFlight_mode(boolean flight_mode) {
		this.flight_mode = flight_mode;
	}

}
