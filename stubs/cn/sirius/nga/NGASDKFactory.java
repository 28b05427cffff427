// Stand-in for the NGA (UC) ad SDK: hands out the one SDK instance.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
