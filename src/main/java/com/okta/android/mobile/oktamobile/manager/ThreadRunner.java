/*
 * Sends Runnables either to one dedicated background HandlerThread or to the main thread, and runs
 * them inline when the caller is already on the target looper.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import javax.inject.Inject;

/**
 * This class runs tasks in a background thread or in the UI thread.
 */
public class ThreadRunner {
    private HandlerThread backgroundThread = new HandlerThread("BackgroundThread");
    private Handler backgroundHandler;
    private Handler uiHandler;

    @Inject
    public ThreadRunner() {
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Comparing myLooper() with the target decides between inline and posted. A task from the
     * target thread runs at once and synchronously, while from any other thread it is queued to
     * run later.
     */
    private void runOnThread(Looper looper, Handler handler, Runnable task) {
        if (Looper.myLooper() == looper) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void runInBackroundThread(Runnable task) {
        runOnThread(backgroundThread.getLooper(), backgroundHandler, task);
    }

    public void runInUIThread(Runnable task) {
        runOnThread(Looper.getMainLooper(), uiHandler, task);
    }
}
