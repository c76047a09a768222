/*
 * Names the five chart periods, from one day to two months.
 */
package com.symetec.hbox.ui.main;

//日期类型
public enum DateType {
	TYPE_oneDay, TYPE_oneWeek, TYPE_twoWeek, TYPE_oneMonth, TYPE_twoMonth;
}
