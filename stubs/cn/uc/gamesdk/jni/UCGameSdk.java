// Stand-in for UC's sign-in and billing SDK, which is not rebuilt: the calls are logged.
package cn.uc.gamesdk.jni;

import android.app.Activity;
import android.util.Log;

public class UCGameSdk {
	public static void setCurrentActivity(Activity activity) {
		Log.i("UCGameSdk", "setCurrentActivity " + activity);
	}

	public static void destroyFloatButton() {
		Log.i("UCGameSdk", "destroyFloatButton");
	}

	public static void exitSDK() {
		Log.i("UCGameSdk", "exitSDK");
	}
}
