// Stand-in for the NGA (UC) ad SDK: video events.
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onReadyAd(NGAVideoController controller);

    void onErrorAd(int code, String message);

    void onShowAd();

    void onCompletedAd();

    void onCloseAd();
}
