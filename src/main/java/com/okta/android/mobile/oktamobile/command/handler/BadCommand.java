/*
 * Placeholder command for an unknown command: process always logs and throws CommandException,
 * while preProcess and postProcess do nothing, so postProcess sends no ack.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.lib.android.common.utilities.Log;

/**
 * Stands in for an unknown command; processing it always fails.
 */
public class BadCommand extends Command {
    
    private static final String TAG = BadCommand.class.getSimpleName();

    @Override
    public void process() throws CommandException {
        Log.e(TAG, "Unknown command sent to device");
        throw new CommandException(this, "Unknown command sent to device");
    }

    @Override
    public void postProcess() {
        // no-op
    }

    @Override
    public void preProcess() {
        // no-op
    }

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }
}
