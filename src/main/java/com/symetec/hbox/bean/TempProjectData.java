/*
 * Holds an int status and a boxed Float reading that stays null until set. The status has a setter
 * but no getter, so it is read through the public field or toString.
 */
package com.symetec.hbox.bean;

public class TempProjectData {
	public int status;
	public Float tempData = null;
		
	public Float getTempData() {
		return tempData;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTempData(Float tempData) {
		this.tempData = tempData;
	}
	
	@Override
	public String toString() {
		return "status=" + status + " <=> tempData=" + tempData ;
	}
}
