/*
 * Holds one measurement record: an id string, a datetime string, an int status, and boxed Double
 * readings for temperature, BG, TG, CH and UA, each null unless supplied. The fields are public
 * and are also exposed through getters and setters. toString joins all of them except _id into one
 * line.
 */
package com.symetec.hbox.bean;

public class ProjectTestData {

	/**
	 * Neither constructor sets _id and it has no accessor, so it stays 0 unless assigned directly.
	 */
	public int _id;
	public String id = null;
	public String datetime;
	public int status;
	/**
	 * A boxed Double keeps an absent reading (null) distinct from 0.0, and toString prints it as
	 * "null".
	 */
	public Double temperature = null;
	public Double BG = null;
	public Double TG = null;
	public Double CH = null;
	public Double UA = null;

	
	public ProjectTestData() {
		super();
	}

	/**
	 * Stores each argument as given and leaves _id at 0.
	 */
	public ProjectTestData(String id, String datetime, int status, Double temperature, Double BG,
			Double TG, Double CH, Double UA) {
		super();
		this.id = id;
		this.datetime = datetime;
		this.status = status;
		this.temperature = temperature;
		this.BG = BG;
		this.TG = TG;
		this.CH = CH;
		this.UA = UA;
	}

	public Double getBG() {
		return BG;
	}

	public Double getCH() {
		return CH;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public int getStatus()
	{
		return this.status;
	}

	public Double getTG() {
		return TG;
	}

	public Double getTemperature() {
		return temperature;
	}

	public Double getUA() {
		return UA;
	}

	public void setBG(Double bG) {
		BG = bG;
	}

	public void setCH(Double cH) {
		CH = cH;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public void setTG(Double tG) {
		TG = tG;
	}

	public void setTemperature(Double temperature) {
		this.temperature = temperature;
	}

	public void setUA(Double uA) {
		UA = uA;
	}
	@Override
	public String toString() {
		return "id:" + id + " datetime=" + datetime + " status=" + status + " temperature="
				+ temperature + " BG=" + BG + " TG=" + TG + " CH=" + CH + " UA="
				+ UA;
	}
}
