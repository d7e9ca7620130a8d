/*
 * Talks to the server's command endpoints for an enrolled device. fetchCommand asks for the next
 * pending command with a GET. reportAck, reportNotNow, reportErrorAck and sendDeviceState each PUT
 * a status body, built by buildCommandUpdateBody, to the command's own URL. Every request carries
 * the MIM token from EnrollmentStorage and is queued on MdmApiClient. Ack, not-now and error
 * reports that fail with a network error are sent again through retryCommand. It posts the retry
 * on networkHandler after a delay that doubles per attempt. That delay is kept per command id in
 * retryTimeDelayMap until a report for that id succeeds.
 */
package com.okta.android.mobile.oktamobile.client.command;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.client.mim.MIMDeviceInfoModel;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.handler.Command;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.token.MimToken;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches commands from the server and reports acknowledgements, errors, "not now" states and
 * device state for them back to the server.
 */
public class CommandClient {

    static final String TAG = "CommandClient";

    private final MdmApiClient mdmApiClient;
    private final BaseUrlStorage baseUrlStorage;
    private final EnrollmentManager enrollmentManager;
    private final EnrollmentStorage enrollmentStorage;
    /**
     * Last retry delay in milliseconds, stored as an Integer and keyed by command id. The ack,
     * not-now and error-ack retries of the same command share one entry, and it is removed only
     * when a report for that id succeeds.
     */
    Map retryTimeDelayMap;
    /**
     * Runs the delayed retries, so retried reports are sent from this handler's looper thread
     * rather than from the thread that saw the failure.
     */
    public Handler networkHandler;

    @Inject
    public CommandClient(MdmApiClient mdmApiClient, BaseUrlStorage baseUrlStorage,
                         EnrollmentStorage enrollmentStorage, EnrollmentManager enrollmentManager) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.enrollmentManager = enrollmentManager;
        this.enrollmentStorage = enrollmentStorage;

        retryTimeDelayMap = new HashMap<>();

