package com.okta.android.mobile.oktamobile.command;

import com.okta.android.mobile.oktamobile.command.handler.Command;

/**
 * Interface used for receiving notification of command processing events.
 */
public interface CommandProcessListener {
    /**
     * Notifies of a command that has completed processing and can
     * finish post-process tasks
     * @param command The command that has completed processing
     */
    void onProcessComplete(Command command);
}
