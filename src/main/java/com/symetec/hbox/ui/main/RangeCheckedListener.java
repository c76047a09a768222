/*
 * Responds to the range radio group by colouring the checked button white and the other three
 * half-white, storing the chosen index on the shared MainData and then reloading the chart so it
 * uses the new range. The four checks are separate ifs, so the checked id is compared against
 * every button. Each matching branch logs the new index.
 */
package com.symetec.hbox.ui.main;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.L;

/**
 * Keeps the four range buttons' text colours and checkedRangeIndex in step with the checked
 * button: rb0 gives 1, rb1 gives 2, rb2 gives 3 and rb3 gives 4.
 */
class RangeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MainData mainData;

	RangeCheckedListener(MainData mainData) {
		this.mainData = mainData;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Read once per change and shared by the three buttons that are not selected.
		int notSelTextColor = mainData.getResources().getColor(R.color.white_color_half0);
		if(checkedId == mainData.rb0.getId()) {
			mainData.rb0.setTextColor(Color.WHITE);
			mainData.rb1.setTextColor(notSelTextColor);
			mainData.rb2.setTextColor(notSelTextColor);
			mainData.rb3.setTextColor(notSelTextColor);
			// The stored index is 1-based, one more than the button's position in rb0 to rb3.
			mainData.checkedRangeIndex = 1;
			L.log("rb_check_num" + mainData.checkedRangeIndex);
		}

		if(checkedId == mainData.rb1.getId()) {
			mainData.rb0.setTextColor(notSelTextColor);
			mainData.rb1.setTextColor(Color.WHITE);
			mainData.rb2.setTextColor(notSelTextColor);
			mainData.rb3.setTextColor(notSelTextColor);
			mainData.checkedRangeIndex = 2;
			L.log("rb_check_num" + mainData.checkedRangeIndex);
		}

		if(checkedId == mainData.rb2.getId()) {
			mainData.rb0.setTextColor(notSelTextColor);
			mainData.rb1.setTextColor(notSelTextColor);
			mainData.rb2.setTextColor(Color.WHITE);
			mainData.rb3.setTextColor(notSelTextColor);
			mainData.checkedRangeIndex = 3;
			L.log("rb_check_num" + mainData.checkedRangeIndex);
		}

		if(checkedId == mainData.rb3.getId()) {
			mainData.rb0.setTextColor(notSelTextColor);
			mainData.rb1.setTextColor(notSelTextColor);
			mainData.rb2.setTextColor(notSelTextColor);
			mainData.rb3.setTextColor(Color.WHITE);
			mainData.checkedRangeIndex = 4;
			L.log("rb_check_num" + mainData.checkedRangeIndex);
		}

		// Reloads on every change. An id matching none of the buttons leaves the index as it was.
		mainData.reloadChart();
	}
}
