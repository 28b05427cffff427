// Stand-in for the NGA (UC) ad SDK: what a video load asks for.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private final String _positionId;
    private NGAVideoListener _listener;

    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        _positionId = positionId;
    }

    public void setListener(NGAVideoListener listener) {
        _listener = listener;
    }

    public NGAVideoListener getListener() {
        return _listener;
    }

    public String getPositionId() {
        return _positionId;
    }
}
