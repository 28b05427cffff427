/*
 * Abstract base for login platforms. It holds the Activity and listener that subclasses use, and
 * it routes login results to the listener through callbackLogin. login is the only required
 * method. Every lifecycle hook, share call and query has a no-op or false/"" default, so a caller
 * can invoke any of them on any platform without checking what that platform supports.
 */
package com.branozo.onesdk.platform.login;

import android.app.Activity;
import android.content.Intent;

import com.branozo.onesdk.PlatformEnum;
import com.branozo.onesdk.platform.wechat.WechatListener;

/**
 * Base of every login platform. A platform overrides what its SDK offers; the defaults here answer
 * for a feature it lacks: they do nothing, return false, or return "".
 */
public abstract class LoginPlatform {
	protected Activity _activity;
	protected LoginListener _loginListener;
	/**
	 * Not assigned in this class; a subclass has to set it if it needs it.
	 */
	protected PlatformEnum _platform;

	public LoginPlatform(Activity activity, LoginListener loginListener) {
		_activity = activity;
		_loginListener = loginListener;
	}

	/**
	 * The channel goes into the listener's errorCode slot. Tests expect, for example,
	 * "login:false:<channel>::user cancel:-12".
	 */
	protected void callbackLogin(boolean isSuccess, int channel, String openId, String jsonData) {
		_loginListener.onLogin(isSuccess, channel, openId, jsonData);
	}

	protected abstract void login(String inputJsonString);

	protected void logout() {
	}

	protected boolean canShare() {
		return false;
	}

	protected void checkUpdate() {
	}

	protected void downloadYYB() {
	}

	protected boolean exitGame() {
		return false;
	}

	protected void getFriends() {
	}

	protected void initPush() {
	}

	protected void initStatistic() {
	}

	protected void inviteFriends(String invitationMessage) {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
	}

	protected void onCaptureSuccess(String partition) {
	}

	protected void onConfigurationChanged(boolean isLandscape) {
	}

	protected void onCreate() {
	}

	protected void onDestroy() {
	}

	protected void onNewIntent(Intent intent) {
	}

	protected void onPause() {
	}

	protected void onRestart() {
	}

	protected void onResume() {
	}

	protected void onStart() {
	}

	protected void onStop() {
	}

	protected void openBBS() {
	}

	protected void reportRoleInfo(String inputJsonString) {
	}

	/**
	 * The default returns false and never calls the listener back.
	 */
	protected boolean shareImageFile(int shareTo, String imgFilePath, WechatListener listener) {
		return false;
	}

	/**
	 * The default returns false without calling the listener.
	 */
	protected boolean shareLinkContent(int shareTo, String title, String content, String url, String imgUrl,
			WechatListener listener, boolean timeline) {
		return false;
	}

	protected void showDiffDialog() {
	}

	protected void startUpdate() {
	}

	/**
	 * An empty string, not null, means the install source is unknown.
	 */
	protected String whereAPKFrom() {
		return "";
	}
}
