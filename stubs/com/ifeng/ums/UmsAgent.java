// Stand-in for ifeng's statistics client, whose service is not reached here: what it would post
// is logged.
package com.ifeng.ums;

import android.content.Context;
import android.util.Log;

import com.ifeng.ums.common.CommonUtil;

public class UmsAgent {
	private static int reportPolicy;

	public static void setDefaultReportPolicy(Context context, int policy) {
		reportPolicy = policy;
	}

	public static void postClientData(Context context) {
		Log.i("UmsAgent", "postClientData appkey " + CommonUtil.UMS_APPKEY + " policy " + reportPolicy);
	}

	public static void onError(Context context) {
		Log.i("UmsAgent", "onError appkey " + CommonUtil.UMS_APPKEY);
	}
}
