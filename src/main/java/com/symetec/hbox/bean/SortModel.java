/*
 * Pairs a display name with a sort letter. SortAdapter groups rows by the first character of the
 * sort letter, so that string must be non-empty.
 */
package com.symetec.hbox.bean;

public class SortModel {
	private String name;
	private String sortLetter;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetter() {
		return this.sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
