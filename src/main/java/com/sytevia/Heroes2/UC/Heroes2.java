/*
 * Runs the Cocos2d-x game activity and registers itself with AndroidNDKHelper, so native code can
 * drive the public methods that take a JSONObject and return a String. Alerts are built in steps
 * that share fields: createAlert makes a fresh builder, addAlertButton adds a second button to it,
 * showAlert shows it, and cancelAlert dismisses it. When a button is clicked, a JSON message goes
 * back to the callback name stored for it. The lifecycle callbacks pass control to the push,
 * analytics and game SDKs, and the static members all read s_instance, which onCreate sets.
 */
package com.sytevia.Heroes2.UC;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.uc.gamesdk.jni.UCGameSdk;

import com.easyndk.classes.AndroidNDKHelper;
import com.ifeng.ums.UmsAgent;
import com.ifeng.ums.common.CommonUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.sytevia.openudid.OpenUDID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.PSNative;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "NewApi" })
public class Heroes2 extends Cocos2dxActivity {
	// Holds only the dialog from the latest showAlert call; cancelAlert dismisses this one and
	// sets it back to null.
	private AlertDialog dialog = null;
	// Stays null until onCreate runs, so getContext returns null before then, and showUpdate and
	// ifengSdkStatistic would throw.
	private static Heroes2 s_instance;
	// createAlert replaces this builder with a new one, so any button added by an earlier
	// addAlertButton call is dropped.
	private AlertDialog.Builder dialogBuilder;
	// An empty name means a click on the negative button sends no message.
	private String dialogCallback1 = "";
	private String dialogCallback2 = "";
	private String OrientationChangeCallback = "";

	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_instance = this;
		AndroidNDKHelper.SetNDKReciever(this);

		// The activity starts in portrait; changeOrientation can change this later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		PSNative.init(this);
		
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		UmengUpdateAgent.update(this);
		UCGameSdk.setCurrentActivity(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);

		hideSystemUI();
		// Asks for 5-6-5 colour bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8); // 16bit

		return glSurfaceView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUI();
		}
	}

	private void hideSystemUI() {
		// Intentionally left empty: the system UI is not hidden.
	}
	
	public static Context getContext() {
		return s_instance;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The SDK float button and session are closed before super.onDestroy tears down the
		// activity.
		System.out.println("============onDestroy=============");
		UCGameSdk.destroyFloatButton();
		UCGameSdk.exitSDK();

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String ori;
		// Sends "2" for portrait and "1" for every other value, including an undefined
		// orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ori = "2";
		} else {
			ori = "1";
		}
		PSNative.onChangeOrientation(ori);
		Log.v("MyOrientationDetector ", "onOrientationChanged:" + newConfig.orientation);
	}

	// For example, {"type":"2"} requests landscape and "3" follows the sensor. A missing type
	// means portrait, and an unknown one such as "4" leaves the orientation as it is. If a JSON
	// error occurs, the values already read are kept.
	public String changeOrientation(JSONObject prms) {
		OrientationChangeCallback = "";
		String type = "1";
		if (prms != null)
			try {
				if (prms.has("type")) {
					type = prms.getString("type");
				}
				if (prms.has("to_be_called")) {
					OrientationChangeCallback = prms.getString("to_be_called");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (type.equals("1")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (type.equals("2")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (type.equals("3")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}

		return "";
	}

	public String getOpenUDID(JSONObject prms) {

		// Ignores prms.
		return OpenUDID.getCorpUDID("com.sytevia");
	}

	// Fields that are missing keep the default "123". The dialog does not appear until showAlert
	// is called, and addAlertButton has to come after this call to add its button.
	public String createAlert(JSONObject prms) {
		String title = "123";
		String msg = "123";
		String btnTitle2 = "123";
		String inputString = null;

		final EditText input = new EditText(this);
		dialogCallback1 = "";
		if (prms != null)
			try {
				if (prms.has("to_be_called")) {
					dialogCallback1 = prms.getString("to_be_called");
				}
				if (prms.has("title")) {
					title = prms.getString("title");
				}
				if (prms.has("message")) {
					msg = prms.getString("message");
				}
				if (prms.has("inputText")) {
					inputString = prms.getString("inputText");
				}
				if (prms.has("btnTitle")) {
					btnTitle2 = prms.getString("btnTitle");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(title);
		// An empty message skips setMessage, so the dialog has a title only.
		if (!msg.equals("")) {

			dialogBuilder.setMessage(msg);
		}

		// 设置一个NegativeButton
		dialogBuilder.setNegativeButton(btnTitle2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!dialogCallback1.equals("")) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("btnIdx", "0");
						// The EditText has a parent only when setView attached it, that is, when
						// "inputText" was given. Only then does the reply carry the typed text.
						if (input != null && input.getParent() != null) {
							jsonObject.put("inputText", input.getText());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AndroidNDKHelper.SendMessageWithParameters(dialogCallback1, jsonObject);
				}

			}
		});
		// Even an empty inputText adds the input field.
		if (inputString != null) {
			input.setText(inputString);

			dialogBuilder.setView(input);
		}

		return "";
	}

	// Does nothing unless createAlert has already built a builder. Its button reports btnIdx "1"
	// and never sends input text.
	public String addAlertButton(JSONObject prms) {

		String btnTitle = "123";

		dialogCallback2 = "";
		if (prms != null)
			try {
				if (prms.has("btnTitle")) {
					btnTitle = prms.getString("btnTitle");
				}
				if (prms.has("to_be_called")) {
					dialogCallback2 = prms.getString("to_be_called");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (dialogBuilder != null)
			dialogBuilder.setPositiveButton(btnTitle, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (!dialogCallback2.equals("")) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("btnIdx", "1");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						AndroidNDKHelper.SendMessageWithParameters(dialogCallback2, jsonObject);
					}

				}
			});
		return "";
	}

	public String showAlert(JSONObject prms) {

		if (dialogBuilder != null) {
			// Each call creates a new dialog from the same builder and replaces the stored
			// reference.
			dialog = dialogBuilder.show();
			dialog.show();
		}

		return "";
	}

	public String cancelAlert(JSONObject prms) {
		// Does nothing when no dialog is being shown.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		return "";
	}

	public String getPushID(JSONObject prms) {
		Log.v("cocos2d", JPushInterface.getRegistrationID(this));
		// Queries the registration ID twice, once to log it and once to return it.
		return JPushInterface.getRegistrationID(this);
	}

	// The device id comes from the telephony id, falls back to the Wi-Fi MAC, then to ANDROID_ID.
	// The MAC is also stored under "mac". Any exception along the way, such as a null manager,
	// makes the method return null.
	public String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			Log.v("getDeviceInfo", json.toString());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// Runs on the UI thread, relaxing that thread's StrictMode policy to permit all operations
	// before the update dialog is built.
	public static void showUpdate(final String url){
		
		s_instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				UpdateManager manager = new UpdateManager(s_instance);
				manager.apkUrl = url;
				manager.showNoticeDialog();
			}
		});
	}
	
	public static void ifengSdkStatistic(String channelID) {
		String game_id = "YOUR_GAME_ID";
		
		// For example, channel "uc" gives the app key "YOUR_GAME_ID_uc". It is set before the
		// agent calls below.
		CommonUtil.UMS_APPKEY = game_id + "_" + channelID;

		UmsAgent.setDefaultReportPolicy(s_instance, 1);
		UmsAgent.postClientData(s_instance);
		UmsAgent.onError(s_instance);
	}

	static {
		// Runs when the class loads, before onCreate, so the native library is ready for the
		// Cocos2d-x and helper calls.
		System.loadLibrary("game");
	}
}
