package com.branozo.onesdk.platform.wechat;

/**
 * Handed to the share calls of a login platform; a platform that shares calls it back.
 */
public interface WechatListener {
}
