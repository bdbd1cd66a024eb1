/*
 * Fixed tag strings for the five main tabs, one constant each: search, favorites, jeepsing,
 * history and more.
 */
package com.zallenor.classes;

public class AppConstants {
	public final static String TAB_SEARCH = "tab_a_identifier";
	public final static String TAB_FAVORITES = "tab_b_identifier";
	public final static String TAB_JEEPSING = "tab_c_identifier";
	public final static String TAB_HISTORY = "tab_d_identifier";
	public final static String TAB_MORE = "tab_e_identifier";
}
