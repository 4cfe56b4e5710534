package com.mirevik.speedcharger.pro.data;

import java.util.ArrayList;

public class Manufacture {
	String companyname;
	ArrayList<MakedataModel> model;

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public ArrayList<MakedataModel> getModel() {
		return model;
	}

	public void setModel(ArrayList<MakedataModel> model) {
		this.model = model;
	}

}
