package com.okta.android.mobile.oktamobile.command;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.client.command.CommandNetworkingListener;
import com.okta.android.mobile.oktamobile.command.handler.Command;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.NetworkCacheManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandFactory;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandState;
import com.okta.android.mobile.oktamobile.storage.CommandStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.callback.OrgSettingsCallback;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * A manager for the command responses which are sent through the messaging queue.
 */
public class CommandManager extends NetworkCacheManager implements CommandNetworkingListener, CheckInCallback, CommandProcessListener {
    static final String TAG = "CommandManager";

    private final CommandClient commandClient;
    private final CommandFactory commandFactory;
    private final KeyStoreManager keyStoreManager;
    private final Context context;
    private final OrgSettingsManager orgSettingsManager;
    private final ThreadRunner threadRunner;
    private final CommandStorage commandStorage;

    /** Holds the ids of all the commands in progress */
    final Set commandsInProgress;

    /**
     * Constructs a manager with instances of dependencies.
     *
     * @param clock The clock to query for cache times.
     * @param commandClient Executes command functionality.
     * @param commandFactory Generates commands from incoming command objects.
     * @param keyStoreManager Provides the ability to manage keys.
     * @param context Provides the application context.
     * @param orgSettingsManager Provides the managed settings configuration.
     * @param threadRunner Provides background task execution.
     * @param commandStorage Provides access to command storage.
     */
    @Inject
    public CommandManager(Clock clock, CommandClient commandClient, CommandFactory commandFactory,
                          KeyStoreManager keyStoreManager, Context context, OrgSettingsManager orgSettingsManager,
                          ThreadRunner threadRunner, CommandStorage commandStorage) {
        super(clock);
        this.commandClient = commandClient;
        this.commandFactory = commandFactory;
        this.keyStoreManager = keyStoreManager;
        this.context = context;
        this.orgSettingsManager = orgSettingsManager;
        this.threadRunner = threadRunner;
        this.commandStorage = commandStorage;

        // Ids are added in processQueue just before a command runs. They are removed when it
        // succeeds, fails for good or is rejected as unsupported. A fetched command whose id is
        // still present is not run again.
        commandsInProgress = new HashSet();
    }

    /**
     * This will init the command that we have received
     * @param commandModel The received command model
     * @param command Command to be initialised
     * @param manager CommandManager
     * @param orgSettingsModel instance of OrgSettingsModel
     * @return true in case of success otherwise false upon failure
     */
    private boolean initCommand(CommandModel commandModel, Command command, CommandManager manager, OrgSettingsModel orgSettingsModel) {
        // When this returns false, the failure has already been reported as an error ack and the
        // queue advanced, so the caller only needs to stop.
        boolean result = false;
        try {
            command.init(commandModel, context);
            result = true;
        } catch (ServerCommunicationException e) {
            // if a command throws an exception then error out to the server
            Log.w(TAG, "Unable to parse the command payload. Reporting error to server: ", e);
            commandClient.reportErrorAck(new CommandException(command, e), null);
            // This branch reuses the settings already fetched for this pass, while the general
            // branch below calls processQueue() and fetches them again.
            commandsInProgress.remove(command.getCommandId());
            processQueue(orgSettingsModel);
        } catch (Exception e) {
            Log.e(TAG, "Command threw Exception: " + e.toString());
            Log.e(TAG, android.util.Log.getStackTraceString(e));
            Log.w(TAG, "Exception occurred when processing command: " + command.getCommandId(), e);
            // The Error state makes the command terminal, so it is not treated as waiting for a
            // retry.
            command.setState(CommandState.Error);
            commandClient.reportErrorAck(new CommandException(command, e), null);
            processQueue();
        }

        return result;
    }

    private void sendErrorAck(Command command, CommandManager commandManager, CommandException e) {
        // if a command throws an exception then error out to the server
        command.setState(CommandState.Error);
        commandClient.reportErrorAck(e, commandManager);
    }

    private boolean willCommandRetryItself(Command command) {
        // Any state other than Executed or Error is treated as unfinished, meaning the command is
        // expected to retry its own response.
        return (command.getState() != CommandState.Executed) && (command.getState() != CommandState.Error);
    }

