// Stand-in for ifeng's statistics settings: the appkey the client data is posted under.
package com.ifeng.ums.common;

public class CommonUtil {
	public static String UMS_APPKEY = "";
}
