// Stand-in for the ad-exchange SDK's settings: only the ones that PopWindow sets.
package com.umeng.xp.common;

public class ExchangeConstants {
	public static boolean full_screen;
	public static boolean ONLY_CHINESE;
	public static boolean handler_auto_expand;
	public static boolean handler_left;
	public static boolean DEBUG_MODE;
	public static String text_color;
	public static boolean CONTAINER_AUTOEXPANDED;
}
