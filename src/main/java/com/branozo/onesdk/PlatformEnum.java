/*
 * Pairs each supported ad platform with a fixed lower-case string key and a number. The ad
 * platform classes pass the key to the listener to say which platform a result came from.
 */
package com.branozo.onesdk;

/**
 * Every platform the SDK drives. getPlatform() is the lower-case key the ad controller looks a
 * requested name up by; getChannel() is the number login callbacks carry.
 */
public enum PlatformEnum {
    Admob("admob", 1),
    Vungle("vungle", 2),
    UnityAds("unityads", 3),
    Applovin("applovin", 4),
    Inmobi("inmobi", 5),
    Mobvista("mobvista", 6),
    Ngad("ngad", 7),
    Yumiad("yumiad", 8),
    Kscad("kscad", 9),
    Shenqiad("shenqiad", 10),
    Oppoad("oppoad", 11),
    /**
     * UpltvPlatform reports under this key, so its results carry "mediation" rather than a name of
     * their own.
     */
    Mediation("mediation", 12),
    Qihooad("qihooad", 13),
    Tencentad("tencentad", 14),
    Toutiaoad("toutiaoad", 15),
    Vivoad("vivoad", 16),
    Xiaomiad("xiaomiad", 17),
    /**
     * Channels run from 1 to 18 in declaration order. No key or number repeats, so either one
     * identifies a single constant.
     */
    XiaomiNet("xiaominet", 18);

    private final String _platform;
    private final int _channel;

    PlatformEnum(String platform, int channel) {
        _platform = platform;
        _channel = channel;
    }

    public String getPlatform() {
        return _platform;
    }

    public int getChannel() {
        return _channel;
    }
}
