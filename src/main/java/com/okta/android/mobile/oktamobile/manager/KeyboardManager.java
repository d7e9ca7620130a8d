package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

/**
 * Hides the soft keyboard of a window.
 */
public class KeyboardManager {

    private final Context context;

    @Inject
    public KeyboardManager(Context context) {
        this.context = context;
    }

    /**
     * @param windowToken the token of the window that holds the keyboard focus
     */
    public void closeSoftKeyboard(IBinder windowToken) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
