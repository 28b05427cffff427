/*
 * Callbacks through which a login platform hands its results to the game, as plain values or JSON
 * text.
 */
package com.branozo.onesdk.platform.login;

/**
 * Results of a login platform, passed on to the game.
 */
public interface LoginListener {
	void onAntiAddiction(String jsonData);

	void onExtra(int flag);

	void onGetFirends(String jsonData);

	void onGetUserInfo(String jsonData);

	/**
	 * LoginPlatform.callbackLogin passes a channel number into errorCode, so this argument is not
	 * always an error code.
	 */
	void onLogin(boolean isSuccess, int errorCode, String platformOpenId, String jsonData);

	void onShareResult(String jsonData);

	void onUpdate(boolean needUpdate, int retCode, String msg);
}