        // Looper.myLooper() is null on threads that have no looper, such as plain worker threads,
        // and a Handler needs one, so the main looper is used in that case.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        networkHandler = new Handler(looper);
    }

    /**
     * org.json drops a key whose value is null, so an ack sends only {"status":"ACKNOWLEDGED"} and
     * an error report sends status and error. Device info, when given, is nested as its own JSON
     * object under deviceInfoQueryResponse.
     */
    private JSONObject buildCommandUpdateBody(String status, MIMDeviceInfoModel deviceInfoQueryResponse, String result, String error)
            throws JSONException {
        JSONObject body = new JSONObject();
        body.put("status", status);
        body.put("result", result);
        body.put("error", error);
        if (deviceInfoQueryResponse != null) {
            body.put("deviceInfoQueryResponse", deviceInfoQueryResponse.toJSON());
        }
        return body;
    }

    /**
     * Shared failure handler for ack and not-now reports. The caller's listener hears of every
     * failure first. Then only network-level errors, as judged by VolleyErrorHelper, are retried.
     * HTTP error responses are logged and dropped, and any retry delay entry for the command stays
     * in place.
     */
    private Response.ErrorListener getReportErrorListener(final CommandNetworkingListener.ResponseType responseType,
                                                          final CommandNetworkingListener listener,
                                                          final Command command) {
        return error -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);

            if (listener != null) {
                listener.onNetworkFailure(responseType, command, error);
            }

            if (VolleyErrorHelper.isNetworkError(error)) {
                retryCommand(responseType, command, listener);
            } else {
                Log.e(TAG, "Failure communicating with the server for command " + command.getCommandId());
            }
        };
    }

    /**
     * Shared success handler for ack and not-now. Clearing the command's retry entry makes the
     * next failure for this id start again from the 100 ms delay. CommandUpdateRequest turns an
     * empty reply body into an empty JSONObject for the cast below.
     */
    private Response.Listener getReportListener(final CommandNetworkingListener.ResponseType responseType,
                                                final CommandNetworkingListener listener,
                                                final Command command) {
        return response -> {
            Log.d(TAG, String.format("Reported %s for command %s to the server", responseType, command.getCommandId()));

            retryTimeDelayMap.remove(command.getCommandId());

            if (listener != null) {
                listener.onSuccess(responseType, command, (JSONObject) response);
            }
        };
    }

    /**
     * Derives the next delay from the previous one. 0, meaning no earlier try, gives 100 ms, and
     * each later call doubles it: 100, 200, 400 … 204800. Then 409600 is capped to 300000 ms (5
     * minutes), where it stays. Stored delays never pass 300000, so the int product cannot
     * overflow.
     */
    private int getRetryDelay(int retryTime) {
        if (retryTime == 0) {
            return 100;
        }
        final long maxRetryTime = 1000 * 60 * 5;
        final int multiplier = 2;

        long calculatedRetryTime = retryTime * multiplier;

        return (int) (calculatedRetryTime > maxRetryTime ? maxRetryTime : calculatedRetryTime);
    }

    /**
     * Stores the new delay before posting, so a later failure for the same id backs off further.
     * An empty id logs a warning and schedules nothing.
     */
    private void retryCommand(Runnable runnable, String commandId) {
        if (TextUtils.isEmpty(commandId)) {
            Log.w(TAG, "did not provide a command or command exception to retry");
            return;
        }

        int retryTime = retryTimeDelayMap.get(commandId) == null ? 0
                : ((Integer) retryTimeDelayMap.get(commandId)).intValue();
        int newRetryTime = getRetryDelay(retryTime);
        retryTimeDelayMap.put(commandId, newRetryTime);

        Log.i(TAG, "Retrying command ack in " + newRetryTime + " milliseconds");
        networkHandler.postDelayed(runnable, newRetryTime);
    }

    /**
     * Calls the backend to fetch a command if one exists.
     *
     * @param responseListener Will get called back with the newly fetched command if one exists
     * @param errorListener    Can get called back with HTTP or network errors.
     */
    public void fetchCommand(final Response.Listener<CommandModel> responseListener,
                             final Response.ErrorListener errorListener) {
        Log.d(TAG, "fetchCommand! Getting ready to call Fetch Command endpoint on the server.");

        // An empty JSON object means no command is pending, so responseListener gets null in that
        // case and must handle it. Any other body is mapped onto CommandModel with Gson.
        Response.Listener<JSONObject> wrappedListener = response -> {
            Log.d(TAG, "fetchCommand! Got response: " + response.toString());
            CommandModel command = null;

            // Server signals no command present by empty response body
            if (response.length() != 0) {
                // We got a command so load it from json.
                command = new Gson().fromJson(response.toString(), CommandModel.class);
            }

            responseListener.onResponse(command);
        };

        Response.ErrorListener wrappedErrorListener = error -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);

            // A 401 or 403 deprovisions the device and returns without calling errorListener.
            // Every other error, including ones with no network response, goes to errorListener.
            if (error.networkResponse != null && (error.networkResponse.statusCode == 401 || error.networkResponse.statusCode == 403)) {
                //Unauthorized or forbidden
                Log.i(TAG, "Server returning unauthorized/forbidden. Deprovisioning the device...");
                enrollmentManager.deprovisionTriggeredByServer();
                return;
            }
            errorListener.onErrorResponse(error);
        };

        MimToken mimToken = enrollmentStorage.getMimToken();

        // Without a token nothing is sent and neither listener is ever called.
        if (mimToken != null){
            GetCommandRequest getCommandRequest =
                    new GetCommandRequest(baseUrlStorage.getBaseURL(), null, wrappedListener,
                            wrappedErrorListener, mimToken);
            mdmApiClient.enqueueRequest(getCommandRequest);
        } else {
            Log.w(TAG, "MIM token is null. Device deprovisioned already?");
        }
    }

    /**
     * Reports acknowledgement for command to the backend.
     *
     * @param command  Command we are acking.
     * @param listener Listener to notify of errors or success.
     */
    public void reportAck(final Command command, final CommandNetworkingListener listener) {
        Log.d(TAG, "reportAck! Getting ready to call ack endpoint on the server.");

        // A null command or one without an id is logged and dropped without telling listener.
        if (command == null || TextUtils.isEmpty(command.getCommandId())) {
            Log.w(TAG, "Cannot ack empty command");
            return;
        }

        Log.i(TAG, "Acking command " + command.getClass().getSimpleName());

        // Construct body for ack
        JSONObject body;
        // A body build failure goes to listener.onException and sends nothing; it is not retried.
        try {
            body = buildCommandUpdateBody("ACKNOWLEDGED", null, null, null);
        } catch (JSONException err) {
            Log.e(TAG, "Error building json to ack command");

            if (listener != null) {
                listener.onException(CommandNetworkingListener.ResponseType.ACK, command, err);
            }
            return;
        }

        final CommandNetworkingListener.ResponseType responseType = CommandNetworkingListener.ResponseType.ACK;

        // Construct request
        CommandUpdateRequest ackRequest =
                new CommandUpdateRequest(baseUrlStorage.getBaseURL(), body, getReportListener(responseType, listener, command),
                        getReportErrorListener(responseType, listener, command),
                        enrollmentStorage.getMimToken(), command.getCommandId());

        // Results arrive on the listeners from getReportListener and getReportErrorListener. A
        // network failure comes back here through retryCommand, which calls reportAck again with
        // the same command and listener.
        mdmApiClient.enqueueRequest(ackRequest);
    }

    /**
     * Reports a problem executing a command to the backend.
     *
     * @param commandException Exception holding the command that the error is reported for.
     */
    public void reportErrorAck(final CommandException commandException, final CommandNetworkingListener listener) {
        // Only a null exception or command stops the report here. The command id is checked later,
        // in retryCommand, when a retry would be scheduled.
        if (commandException == null || commandException.getCommand() == null) {
            Log.w(TAG, "Cannot report a null command exception");
            return;
        }

        Log.i(TAG, "Reporting error for command " + commandException.getCommand().getClass().getSimpleName());

        // Construct body for error ack
        JSONObject body;
        try {
            // The server receives commandException.toString() as the error text; status is ERROR
            // and result is left out.
            body = buildCommandUpdateBody("ERROR", null, null, commandException.toString());
        } catch (JSONException err) {
            Log.e(TAG, "Error building error report to server", err);

            if (listener != null) {
                listener.onException(CommandNetworkingListener.ResponseType.ERROR_ACK, commandException.getCommand(), err);
            }
            return;
        }

        // Construct request
        CommandUpdateRequest errorReportRequest =
                new CommandUpdateRequest(baseUrlStorage.getBaseURL(), body,
                        response -> {
                            Log.i(TAG, "Reported command error to server");

                            // Mirrors getReportListener but reports ERROR_ACK. Clearing the entry
                            // resets the backoff for this command id, which error acks share with
                            // ack and not-now retries.
                            retryTimeDelayMap.remove(commandException.getCommand().getCommandId());

                            if (listener != null) {
                                listener.onSuccess(CommandNetworkingListener.ResponseType.ERROR_ACK, commandException.getCommand(), (JSONObject) response);
                            }
                        },
                        error -> {
                            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);

                            if (listener != null) {
                                listener.onNetworkFailure(CommandNetworkingListener.ResponseType.ERROR_ACK, commandException.getCommand(), error);
                            }
                            // A network error re-runs reportErrorAck with the same exception, so
                            // the same body is rebuilt and sent again after the delay.
                            if (VolleyErrorHelper.isNetworkError(error)) {
                                retryCommand(commandException, listener);
                            } else {
                                Log.e(TAG, "Failure communicating with the server for command " + commandException.getCommand().getCommandId());
                            }
                        },
                        enrollmentStorage.getMimToken(), commandException.getCommand().getCommandId());

        mdmApiClient.enqueueRequest(errorReportRequest);
    }

    /**
     * Marks a command as not now to the backend.
     *
     * @param command to mark as not now.
     */
    public void reportNotNow(final Command command, final CommandNetworkingListener listener) {
        Log.d(TAG, "notNow! Getting ready to call update command endpoint on the server.");

        // Same guard and log text as reportAck; nothing is sent and listener is not called.
        if (command == null || TextUtils.isEmpty(command.getCommandId())) {
            Log.w(TAG, "Cannot ack empty command");
            return;
        }

        Log.d(TAG, "Not Now'ing command " + command.getClass().getSimpleName());

        // Construct body for ack
        JSONObject body;
        try {
            body = buildCommandUpdateBody("NOTNOW", null, null, null);
        } catch (JSONException err) {
            Log.e(TAG, "Error building json to notnow command");

            if (listener != null) {
                listener.onException(CommandNetworkingListener.ResponseType.NOT_NOW, command, err);
            }
            return;
        }

        final CommandNetworkingListener.ResponseType responseType = CommandNetworkingListener.ResponseType.NOT_NOW;

        // Construct request
        CommandUpdateRequest notNowRequest =
                new CommandUpdateRequest(baseUrlStorage.getBaseURL(), body, getReportListener(responseType, listener, command),
                        getReportErrorListener(responseType, listener, command),
                        enrollmentStorage.getMimToken(), command.getCommandId());

        // A network failure re-enters reportNotNow through retryCommand with the NOT_NOW type,
        // using the same backoff entry as any other report for this command id.
        mdmApiClient.enqueueRequest(notNowRequest);
    }

    /**
     * Maps a report type back to the method that sends it. Only ACK and NOT_NOW are handled,
     * because error acks carry a CommandException and retry through the other overload. Any other
     * type is only logged when the delayed runnable runs, after its delay has already been stored.
     */
    void retryCommand(final CommandNetworkingListener.ResponseType responseType,
                      final Command command, final CommandNetworkingListener listener) {
        retryCommand(() -> {
            switch (responseType) {
                case ACK: {
                    reportAck(command, listener);
                    break;
                }
                case NOT_NOW: {
                    reportNotNow(command, listener);
                    break;
                }
                default: {
                    Log.e(TAG, "Unrecognized command retry response type");
                }
            }
        }, command.getCommandId());
    }

    /**
     * Retries an error report, keyed by the failed command's id.
     */
    void retryCommand(final CommandException commandException, final CommandNetworkingListener listener) {
        retryCommand(() -> reportErrorAck(commandException, listener), commandException.getCommand().getCommandId());
    }

    /**
     * Sends the device state back to the backend.
     *
     * @param deviceInfoQueryResponse Information about this device.
     * @param commandId               id of the command we are responding to
     * @param responseListener        Success listener
     * @param errorListener           Failure listener
     */
    public void sendDeviceState(Response.Listener responseListener, Response.ErrorListener errorListener,
                                String commandId, MIMDeviceInfoModel deviceInfoQueryResponse) {
        Log.d(TAG, "sendDeviceState! Getting ready to send device state to the server.");
        // An empty id is logged with a fresh exception for its stack trace. Nothing is sent, and
        // neither listener hears of it.
        if (TextUtils.isEmpty(commandId)) {
            Log.e(TAG, "Tried to report device state but no command id found", new IllegalArgumentException());
            return;
        }

        // Construct body for ack
        JSONObject body;
        try {
            // Same ACKNOWLEDGED status as reportAck, plus the device info when it is not null.
            body = buildCommandUpdateBody("ACKNOWLEDGED", deviceInfoQueryResponse, null, null);
        } catch (JSONException err) {
            Log.e(TAG, "Error building device state response json", err);
            // A build failure is only logged; the listeners passed in are not called.
            return;
        }

        // Construct request
        CommandUpdateRequest deviceStateRequest =
                new CommandUpdateRequest(baseUrlStorage.getBaseURL(), body, responseListener,
                        errorListener, enrollmentStorage.getMimToken(), commandId);

        // No retry here: success and failure go straight to the caller's listeners, and
        // retryTimeDelayMap is not touched.
        mdmApiClient.enqueueRequest(deviceStateRequest);
    }
}
