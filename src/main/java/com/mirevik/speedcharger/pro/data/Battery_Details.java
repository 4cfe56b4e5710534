package com.mirevik.speedcharger.pro.data;

public class Battery_Details {
	String standbytime;
	String talktime;
	String internet;
	String music;
	String video;
	String batterymAH;

	public String getStandbytime() {
		return standbytime;
	}

	public String getTalktime() {
		return talktime;
	}

	public String getInternet() {
		return internet;
	}

	public String getMusic() {
		return music;
	}

	public String getVideo() {
		return video;
	}

	public String getBatterymAH() {
		return batterymAH;
	}

}
