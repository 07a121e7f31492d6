// Stand-in for the Facebook Android SDK (core): the SDK's unchecked exception.
package com.facebook;

/**
 * Error reported by the Facebook SDK.
 */
public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
