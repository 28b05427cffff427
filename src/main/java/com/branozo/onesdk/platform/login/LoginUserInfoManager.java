/*
 * Adds an account's id and name to a login JSON object and returns the object serialized as the
 * callback's text.
 */
package com.branozo.onesdk.platform.login;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfoManager {
	/**
	 * Puts the account's id and name into the login data and returns it as the callback's text.
	 */
	public static String appendLoginUserInfoJson(JSONObject json, String id, String name) throws JSONException {
		// This changes the caller's object in place. Existing "id" or "name" keys are overwritten.
		json.put("id", id);
		json.put("name", name);
		return json.toString();
	}
}
