/*
 * Adapts the Xiaomi game center login to the LoginPlatform contract and keeps the logged-in user's
 * uid and session ID for other code. login first tells the Xiaomi purchase wrapper that the user
 * agreed, if that wrapper exists, then starts miLogin and maps its result code to callbackLogin.
 * The most recently constructed instance is published statically, so callers can read the stored
 * IDs or start a login through toLogin.
 */
package com.branozo.onesdk.platform.login;

import android.app.Activity;

import com.branozo.onesdk.PlatformEnum;
import com.branozo.onesdk.purchase.IAPXiaomiNetWrapper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;

public class XiaomiNetPlatform extends LoginPlatform {
	
	private static XiaomiNetPlatform _xiaomiNetPlatform;
	/**
	 * Passing this as login's argument runs the login without reporting its result; the uid and
	 * session ID are still stored.
	 */
	public static final String NOT_CALLBACK_FLAG = "not_need_callback";
	private String _miUid = "";
	private String _miSessionId = "";
	
	public static XiaomiNetPlatform getInstance() {
		return _xiaomiNetPlatform;
	}
	
	public String getMiUid() {
		return _miUid;
	}
	
	public String getMiSessionId() {
		return _miSessionId;
	}
	
	/**
	 * Public entry point to the protected login.
	 */
	public void toLogin(String values) {
		this.login(values);
	}
	
	public XiaomiNetPlatform(Activity activity,
			LoginListener loginListener) {
		super(activity, loginListener);
		
		_platform = PlatformEnum.XiaomiNet;
		_xiaomiNetPlatform = this;
	}

	@Override
	protected void login(String values) {
		if(IAPXiaomiNetWrapper.getInstance() != null)
			IAPXiaomiNetWrapper.getInstance().callMiOnUserAgreed(true);
		
		// Exact match only; any other value, including null, reports the result.
		final boolean bNeedCallback = !NOT_CALLBACK_FLAG.equals(values);
		MiCommplatform.getInstance().miLogin(this._activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo info) {
				switch(code) {
				// login failed
				case -102:
					if(bNeedCallback)
						callbackLogin(false, _platform.getChannel(), "", "login fail:" + code);
					break;
				// login succeeded
				case 0:
					try {
						// Stored before the JSON is built, so these fields are set even when the
						// callback is suppressed or building the JSON throws.
						_miUid = info.getUid();
						String name = info.getNikename();
						_miSessionId = info.getSessionId();
						// Base user data {"id": uid, "name": name from the account info}, which
						// appendLoginUserInfoJson extends before it is sent.
						JSONObject json = new JSONObject();
						json.put("id", _miUid);
						json.put("name", name);
						if(bNeedCallback)
							callbackLogin(true, _platform.getChannel(), _miUid,
									LoginUserInfoManager.appendLoginUserInfoJson(json, _miUid, name));
					} catch(Exception e) {
						if(bNeedCallback)
							callbackLogin(false, _platform.getChannel(), "", e.getMessage());
					}
					break;
				// user cancelled
				case -12:
					if(bNeedCallback)
						callbackLogin(false, _platform.getChannel(), "", "user cancel:" + code);
					break;
				default:
					if(bNeedCallback)
						callbackLogin(false, _platform.getChannel(), "", "login error:" + code);
					break;
				}
			}
		});
	}
	
	@Override
	protected void onCreate() {
		
	}

}
