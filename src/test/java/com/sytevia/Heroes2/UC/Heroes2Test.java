/*
 * Robolectric tests that drive Heroes2 the way the native game does, through the bridge's
 * ReceiveCppMessage, and check the results through Android shadows and the log lines the stubs
 * write. Every test gets its own activity, already set up by the field initializers, and reads
 * what happened with logged(tag). Dialog tests use clickLatestDialog to press buttons and then run
 * what those clicks posted before asserting.
 */
package com.sytevia.Heroes2.UC;

import static android.content.DialogInterface.*;
import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easyndk.classes.AndroidNDKHelper;
import com.ifeng.ums.common.CommonUtil;
import com.sytevia.openudid.OpenUDID;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class Heroes2Test {
	/**
	 * setup() takes the activity through create, start and resume, so one onResume is already
	 * logged when a test begins.
	 */
	private final ActivityController<Heroes2> controller = Robolectric.buildActivity(Heroes2.class).setup();
	private final Heroes2 activity = controller.get();

	// As the native game calls Heroes2 through the bridge.
	private static String call(String method, String prms) throws Exception {
		// The JSON here may use single quotes and bare keys, which the org.json parser accepts; a
		// null prms reaches the method as a null JSONObject.
		return AndroidNDKHelper.ReceiveCppMessage(method, prms == null ? null : new JSONObject(prms));
	}

	private static String logged(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	private static AlertDialog clickLatestDialog(int... buttons) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		for (int button : buttons) {
			dialog.getButton(button).performClick();
		}
		// Runs what the clicks posted to the main looper, such as dismissing the dialog, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startsInPortraitWithTheGlView() {
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, Heroes2.getContext());
	}

	@Test
	public void lifecycleReachesTheServices() {
		controller.pause().resume().pause().stop().destroy();
		// The first onResume comes from setup; pause, resume, pause then add onPause, onResume,
		// onPause, and stop and destroy add none.
		assertEquals("onResume\nonPause\nonResume\nonPause\n", logged("MobclickAgent"));
		// JPush and the UC SDK also log startup calls first, so only the tail is checked; destroy
		// must end with destroyFloatButton then exitSDK.
		assertTrue(logged("JPushInterface").endsWith("onResume\nonPause\nonResume\nonPause\n"));
		assertTrue(logged("UCGameSdk").endsWith("destroyFloatButton\nexitSDK\n"));
	}

	@Test
	public void rotationTellsTheGameInTheSameActivity() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		// Still the same object, so the changes reached the running activity instead of recreating
		// it; landscape is expected to report 1 and portrait 2.
		assertSame(activity, controller.get());
		assertEquals("onChangeOrientation 1\nonChangeOrientation 2\n", logged("PSNative"));
	}

	private int orientationAfter(String prms) throws Exception {
		call("changeOrientation", prms);
		return activity.getRequestedOrientation();
	}

	@Test
	public void changeOrientationByType() throws Exception {
		assertEquals(SCREEN_ORIENTATION_LANDSCAPE, orientationAfter("{type:'2'}"));
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, orientationAfter("{type:'1'}"));
		assertEquals(SCREEN_ORIENTATION_FULL_SENSOR, orientationAfter("{type:'3'}"));
		assertEquals(SCREEN_ORIENTATION_FULL_SENSOR, orientationAfter("{type:'4'}"));
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, orientationAfter("{}"));
		// Leaves full sensor set, so the next check proves that null resets to portrait rather
		// than keeping the last setting.
		orientationAfter("{type:'3'}");
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, orientationAfter(null));
	}

	@Test
	public void openUdidIsStableAndPerCompany() throws Exception {
		String udid = call("getOpenUDID", null);
		assertEquals(udid, call("getOpenUDID", null));
		// getOpenUDID is expected to hash under some other company name, so this value must
		// differ.
		assertNotEquals(udid, OpenUDID.getCorpUDID("another company"));
	}

	@Test
	public void alertShowsAndCallsBackForEachButton() throws Exception {
		call("createAlert", "{title:'T',message:'M',btnTitle:'OK',inputText:'name',to_be_called:'first'}");
		call("addAlertButton", "{btnTitle:'More',to_be_called:'second'}");
		call("showAlert", null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("T", shadow.getTitle());
		assertEquals("M", shadow.getMessage());
		// The button given to createAlert is the negative one and reports btnIdx 0; the added one
		// is positive and reports btnIdx 1.
		assertEquals("OK", dialog.getButton(BUTTON_NEGATIVE).getText());
		assertEquals("More", dialog.getButton(BUTTON_POSITIVE).getText());
		// inputText makes the dialog's view an EditText filled with that text.
		EditText input = (EditText) shadow.getView();
		assertEquals("name", input.getText().toString());
		input.setText("typed");
		clickLatestDialog(BUTTON_NEGATIVE, BUTTON_POSITIVE);
		// Only the first callback carries the edited inputText; each callback goes to the
		// to_be_called name its button was given.
		assertEquals("SendMessageWithParameters first {\"btnIdx\":\"0\",\"inputText\":\"typed\"}\n"
				+ "SendMessageWithParameters second {\"btnIdx\":\"1\"}\n", logged("AndroidNDKHelper"));
	}

	@Test
	public void alertWithoutMessageOrCallbackAndCancel() throws Exception {
		call("createAlert", "{title:'T',message:''}");
		call("showAlert", null);
		// An empty message hides the message view, and with no to_be_called the click sends
		// nothing to the game.
		assertEquals(View.GONE, clickLatestDialog(BUTTON_NEGATIVE).findViewById(android.R.id.message).getVisibility());
		assertEquals("", logged("AndroidNDKHelper"));
		// The same alert can be shown again; cancelAlert dismisses it, and a second cancelAlert
		// with nothing showing must not throw.
		call("showAlert", null);
		call("cancelAlert", null);
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		call("cancelAlert", null);
	}

	@Test
	public void pushIdIsTheOneJPushMadeAtStart() throws Exception {
		String id = call("getPushID", null);
		assertFalse(id.isEmpty());
		// The ID must be the one the JPush stub made in init during startup.
		assertTrue(logged("JPushInterface").startsWith("init " + id));
	}

	@Test
	public void deviceIdFallsBackToMacThenAndroidId() throws Exception {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("mac");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("device");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android");
		// device_id prefers the telephony ID, then the MAC, then ANDROID_ID; the mac key is left
		// out once no MAC is known.
		assertEquals("{\"mac\":\"mac\",\"device_id\":\"device\"}", activity.getDeviceInfo(activity));
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
		assertEquals("{\"mac\":\"mac\",\"device_id\":\"mac\"}", activity.getDeviceInfo(activity));
		shadowOf(wifiInfo).setMacAddress(null);
		assertEquals("{\"device_id\":\"android\"}", activity.getDeviceInfo(activity));
	}

	@Test
	public void updateInstallsTheDownloadOrLeavesTheGameRunning() throws Exception {
		File apk = new File(activity.getCacheDir(), "new.apk");
		Files.write(apk.toPath(), new byte[] { 1, 2, 3 });
		// A file: URI lets URL.openStream read a local file, so no network is needed.
		Heroes2.showUpdate(apk.toURI().toString());
		clickLatestDialog(BUTTON_POSITIVE);
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
		// A missing file makes the download fail with an IOException, which is only logged, so no
		// installer starts and the activity keeps running.
		Heroes2.showUpdate(new File(activity.getCacheDir(), "missing.apk").toURI().toString());
		clickLatestDialog(BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void ifengStatisticPostsUnderTheChannelAppkey() {
		Heroes2.ifengSdkStatistic("uc");
		// The channel "uc" is appended to the appkey's base, giving YOUR_GAME_ID_uc, and the
		// posted data must use that appkey.
		assertEquals("YOUR_GAME_ID_uc", CommonUtil.UMS_APPKEY);
		assertTrue(logged("UmsAgent").startsWith("postClientData appkey YOUR_GAME_ID_uc"));
	}
}
