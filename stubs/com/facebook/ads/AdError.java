// Stand-in for Facebook Audience Network: an error, read for its message.
package com.facebook.ads;

public class AdError {
    private final String _errorMessage;

    /**
     * The error code is dropped in this stub, while Audience Network's AdError keeps it and
     * returns it from getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        _errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }
}
