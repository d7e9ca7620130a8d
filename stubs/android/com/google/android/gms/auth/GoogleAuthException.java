package com.google.android.gms.auth;

/**
 * Stand-in for play-services-auth's GoogleAuthException (not served; sign-in services are not
 * rebuilt).
 */
public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
