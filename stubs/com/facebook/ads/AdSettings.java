// Stand-in for Facebook Audience Network: the devices that get test ads.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> _testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        _testDevices.add(deviceIdHash);
    }
}
