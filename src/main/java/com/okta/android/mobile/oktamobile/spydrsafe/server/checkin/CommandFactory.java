/*
 * Maps a command model's type string to a new handler object. constructCommand rejects a null
 * model, then switches on getType(). It returns a fresh Command subclass for each of thirteen
 * known type names. Any other name yields a BadCommand rather than an exception. The factory holds
 * no state, so calls do not affect one another.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import com.okta.android.mobile.oktamobile.command.handler.AppActionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppPermissionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppRestrictionsCommand;
import com.okta.android.mobile.oktamobile.command.handler.BadCommand;
import com.okta.android.mobile.oktamobile.command.handler.Command;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand;
import com.okta.android.mobile.oktamobile.command.handler.ExchangeCommand;
import com.okta.android.mobile.oktamobile.command.handler.ForceLockCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetAppInventoryCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetPolicyCommand;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand;
import com.okta.android.mobile.oktamobile.command.handler.WifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerResponseFormatException;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class CommandFactory {
    private static final String TAG = CommandFactory.class.getSimpleName();

    @Inject
    public CommandFactory() {}

    /**
     * Create command object for handling a command set down.
     * @param model CommandModel delivered within the smStateMachine
     * @throws IllegalArgumentException if no model passed in
     * @return Command object with handle method to process the appropriate command
     * @throws ServerResponseFormatException Thrown if extraParameters invalid
     */
    public Command constructCommand(CommandModel model) throws ServerResponseFormatException {
        Command cmd;

        // A null model is logged and rejected with an IllegalArgumentException that carries no
        // message, before any field of the model is read.
        if (model == null) {
            Log.w(TAG, "Null CommandModel passed into constructCommand.");
            throw new IllegalArgumentException();
        }

        Log.d(TAG, "Constructing a command now. for: " + model.getType());
        // This is a type parameter. It might be any string
        // Check for a branch based on the command name. Default will be error
        switch (model.getType()) {
            // Unlike the other cases, this one logs nothing beyond the general message above.
            case "DeviceInformation":
                cmd = new DeviceStateCommand();
                break;
            case "AppAction":
                Log.d(TAG, "Making AppAction command");
                cmd = new AppActionCommand();
                break;
            case "EraseDevice":
                Log.d(TAG, "Making Wipe command");
                cmd = new WipeCommand();
                break;
            case "DeviceLock":
                Log.d(TAG, "Making ForceLock command");
                cmd = new ForceLockCommand();
                break;
            case "RemoveWifi":
                Log.d(TAG, "Making RemoveWifi command");
                cmd = new RemoveWifiCommand();
                break;
            case "AppPermission":
                Log.d(TAG, "Making AppPermission command");
                cmd = new AppPermissionCommand();
                break;
            case "GetWifi":
                Log.d(TAG, "Making Wifi command");
                cmd = new WifiCommand();
                break;
            // This name is in upper snake case, unlike the others, and must arrive spelled exactly
            // so to reach GetAppInventoryCommand.
            case "SEND_APP_INVENTORY":
                Log.d(TAG, "Making GetAppInventory command");
                cmd = new GetAppInventoryCommand();
                break;
            case "GetSCEPProfile":
                Log.d(TAG, "Making SCEP command");
                cmd = new SCEPCommand();
                break;
            case "GetPolicy":
                Log.d(TAG, "Making GetPolicy command");
                cmd = new GetPolicyCommand();
                break;
            case "ResetPasscode":
                Log.d(TAG, "Making ResetPasscode command");
                cmd = new ResetPasscodeCommand();
                break;
            case "AppConfiguration":
                Log.d(TAG, "Making app restrictions command");
                cmd = new AppRestrictionsCommand();
                break;
            case "Exchange":
                Log.d(TAG, "Making Exchange command");
                cmd = new ExchangeCommand();
                break;
            // We couldn't find the command name within the list of valid names. Abort
            default:
                cmd = new BadCommand();
                break;
        }

        // Each call returns a newly constructed handler, never a cached one.
        return cmd;
    }
}
