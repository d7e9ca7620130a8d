package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for play-services-auth's GoogleAuthUtil (not served; sign-in services are not rebuilt).
 * Account removal goes to the platform's AccountManager.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /** Removes the account; the bundle holds AccountManager.KEY_BOOLEAN_RESULT. Blocks: not on the main thread. */
    public static Bundle removeAccount(Context context, Account account)
            throws GoogleAuthException, IOException {
        try {
            return AccountManager.get(context).removeAccount(account, null, null, null).getResult();
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new GoogleAuthException("Removing account failed", e);
        }
    }
}
