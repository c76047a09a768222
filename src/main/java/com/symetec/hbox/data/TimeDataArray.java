/*
 * Builds chart axis labels. The get methods refill fixed-size static arrays in place, starting
 * from today's date, and selectLabels picks the array that matches a series by its length. Each
 * get method must run before its array is used, because the arrays start as nulls and selectLabels
 * only returns the shared array without filling it. Day labels are date strings with their first
 * five characters dropped. Slot arrays hold eight entries per day, and only the first of each
 * eight is labelled.
 */
package com.symetec.hbox.data;

import com.symetec.hbox.usb.DataParser.DataType;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;

public class TimeDataArray {
	/**
	 * Nine entries; selectLabels picks this array for glucose series of length 9 to 17, since
	 * length/9 == 1 there.
	 */
	public static final String[] cycleLabels = new String[9];
	/**
	 * 56 is 7 days × 8 slots; in the same way the two-week slot array has 112 entries and the
	 * thirty-day one has 240.
	 */
	public static final String[] weekSlotDates = new String[56];
	public static final String[] weekDates = new String[7];
	public static final String[] twoWeekSlotDates = new String[112];
	public static final String[] twoWeekDates = new String[14];
	public static final String[] thirtyDaySlotDates = new String[240];
	public static final String[] thirtyDates = new String[30];
	public static final String[] sixtyDates = new String[60];
	public static final String[] sixtyDaySlotDates = new String[180];
	public static final String[] yearDates = new String[365];
	public static final String[] peakLabels = new String[] { "", "最高值", "最低值", "" };
	public static final String[] glucoseTimeLabels = new String[] { "餐前", "空腹", "餐后", "睡前" };
	/**
	 * These are captured once at class load, so labels built from them keep the load-time date
	 * rather than the date of each call.
	 */
	static int baseYear = DateUtils.getYear();
	static int baseMonth = DateUtils.getMonth() + 1;
	static int baseDay =DateUtils.getDayOfMonth();
	
	public static final String[] mealTimeLabels = new String[] { "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后","睡前" };
	/**
	 * Slot start times in ascending order, parallel to mealTimeLabels; findMealIndex depends on
	 * that order.
	 */
	public static final String[] mealTimes = new String[] { "00:00", "04:45", "07:45", "10:15", "12:45", "15:45", "18:45","21:00"};

