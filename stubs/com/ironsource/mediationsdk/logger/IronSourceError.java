// Stand-in for the IronSource SDK IronSourceError.
package com.ironsource.mediationsdk.logger;

/**
 * Unlike the SDK class, it has no getErrorCode or getErrorMessage.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
