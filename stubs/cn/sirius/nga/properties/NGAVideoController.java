// Stand-in for the NGA (UC) ad SDK: shows a loaded video.
package cn.sirius.nga.properties;

public interface NGAVideoController {
    void showAd();
}