    /**
     * This method contain the flow of control while executing any command
     */
    public void executeCommand(Command command) {
        if (command == null) {
            Log.e(TAG, "Cannot execute null command", new IllegalArgumentException());
            return;
        }

        String simpleName = command.getClass().getSimpleName();
        try {
            // Both listeners are set before preProcess, so callbacks raised during any of the
            // steps below reach this manager.
            command.setCommandNetworkingListener(this);
            command.setCommandProcessListener(this);

            Log.i(TAG, String.format("running pre process for command %s:%s", simpleName, command.getCommandId()));
            command.preProcess();

            Log.i(TAG, String.format("running process for command %s:%s", simpleName, command.getCommandId()));
            command.process();

            // When this returns false, finishProcess is not called here and is left to the
            // command.
            if (command.automaticallyFinishProcess()) {
                Log.i(TAG, String.format("Automatically finishing command %s:%s", simpleName, command.getCommandId()));
                command.finishProcess();
            }
        } catch (CommandException e) {
            /**
             * This exception means the command is unable to process this message and the server
             * should be informed of an error. The reason is included.
             */
            Log.e(TAG, String.format("Error processing command %s:%s", simpleName, command.getCommandId()), e);
            // Only CommandException is caught here. Other exceptions propagate, and when called
            // from processQueue they are turned into an error ack there.
            sendErrorAck(command, this, e);
        }
    }

    /**
     * Returns if the supplied command is currently in progress.
     *
     * @param command The command to check if in progress.
     * @return True if command is in progress or not.
     */
    public boolean isCommandInProgress(Command command) {
        if (command == null) {
            return false;
        } else {
            return commandsInProgress.contains(command.getCommandId());
        }
    }

    @Override
    public void onCheckInDone() {
        Log.i(TAG, "Check in done");
        for (Object listener : getListeners()) {
            // Only entries that are CheckInCallback instances are notified; null and other
            // listener types are passed over.
            if (listener != null && listener instanceof CheckInCallback) {
                Log.d(TAG, "onCheckInDone triggered::" + listener.getClass());
                ((CheckInCallback) listener).onCheckInDone();
            }
        }
    }

    @Override
    public void onCheckInFailed(VolleyError volleyError) {
        Log.i(TAG, "Check in failed");
        for (Object listener : getListeners()) {
            if (listener != null && listener instanceof CheckInCallback) {
                Log.d(TAG, "onCheckInFailed triggered::" + listener.getClass());
                ((CheckInCallback) listener).onCheckInFailed(volleyError);
            }
        }
    }

    /**
     * Handles an exception raised while responding to the server for a command.
     *
     * @param responseType The kind of response that failed.
     * @param command The command event that we are responding to.
     * @param e       The exception that was raised
     */
    @Override
    public void onException(ResponseType responseType, Command command, Exception e) {
        Log.e(TAG, String.format("Failed to %s command %s", responseType, command.getCommandId()), e);
        // A failed ack or other response is turned into an error ack. Only a failure of the error
        // ack itself drops the command, so a failing error ack does not lead to another error ack.
        if (responseType != ResponseType.ERROR_ACK) {
            Log.i(TAG, "Failed to respond to server, trying to error ack");
            sendErrorAck(command, this, new CommandException(command, e));
        } else {
            // The error ack itself failed, remove this command and continue
            Log.e(TAG, "Failed to error ack to server, trying to carry on in queue", e);
            commandsInProgress.remove(command.getCommandId());
            // This manager stops being the command's networking listener, and the queue moves on
            // to the next command.
            command.setCommandNetworkingListener(null);
            processQueue();
        }
    }

    /**
     * Handles a network failure while responding to the server for a command.
     *
     * @param responseType The kind of response that failed.
     * @param command The command event that we are responding to.
     * @param e       The volley error
     */
    @Override
    public void onNetworkFailure(ResponseType responseType, Command command, VolleyError e) {
        Log.w(TAG, String.format("Failed to %s command %s", responseType, command.getCommandId()));
        VolleyErrorHelper.logNetworkingErrorResponse(TAG, e);
        // A command that still retries keeps its id in progress, so fetching it again while it
        // retries does not start it twice.
        if (!willCommandRetryItself(command)) {
            Log.w(TAG, String.format("Finishing command %s with a failure to %s", command.getCommandId(), responseType));
            commandsInProgress.remove(command.getCommandId());
            command.setCommandNetworkingListener(null);
            processQueue();
        }
    }

    @Override
    public void onProcessComplete(Command command) {
        String simpleName = command.getClass().getSimpleName();
        try {
            Log.i(TAG, String.format("running post process for command %s:%s", simpleName, command.getCommandId()));
            command.postProcess();
        } catch (CommandException e) {
            Log.e(TAG, String.format("Error processing command %s:%s", simpleName, command.getCommandId()), e);
            // This manager is passed as the listener for the ack.
            sendErrorAck(command, this, e);
        } catch (Exception e) {
            Log.w(TAG, "Exception occurred when processing command", e);
            // No listener is given for this ack, so the queue is advanced directly on the next
            // line.
            commandClient.reportErrorAck(new CommandException(command, e), null);
            processQueue();
        }
    }

    /**
     * Marks the command as finished and continues with the queue.
     *
     * @param command The command event that we are responding to.
     */
    @Override
    public void onSuccess(ResponseType responseType, Command command, JSONObject data) {
        Log.i(TAG, String.format("Finishing command %s with %s success", command.getCommandId(), responseType));
        commandsInProgress.remove(command.getCommandId());
        processQueue();
    }

