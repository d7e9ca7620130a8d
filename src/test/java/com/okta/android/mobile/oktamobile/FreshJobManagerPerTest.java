package com.okta.android.mobile.oktamobile;

import com.evernote.android.job.JobManager;

import java.lang.reflect.Method;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The job library keeps its JobManager (with the previous test's app, storage and job creator) in
 * static state: drop it before each test's OktaApp.onCreate makes the app's own.
 */
public class FreshJobManagerPerTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Method destroy = JobManager.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(JobManager.instance());
        } catch (IllegalStateException notCreatedYet) {
            // the first test: nothing to drop
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
