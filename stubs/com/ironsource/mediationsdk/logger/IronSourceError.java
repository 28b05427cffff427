// Stand-in for the ironSource SDK: an error code and its message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int _errorCode;
    private final String _errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        _errorCode = errorCode;
        _errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + _errorCode + ", errorMessage:" + _errorMessage;
    }
}
