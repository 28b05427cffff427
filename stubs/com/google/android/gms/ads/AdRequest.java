// Stand-in for Google Mobile Ads: an ad request with the extras for each mediation adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /**
     * Never read in this stub; the real SDK hands them to matching adapters.
     */
    private final Map<Class<?>, Bundle> _networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        _networkExtras = networkExtras;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> _networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            _networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(_networkExtras);
        }
    }
}
