/*
 * Picks one login platform at construction by probing the classpath, then forwards calls from the
 * game to it. The constructor checks a fixed list of SDK or wrapper class names, creates the first
 * match by reflection with the activity and a listener, and records itself as the static instance.
 * When no platform was created, each forwarding method does nothing or returns false or an empty
 * string; login instead reports a failure to the listener. Results from the platform come back
 * through the LoginListener passed in, or through a default listener that only shows toasts when
 * none is given.
 */
package com.branozo.onesdk.platform.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.branozo.onesdk.R;
import com.branozo.onesdk.platform.wechat.WechatListener;
import com.branozo.onesdk.utils.Utils;

/**
 * Not a singleton: each construction replaces the static instance and startTime, and an earlier
 * controller keeps its own platform.
 */
public class LoginController {
	/**
	 * Static, and overwritten with the current time by every constructor call.
	 */
	public static long startTime;
	
	private Activity activity;
	private LoginListener listener;
	// 当前平台
    private LoginPlatform platform;
    
    /**
     * Used when the constructor gets a null listener; each callback only shows a short toast.
     * activity is read when a callback fires, after the constructor has set it.
     */
    private LoginListener defaultListener = new LoginListener() {

		@Override
		public void onAntiAddiction(String jsonData) {
			Toast.makeText(activity, "onAntiAddiction:" + jsonData,
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onExtra(int flag) {
			Toast.makeText(activity, "onExtra", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onGetFirends(String jsonData) {
			Toast.makeText(activity, "Friends: " + jsonData, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onGetUserInfo(String jsonData) {
			Toast.makeText(activity, "UserInfo: " + jsonData,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLogin(boolean isSuccess, int errorCode,
				String platformOpenId, String jsonData) {
			Toast.makeText(
					activity,
					"Login result: isSuc=" + isSuccess + ", socialType="
							+ errorCode + ",openId=" + platformOpenId
							+ ",originalData=" + jsonData, Toast.LENGTH_SHORT)
					.show();
			
				
		}

		@Override
		public void onShareResult(String jsonData) {
			Toast.makeText(activity, "Share: " + jsonData, Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		public void onUpdate(boolean needUpdate, int retCode, String msg) {
			Toast.makeText(activity, "onUpdate", Toast.LENGTH_SHORT).show();
			
		}
		
	};
	
    private static LoginController instance;
	
	public LoginController(Activity activity){
		// Passing null selects defaultListener.
		this(activity,null);
	}
	
	public LoginController(Activity activity,LoginListener listener){
		this.activity = activity;
		startTime = System.currentTimeMillis();
		if(listener == null){
			this.listener = defaultListener;
		}else{
			this.listener = listener;
		}
		// Stays empty when no probe matches, which leaves platform null so every forwarding method
		// takes its fallback.
		String platformName = "";
		// First match wins, so the order matters: if both the HMSAgent class and HuaweiHMSPlatform
		// exist, HuaweiPlatform is chosen. Some probes look for a vendor SDK class and map it to a
		// wrapper; others look for the wrapper class itself.
		if(Utils.hasClass("com.branozo.onesdk.platform.login.QuickSdkPlatform")){
			platformName = "com.branozo.onesdk.platform.login.QuickSdkPlatform";
		}else if(Utils.hasClass("com.anzhi.sdk.middle.single.manage.AnzhiSingleSDK")){
			platformName = "com.branozo.onesdk.platform.login.AnzhiPlatform";
		}else if(Utils.hasClass("com.meizu.gamesdk.offline.core.MzGameCenterPlatform")){
			platformName = "com.branozo.onesdk.platform.login.MeizuPlatform";
		}else if(Utils.hasClass("com.qihoo.gamecenter.sdk.matrix.Matrix")){
			platformName = "com.branozo.onesdk.platform.login.QihooPlatform";
		}else if(Utils.hasClass("com.tencent.ysdk.api.YSDKApi")){
			platformName = "com.branozo.onesdk.platform.login.YsdkPlatform";
		}else if(Utils.hasClass("com.tencent.msdk.api.WGPlatform")){
			platformName = "com.branozo.onesdk.platform.login.MsdkPlatform";
		}else if(Utils.hasClass("com.sogou.singlegame.sdk.SogouGamePlatform")){
			platformName = "com.branozo.onesdk.platform.login.SogouPlatform";
		}else if(Utils.hasClass("com.huawei.android.hms.agent.HMSAgent")){
			platformName = "com.branozo.onesdk.platform.login.HuaweiPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.HuaweiHMSPlatform")){
			platformName = "com.branozo.onesdk.platform.login.HuaweiHMSPlatform";
		}else if(Utils.hasClass("com.vivo.unionsdk.open.VivoUnionCallback")){
			platformName = "com.branozo.onesdk.platform.login.VivoUnionPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.OppoPlatform")){
			platformName = "com.branozo.onesdk.platform.login.OppoPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.OppoOverseaPlatform")){
			platformName = "com.branozo.onesdk.platform.login.OppoOverseaPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.Game233Platform")){
			platformName = "com.branozo.onesdk.platform.login.Game233Platform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.XiaomiNetPlatform")){
			platformName = "com.branozo.onesdk.platform.login.XiaomiNetPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.HaoWanPlatform")){
			platformName = "com.branozo.onesdk.platform.login.HaoWanPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.BilibiliPlatform")){
			platformName = "com.branozo.onesdk.platform.login.BilibiliPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.M4399NetPlatform")){
			platformName = "com.branozo.onesdk.platform.login.M4399NetPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.TapTapPlatform")){
			platformName = "com.branozo.onesdk.platform.login.TapTapPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.BaiduNetPlatform")){
			platformName = "com.branozo.onesdk.platform.login.BaiduNetPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.UcPlatform")){
			platformName = "com.branozo.onesdk.platform.login.UcPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.NubiaPlatform")){
			platformName = "com.branozo.onesdk.platform.login.NubiaPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.LenovoNetPlatform")){
			platformName = "com.branozo.onesdk.platform.login.LenovoNetPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.JinliPlatform")){
			platformName = "com.branozo.onesdk.platform.login.JinliPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.SamsungPlatform")){
			platformName = "com.branozo.onesdk.platform.login.SamsungPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.SamsungCPSPlatform")){
			platformName = "com.branozo.onesdk.platform.login.SamsungCPSPlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.HelloGamePlatform")){
			platformName = "com.branozo.onesdk.platform.login.HelloGamePlatform";
		}else if(Utils.hasClass("com.branozo.onesdk.platform.login.NeteasePlatform")){
			platformName = "com.branozo.onesdk.platform.login.NeteasePlatform";
		}
		// platform can still end up null if the class has no public (Activity, LoginListener)
		// constructor or if construction throws.
		if(!platformName.equals("")){
			createPlatform(platformName);
		} 
		// Set even when no platform was found, so getInstance can return a controller whose
		// methods do nothing.
		instance = this;
	}
	
	private void createPlatform(String platformName){
		 // Looks up the class by name and calls its (Activity, LoginListener) constructor with
		 // this controller's activity and listener; any exception is only printed, and platform
		 // stays null.
		 try {
			 platform = (LoginPlatform)Class.forName(platformName)
	        	.getConstructor(Activity.class, LoginListener.class)
	        	.newInstance(activity, listener);
		 } catch (Exception e) {
	        e.printStackTrace();
		 }
	}
	
	/**
	 * Returns the most recently constructed controller, or null if none has been built yet.
	 */
	public static LoginController getInstance() {
		return instance;
	}
	
	/**
	 * Like the other value-returning forwarders, this gives false when no platform exists.
	 */
	public boolean canShare() {
        if (platform != null) {
            return platform.canShare();
        }
        return false;
    }
	
	public void checkUpdate(){
		if (platform != null) {
			platform.checkUpdate();
        }
	}
	
	public void downloadYYB(){
		if (platform != null) {
			platform.downloadYYB();
        }
	}
	
	public boolean exitGame() {
		if (platform != null) {
            return platform.exitGame();
        }
        return false;
    }
	
	public void getFriends() {
        if (platform != null) {
            platform.getFriends();
        }
    }
	
	public void initPush() {
        if (platform != null) {
            platform.initPush();
        }
    }

	public void initStatistic() {
        if (platform != null) {
            platform.initStatistic();
        }
    }
	
	public void inviteFriends(String invitationMessage) {
        if (platform != null) {
            platform.inviteFriends(invitationMessage);
        }
    }
	
	public void login(String inputJsonString){
		// Unlike the other forwarding methods, a missing platform here is shown as a long toast
		// and also reported to the listener as a failed login, with code -1 and the message as its
		// data.
		if (platform == null) {
			String errorMsg = activity.getResources().getString(
                  R.string.onesdk_login_platform_not_found);
			Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();

			listener.onLogin(false, -1, "", errorMsg);
			return;
		}
		platform.login(inputJsonString);
	}
	
	public void logout(){
		// Shows the same toast as login, but no logout result reaches the listener.
		if (platform == null) {
			String errorMsg = activity.getResources().getString(
                  R.string.onesdk_login_platform_not_found);
			Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		platform.logout();
	}
	
	/**
	 * Passes the request code, result code and intent on unchanged; nothing happens when no
	 * platform exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, result);
        }
    }
	
	public void onCaptureSuccess(String partition){
		if (platform != null) {
           platform.onCaptureSuccess(partition);
        }
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		
		if (platform != null) {
			// Only a landscape flag reaches the platform: true for ORIENTATION_LANDSCAPE and false
			// for every other orientation value.
			platform.onConfigurationChanged(newConfig.orientation ==
					Configuration.ORIENTATION_LANDSCAPE);
		}
	}
	
	/**
	 * The lifecycle methods below are forwarded as they are; the platform only sees lifecycle
	 * events that the host activity passes to this controller.
	 */
	public void onCreate() {
		if (platform != null) {
            platform.onCreate();
        }
	}
	
	public void onDestroy() {
		if (platform != null) {
            platform.onDestroy();
        }
	}
	
	public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }
	
	public void onPause() {
		if (platform != null) {
            platform.onPause();
        }
	}
	
	public void onRestart() {
        if (platform != null) {
            platform.onRestart();
        }
    }
	
	public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }
	
	public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }
	
	public void onStop() {
		if (platform != null) {
            platform.onStop();
        }
	}
	
	public void openBBS() {
        if (platform != null) {
            platform.openBBS();
        }
    }
	
	public void reportRoleInfo(String inputJsonString) {
		if (platform != null) {
            platform.reportRoleInfo(inputJsonString);
        }
	}
	
	/**
	 * Returns the platform's answer, or false without a platform; the WechatListener is passed
	 * along untouched.
	 */
	public boolean shareImageFile(int _shareTo, String _imgFilePath, WechatListener _listener) {
		if (platform != null) {
            return platform.shareImageFile(_shareTo, _imgFilePath, _listener);
        }
		return false;
	}
	
	public boolean shareLinkContent(int _shareTo, String _title, String _content, 
			String _url, String _imgUrl, WechatListener _listener) {
		// Short form of the seven-argument overload, with timeline set to false.
		return shareLinkContent(_shareTo, _title, _content,
				_url, _imgUrl, _listener, false);
	}
	
	public boolean shareLinkContent(int _shareTo, String _title, String _content, 
			String _url, String _imgUrl, WechatListener _listener, boolean timeline) {
		if (platform != null) {
            return platform.shareLinkContent(_shareTo, _title, _content, _url,
            		_imgUrl, _listener, timeline);
        }
		return false;
	}
	
	public void showDiffDialog(){
		if(platform != null){
			platform.showDiffDialog();
			// Logged only when a platform exists.
			Log.e("MsdkPlatform", "login controller showDiffDialog");
		}
	}
	
	public void startUpdate(){
		if (platform != null) {
			platform.startUpdate();
        }
	}
	
	public String whereAPKFrom(){
		if(platform != null){
			// Callers get an empty string instead of a platform value when no platform was
			// created.
			return platform.whereAPKFrom();
		}
		return "";
	}

}
