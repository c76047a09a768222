/*
 * Shows a toast when a chart point is tapped. The line the point lies on gives its status label,
 * and the current dataType on MainData picks the item name and unit. For a data type outside the
 * four listed, nothing is shown. Deselection is ignored.
 */
package com.symetec.hbox.ui.main;

import com.symetec.hbox.usb.DataParser;
import com.symetec.hbox.utils.L;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

class ValueTouchListener implements LineChartOnValueSelectListener {
	final MainData mainData;

	ValueTouchListener(MainData mainData) {
		this.mainData = mainData;
	}

	@Override
	public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
		// 按所在的线区分正常、偏高、偏低
		String s = "";
		// lineIndex follows the order refreshChart adds lines: 0 values, 1 above the high
		// threshold, 2 below the low threshold. Any other line leaves s empty.
		if (lineIndex == 0) {
			s = "正常";
		} else if (lineIndex == 1) {
			s = "偏高";
		} else if (lineIndex == 2) {
			s = "偏低";
		}
		// Units match the Y axis: umol/L for uric acid and mmol/L for the other items.
		if (mainData.dataType == DataParser.DataType.TYPE_UricAcid) {
			// value.getY() is the plotted float, so it is concatenated in Java float form, e.g.
			// 5.6 prints as 5.6.
			L.showToast(mainData.getActivity(), "尿酸含量：" + value.getY() + "umol/L--状态:" + s);
		} else if (mainData.dataType == DataParser.DataType.TYPE_Glucose) {
			L.showToast(mainData.getActivity(), "血糖含量：" + value.getY() + "mmol/L--状态:" + s);
		} else if (mainData.dataType == DataParser.DataType.TYPE_Cholesterol) {
			L.showToast(mainData.getActivity(), "胆固醇含量：" + value.getY() + "mmol/L--状态:" + s);
		} else if (mainData.dataType == DataParser.DataType.TYPE_Triglyceride) {
			L.showToast(mainData.getActivity(), "甘油三酯含量：" + value.getY() + "mmol/L--状态:" + s);
		}
	}

	/**
	 * Nothing to undo, because the toast goes away on its own.
	 */
	@Override
	public void onValueDeselected() {
	}

}
