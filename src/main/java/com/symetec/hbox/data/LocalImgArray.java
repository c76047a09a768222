package com.symetec.hbox.data;

// drawable resource ids; each set marks a different item as selected
public class LocalImgArray
{
	/**
	 * Within each group, the k-th set differs from its siblings only at index k-1, and the rest of
	 * its entries match.
	 */
	public static int[] iconSet1 = { 2130837600, 2130837601, 2130837603, 2130837605 };
	public static int[] iconSet2 = { 2130837599, 2130837602, 2130837603, 2130837605 };
	public static int[] iconSet3 = { 2130837599, 2130837601, 2130837604, 2130837605 };
	public static int[] iconSet4 = { 2130837599, 2130837601, 2130837603, 2130837606 };
	
	/**
	 * This group has five entries per set, against four in the other groups, so its sets are not
	 * interchangeable with theirs.
	 */
	public static int[] iconSet5 = { 2130837589, 2130837590, 2130837592, 2130837594, 2130837596 };
	public static int[] iconSet6 = { 2130837588, 2130837591, 2130837592, 2130837594, 2130837596 };
	public static int[] iconSet7 = { 2130837588, 2130837590, 2130837593, 2130837594, 2130837596 };
	public static int[] iconSet8 = { 2130837588, 2130837590, 2130837592, 2130837595, 2130837596 };
	public static int[] iconSet9 = { 2130837588, 2130837590, 2130837592, 2130837594, 2130837597 };
	
	public static int[] iconSet10 = { 2130837662, 2130837663, 2130837665, 2130837667 };
	public static int[] iconSet11 = { 2130837661, 2130837664, 2130837665, 2130837667 };
	public static int[] iconSet12 = { 2130837661, 2130837663, 2130837666, 2130837667 };
	public static int[] iconSet13 = { 2130837661, 2130837663, 2130837665, 2130837668 };
}
