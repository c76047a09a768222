/*
 * Holds ten independent string slots with plain getters and setters. Each slot starts as an empty
 * string, so a slot that was never set reads as "" rather than null.
 */
package com.symetec.hbox.bean;

public class DateDataList {
	/**
	 * The fields are package-private, so other classes in this package can read and write them
	 * without going through the accessors.
	 */
	String value1 = "";
	String value2 = "";
	String value3 = "";
	String value4 = "";
	String value5 = "";
	String value6 = "";
	String value7 = "";
	String value8 = "";
	String value9 = "";
	String value10 = "";
	
	public String getValue1() {
		return value1;
	}
	/**
	 * The setters accept null, which then replaces the empty default.
	 */
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	public String getValue2() {
		return value2;
	}
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	public String getValue3() {
		return value3;
	}
	public void setValue3(String value3) {
		this.value3 = value3;
	}
	public String getValue4() {
		return value4;
	}
	public void setValue4(String value4) {
		this.value4 = value4;
	}
	public String getValue5() {
		return value5;
	}
	public void setValue5(String value5) {
		this.value5 = value5;
	}
	public String getValue6() {
		return value6;
	}
	public void setValue6(String value6) {
		this.value6 = value6;
	}
	public String getValue7() {
		return value7;
	}
	public void setValue7(String value7) {
		this.value7 = value7;
	}
	public String getValue8() {
		return value8;
	}
	public void setValue8(String value8) {
		this.value8 = value8;
	}
	public String getValue9() {
		return value9;
	}
	public void setValue9(String value9) {
		this.value9 = value9;
	}
	public String getValue10() {
		return value10;
	}
	public void setValue10(String value10) {
		this.value10 = value10;
	}
}
