/*
 * Carries one boxed Boolean flag that is fixed at construction and may be null.
 */
package com.symetec.hbox.bean;

public class ChangeMianEvent {
	private Boolean flag;
	
	public ChangeMianEvent(Boolean flag){
		this.flag = flag;
	}

	public Boolean getFlag() {
		return flag;
	}
}
