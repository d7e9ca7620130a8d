package com.okta.android.mobile.oktamobile.command;

import com.okta.android.mobile.oktamobile.command.handler.Command;

/**
 * Thrown when a command cannot be run; holds the command to report the error for.
 */
public class CommandException extends RuntimeException {

    private final Command command;

    public CommandException(Command command, String message) {
        super(message);
        this.command = command;
    }

    public CommandException(Command command, Throwable cause) {
        super(cause);
        this.command = command;
    }

    public CommandException(Command command, String message, Throwable cause) {
        super(message, cause);
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }
}