    /**
     * This method will call Org Settings Api.
     */
    public void processQueue() {
        // Querying the Org Settings Api for the managed settings
        final OrgSettingsManager manager = this.orgSettingsManager;
        manager.fetchOrgSettings(new OrgSettingsCallback() {
            @Override
            public void onOrgSettingsReceived(OrgSettingsModel orgSettingsModel) {
                processQueue(orgSettingsModel);
            }

            @Override
            public void onOrgSettingsFailed(OktaNetworkingException oktaNetworkingException) {
                if (oktaNetworkingException.getCause() != null) {
                    Log.e(TAG, "Getting Org Settings failed, proceed with command processing. Command threw Exception: ", oktaNetworkingException.getCause());
                } else {
                    Log.e(TAG, "Failed to get org settings, proceed with command processing. Server returned: "
                            + oktaNetworkingException.getResponseCode()
                            + " " + oktaNetworkingException.getMessage());
                }

                // A settings failure does not halt the queue. The feature check then runs against
                // a default-constructed model.
                processQueue(new OrgSettingsModel());
            }
        });
    }

    /**
     * This method will fetch and process the next command from the queue
     * @param orgSettings instance of OrgSettingModel
     */
    public void processQueue(final OrgSettingsModel orgSettings) {
        Log.d(TAG, "Calling Fetch Command now to process queue.");
        // This latch stops the fetch response from being handled before fetchCommand has returned
        // to this method.
        final CountDownLatch fetchCommandSignal = new CountDownLatch(1);

        // Check for Key Loss
        threadRunner.runInBackroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "checkForKeyLoss executed.");
                    keyStoreManager.checkForKeyLoss();
                } catch (Exception e) {
                    Log.w(TAG, "Unexpected exception when checking for key loss", e);
                }
            }
        });

        final CommandManager commandManager = this;

        // Fetches the top of queue message command
        commandClient.fetchCommand(new Response.Listener<CommandModel>() {
            @Override
            public void onResponse(CommandModel commandModel) {

                // This waits for the countDown at the end of processQueue. If interrupted,
                // handling simply continues.
                try {
                    // Wait until the fetchCommand call has returned
                    fetchCommandSignal.await();
                } catch (InterruptedException e) {
                    // Interrupted while waiting, not critical.
                }

                // A null model means the queue has nothing to return, which ends the check-in.
                if (commandModel == null) {
                    onCheckInDone();
                } else {
                    try {
                        Command command = commandFactory.constructCommand(commandModel);

                        // initCommand has already reported the failure and advanced the queue.
                        if (!initCommand(commandModel, command, commandManager, orgSettings)) {
                            return;
                        }

                        Log.d(TAG, "Got command from the queue: " + commandModel.getType());

                        String commandId = command.getCommandId();
                        // The same top-of-queue command can be fetched again while it is still
                        // running, and its id in the set prevents a second execution.
                        if (isCommandInProgress(command)) {
                            Log.v(TAG, String.format("Command %s is already in progress", commandId));
                        } else {
                            Log.i(TAG, String.format("Starting command %s", commandId));
                            commandsInProgress.add(commandId);

                            Log.v(TAG, String.format("Org Setting received for commandId=%s", commandId));
                            // The features come from the settings passed in, which are
                            // default-constructed when the settings fetch failed.
                            if (command.isFeaturesSupported(orgSettings.getFeatures())) {
                                try {
                                    Log.v(TAG, String.format("executeCommand() commandId=%s",  commandId));
                                    executeCommand(command);
                                } catch (Exception e) {
                                    Log.e(TAG, "Command threw Exception: " + e.toString());
                                    Log.e(TAG, android.util.Log.getStackTraceString(e));
                                    Log.w(TAG, "Exception occurred when processing command: " + commandId, e);
                                    // Exceptions other than CommandException escape executeCommand
                                    // and are reported here, with the command set to Error.
                                    sendErrorAck(command, commandManager, new CommandException(command, e));
                                }
                            } else {
                                UnsupportedOperationException mdmException = new UnsupportedOperationException("Command not supported: " + commandId);
                                Log.v(TAG, "Unsupported Feature for command: " + commandId, mdmException);
                                Log.v(TAG, android.util.Log.getStackTraceString(mdmException));
                                sendErrorAck(command, commandManager, new CommandException(command, mdmException));
                                // The id is released at once because the command never ran.
                                commandsInProgress.remove(commandId);
                            }
                        }
                    } catch (ServerCommunicationException e) {
                        Log.e(TAG, "Critical Error: Unable to parse the command object" + commandModel.toString(), e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onCheckInFailed(volleyError);
            }
        });

        // The count is released only after fetchCommand has returned, which lets any waiting
        // onResponse proceed.
        fetchCommandSignal.countDown();
    }
}
