// Stand-in for JPush's push client; with no push server here, init makes the registration ID
// itself, once, and the other calls are logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	private static String registrationID = "";

	/**
	 * JPush's setDebugMode turns its debug logging on or off; here the flag is ignored.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		if (registrationID.isEmpty()) {
			registrationID = UUID.randomUUID().toString();
		}
		Log.i("JPushInterface", "init " + registrationID);
	}

	public static void onResume(Context context) {
		Log.i("JPushInterface", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("JPushInterface", "onPause");
	}

	public static String getRegistrationID(Context context) {
		return registrationID;
	}
}
