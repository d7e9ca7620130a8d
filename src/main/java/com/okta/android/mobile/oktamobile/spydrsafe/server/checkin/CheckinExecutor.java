/*
 * Runs the command manager's queue processing on a background thread and keeps at most one such
 * thread alive per executor. doCheckin first registers the caller's callback with the command
 * manager. It then starts a new named thread only when no earlier one is still running. Any
 * exception from processQueue is caught and logged, which ends that thread, and the next doCheckin
 * starts a fresh one.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class CheckinExecutor {
    private static final String TAG = CheckinExecutor.class.getSimpleName();
    private Thread smStateMachineThread;
    private final CommandManager commandManager;

    @Inject
    CheckinExecutor(CommandManager commandManager) {
        this.commandManager = commandManager;
    }

    public synchronized void doCheckin(CheckInCallback callback) {
        if (callback != null) {
            commandManager.registerListener(callback);
        }
        // The callback is registered before this check, so a caller arriving while a pass runs is
        // still registered but starts nothing. The method is synchronized, so two callers cannot
        // both see a dead thread and start two.
        if (smStateMachineThread != null && smStateMachineThread.isAlive()) {
            Log.v(TAG, "Returning during checkin because state machine thread is alive already");
            return;
        }

        // make new thread
        smStateMachineThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    commandManager.processQueue();
                } catch (Exception e) {
                    String errorMsg = "Exception while trying to process queue: " + e.getMessage();
                    Log.e(TAG, errorMsg, e);
                }
            }
        });

        smStateMachineThread.setName(OktaApp.getContext().getString(R.string.n6));
        smStateMachineThread.start();
    }
}
