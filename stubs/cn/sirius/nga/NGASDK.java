// Stand-in for the NGA (UC) ad SDK, offline: init fails without an "appId" arg, a load without a
// position id. Callbacks are posted to the main looper.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {
    private final Handler _handler = new Handler(Looper.getMainLooper());

    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public void init(Activity activity, Map<String, Object> args, InitCallback callback) {
        _handler.post(() -> {
            if (TextUtils.isEmpty((String) args.get("appId"))) {
                callback.fail(new IllegalArgumentException("no appId"));
                return;
            }
            callback.success();
        });
    }

    public void loadAd(NGAVideoProperties properties) {
        NGAVideoListener listener = properties.getListener();
        _handler.post(() -> {
            if (TextUtils.isEmpty(properties.getPositionId())) {
                listener.onErrorAd(1001, "invalid position id");
                return;
            }
            listener.onReadyAd(() -> _handler.post(() -> {
                listener.onShowAd();
                listener.onCompletedAd();
                listener.onCloseAd();
            }));
        });
    }
}
