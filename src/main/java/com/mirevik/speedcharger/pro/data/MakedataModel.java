package com.mirevik.speedcharger.pro.data;

public class MakedataModel {
	String makename;
	String[] modeldata;

	public String getMakename() {
		return makename;
	}

	public void setMakename(String makename) {
		this.makename = makename;
	}

	public String[] getModeldata() {
		return modeldata;
	}

	public void setModeldata(String[] modeldata) {
		this.modeldata = modeldata;
	}

}
