/*
 * Returns each item's normal range as a new two-element array, low then high, so a caller can
 * change the array without affecting others.
 */
package com.symetec.hbox.utils;

/**
 * 各检测项目的正常范围 {下限, 上限}，尿酸单位umol/L，其余mmol/L
 */
public class TestDataConfig {

	public static double[] getGlucoseRange() {
		return new double[] { 3.9, 7.8 };
	}

	public static double[] getTriglycerideRange() {
		return new double[] { 0.40, 1.81 };
	}

	public static double[] getCholesterolRange() {
		return new double[] { 2.1, 5.2 };
	}

	public static double[] getUricAcidRange() {
		return new double[] { 89, 416 };
	}
}
