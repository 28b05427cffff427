// Stand-in for the InMobi SDK: why an ad request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String _message;

    public InMobiAdRequestStatus(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }
}
