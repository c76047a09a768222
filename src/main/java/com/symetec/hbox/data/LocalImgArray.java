/*
 * Static tables of drawable resource ids for three icon groups. Within each group the arrays hold
 * the same drawables in the same order and differ only in which single position uses the _sl
 * drawable. A caller picks the array whose _sl position matches the chosen item.
 */
package com.symetec.hbox.data;

import com.symetec.hbox.R;

// drawable resource ids; each set marks a different item as selected
public class LocalImgArray
{
	/**
	 * Department group: iconSetN has its _sl entry at index N-1, so iconSet1 to iconSet4 cover
	 * indexes 0 to 3.
	 */
	public static int[] iconSet1 = { R.drawable.department1_sl, R.drawable.department2, R.drawable.department3, R.drawable.department4 };
	public static int[] iconSet2 = { R.drawable.department1, R.drawable.department2_sl, R.drawable.department3, R.drawable.department4 };
	public static int[] iconSet3 = { R.drawable.department1, R.drawable.department2, R.drawable.department3_sl, R.drawable.department4 };
	public static int[] iconSet4 = { R.drawable.department1, R.drawable.department2, R.drawable.department3, R.drawable.department4_sl };
	
	/**
	 * Crowd group of five icons: iconSet5 marks index 0 and iconSet9 marks index 4, so index k
	 * maps to iconSet(5+k).
	 */
	public static int[] iconSet5 = { R.drawable.crowd1_sl, R.drawable.crowd2, R.drawable.crowd3, R.drawable.crowd4, R.drawable.crowd5 };
	public static int[] iconSet6 = { R.drawable.crowd1, R.drawable.crowd2_sl, R.drawable.crowd3, R.drawable.crowd4, R.drawable.crowd5 };
	public static int[] iconSet7 = { R.drawable.crowd1, R.drawable.crowd2, R.drawable.crowd3_sl, R.drawable.crowd4, R.drawable.crowd5 };
	public static int[] iconSet8 = { R.drawable.crowd1, R.drawable.crowd2, R.drawable.crowd3, R.drawable.crowd4_sl, R.drawable.crowd5 };
	public static int[] iconSet9 = { R.drawable.crowd1, R.drawable.crowd2, R.drawable.crowd3, R.drawable.crowd4, R.drawable.crowd5_sl };
	
	/**
	 * Med group: iconSet10 to iconSet13 mark indexes 0 to 3, so index k maps to iconSet(10+k).
	 */
	public static int[] iconSet10 = { R.drawable.med1_sl, R.drawable.med2, R.drawable.med3, R.drawable.med4 };
	public static int[] iconSet11 = { R.drawable.med1, R.drawable.med2_sl, R.drawable.med3, R.drawable.med4 };
	public static int[] iconSet12 = { R.drawable.med1, R.drawable.med2, R.drawable.med3_sl, R.drawable.med4 };
	public static int[] iconSet13 = { R.drawable.med1, R.drawable.med2, R.drawable.med3, R.drawable.med4_sl };
}
