/*
 * Checks a PIN by asking SecureUtil to decrypt a token with it. The decryption runs on a
 * background thread through ThreadRunner, and the outcome is handed back through runInUIThread, so
 * the callback is invoked from that posted task rather than from the caller's thread.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.callbackinterface.PINVerificationCallback;
import com.okta.android.mobile.oktamobile.security.SecureUtil;

import javax.inject.Inject;

public class PINVerificationManager {

    private final SecureUtil secureUtil;
    private final ThreadRunner threadRunner;

    @Inject
    public PINVerificationManager(SecureUtil secureUtil,
                                  ThreadRunner threadRunner) {
        this.secureUtil = secureUtil;
        this.threadRunner = threadRunner;
    }

    private void verifyPINInternal(final String pin,
                                   final PINVerificationCallback callback) {
        final String decryptedTokenStr = secureUtil.decryptToken(pin);

        threadRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // A null result from decryptToken counts as a wrong PIN. Any non-null string is
                // treated as correct and passed on as the token.
                if (decryptedTokenStr != null) {
                    callback.onPINVerificationCorrect(pin, decryptedTokenStr);
                } else {
                    callback.onPINVerificationIncorrect();
                }
            }
        });
    }

    public void verifyPIN(final String pin, final PINVerificationCallback callback) {
        threadRunner.runInBackroundThread(new Runnable() {
            @Override
            public void run() {
                verifyPINInternal(pin, callback);
            }
        });
    }

}
