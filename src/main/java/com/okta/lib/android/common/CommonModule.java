/*
 * Dagger module that maps any injected Context to its application context and provides one
 * MobileJobManager per component.
 */
package com.okta.lib.android.common;

import android.content.Context;

import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Clock;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonModule {
    /**
     * Returns the application context, so consumers never keep a shorter-lived context alive.
     */
    @Provides
    Context provideApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * Singleton scope makes the component build this manager once and reuse it afterwards.
     */
    @Provides
    @Singleton
    MobileJobManager provideMobileJobManager(Context context, Clock clock) {
        return new MobileJobManager(context, clock);
    }
}
