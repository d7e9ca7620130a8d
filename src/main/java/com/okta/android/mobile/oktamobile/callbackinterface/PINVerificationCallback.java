/*
 * A correct PIN comes back with a token; a wrong PIN and too many attempts are separate outcomes.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of a PIN verification.
 */
public interface PINVerificationCallback {

    void onPINVerificationCorrect(String pin, String token);

    void onPINVerificationIncorrect();

    void tooManyAttempts();
}