	// index of the meal time slot that the given "HH:mm" time falls into
	public final static int findMealIndex(String stime){
		try {
			// Starts at 1 and returns i-1 at the first start time for which compareDates gives -1.
			// If no earlier check returns and the last compare gives 0 or more, it returns 7. It
			// returns -1 when compareDates throws.
			for (int i = 1; i < mealTimes.length; i++) {
				int ret = DateUtils.compareDates(stime, mealTimes[i], "HH:mm");
				if(ret == -1){
					return i-1;
				}else if(i == mealTimes.length-1 && ret>=0){
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public final static String[] getCycleLabels() {
		// Drops the first 11 characters of the current date-time and passes the rest to
		// findMealIndex.
		String sTime = DateUtils.getCurrentDateTime().substring(11);
		L.log("sTime"+sTime);
		int mealIndex = findMealIndex(sTime);
		// Fills nine labels by walking forward through the eight slots and wrapping to 0, so the
		// starting slot repeats at the end. For example, a start of 6 gives slots 6, 7, 0, 1, 2,
		// 3, 4, 5, 6.
		for (int i = 0; i < cycleLabels.length; i++) {
			// The comparison is by label text, so only slot 0 is shown as the base month and day,
			// such as 3-5.
			if(!mealTimeLabels[mealIndex].equals(mealTimeLabels[0])){
				cycleLabels[i] = mealTimeLabels[mealIndex];
			}else{
				cycleLabels[i] = (baseMonth + "-" + baseDay);
			}
			if (mealIndex < mealTimeLabels.length - 1) {
				mealIndex++;
			}else{
				mealIndex = 0;
			}
		}
		return cycleLabels;
	}
	
	public final static String[] selectLabels(DataType dataType, String[] labels){
		if(dataType.equals(DataType.TYPE_Glucose)){
			if(labels.length/9 ==1 ){
				labels = cycleLabels;
			}else{
				// Glucose series carry eight slots per day, so length/8 gives the day count: 56 →
				// 7, 112 → 14, 240 → 30. Integer division also maps 57 to 63 to 7. Other lengths
				// return the caller's array unchanged.
				switch (labels.length/8) {
				case 7:
					labels = weekSlotDates;
					break;
				case 14:
					labels = twoWeekSlotDates;
					break;
				case 30:
					labels = thirtyDaySlotDates;
					break;
				default:
				}
			}
		}else{
			// Other series have one point per day and are matched by exact length; an unmatched
			// length returns the caller's array.
			switch (labels.length) {
			case 7:
				labels = weekDates;
				break;
			case 14:
				labels = twoWeekDates;
				break;
			case 30:
				labels = thirtyDates;
				break;
			case 60:
				labels = sixtyDates;
				break;
			default:
			}
		}
		return labels;
	}
	
	public final static String[] getWeekSlotDates() {
		L.log("firstDate"+DateUtils.getDateAfterDays(-6));
		for (int i = 0; i < weekSlotDates.length; i++) {
			// Only every eighth slot gets a date: i=0 is six days ago, i=8 is five days ago, and
			// i=48 is today; the other slots are blank.
			if (i % 8 == 0) {
				String tempDate = DateUtils.getDateAfterDays(-(6-i/8 ));
				tempDate = tempDate.substring(5);
				weekSlotDates[i] = tempDate;
			} else {
				weekSlotDates[i] = "";
			}
		}
		return weekSlotDates;
	}

	public final static String[] getWeekDates() {
		L.log("firstDate"+DateUtils.getDateAfterDays(-7));
		for (int i = 0; i < weekDates.length; i++) {
			// i=0 is six days ago and i=6 is today, so the array reads from oldest to newest.
			int daysAgo = 6 - i;
			String tempDate = DateUtils.getDateAfterDays(-daysAgo);
			tempDate = tempDate.substring(5);
			if (daysAgo == 0){
				L.log("tempDate"+ tempDate);
			}
			weekDates[i] = tempDate;
		}
		return weekDates;
	}

	public final static String[] getTwoWeekSlotDates() {
		for (int i = 0; i < twoWeekSlotDates.length; i++) {
			if (i % 8 == 0) {
				// Same eight-per-day pattern over 14 days; i=104 gives 13-13=0, which is today.
				String tempDate = DateUtils.getDateAfterDays(-(13-i/8 ));
				tempDate = tempDate.substring(5);
				twoWeekSlotDates[i] = tempDate;
			} else {
				twoWeekSlotDates[i] = "";
			}
		}
		return twoWeekSlotDates;
	}

	public final static String[] getTwoWeekDates() {
		for (int i = 0; i < twoWeekDates.length; i++) {
			// i=0 is 13 days ago and i=13 is today.
			String tempDate = DateUtils.getDateAfterDays(-(13-i ));
			tempDate = tempDate.substring(5);
			twoWeekDates[i] = tempDate;
		}
		return twoWeekDates;
	}

	public final static String[] getThirtyDaySlotDates() {
		for (int i = 0; i < thirtyDaySlotDates.length; i++) {
			if (i % 8 == 0) {
				// Eight slots per day over 30 days; i=232 gives 29-29=0, which is today.
				String tempDate = DateUtils.getDateAfterDays(-(29-i/8 ));
				tempDate = tempDate.substring(5);
				thirtyDaySlotDates[i] = tempDate;
			} else {
				thirtyDaySlotDates[i] = "";
			}
		}
		return thirtyDaySlotDates;
	}

	public final static String[] getThirtyDates() {
		for (int i = 0; i < thirtyDates.length; i++) {
			// i=0 is 29 days ago and i=29 is today.
			String tempDate = DateUtils.getDateAfterDays(-(29-i));
			tempDate = tempDate.substring(5);
			thirtyDates[i] = tempDate;
		}
		return thirtyDates;
	}
	
	public final static String[] getSixtyDates() {
		for (int i = 0; i < sixtyDates.length; i++) {
			// i=0 is 59 days ago and i=59 is today.
			String tempDate = DateUtils.getDateAfterDays(-(59 - i));
			tempDate = tempDate.substring(5);
			sixtyDates[i] = tempDate;
		}
		return sixtyDates;
	}
}
