/*
 * Callback contract through which each ad platform reports init, load and show outcomes, tagged
 * with the platform's name.
 */
package com.branozo.onesdk.platform.ads;

public interface AdvertisementListener {
    void onInitResult(boolean isOK, String advertisementName);
    void onLoadResult(boolean isOK, boolean isRewardedAd, String advertisementName, String errorMsg);
    void onShowResult(boolean isOK, boolean isRewardedAd, String advertisementName, String errorMsg);
}
