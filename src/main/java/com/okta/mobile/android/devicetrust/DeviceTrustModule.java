/*
 * Supplies two bindings built from the injected Context: the system clipboard service, and a
 * CommonPreferences store under a qualifier.
 */
package com.okta.mobile.android.devicetrust;

import android.content.ClipboardManager;
import android.content.Context;

import com.okta.lib.android.common.data.CommonPreferences;
import com.okta.lib.android.common.data.CommonPreferencesImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class DeviceTrustModule {

    @Provides
    ClipboardManager provideClipboardManager(Context context) {
            return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Named("prefs.devicetrust")
    @Provides
    CommonPreferences provideCommonPreferences(Context context) {
        // Consumers must ask for CommonPreferences with the same "prefs.devicetrust" qualifier,
        // and the same string is passed to CommonPreferencesImpl.
        return new CommonPreferencesImpl(context, "prefs.devicetrust");
    }
}
