/*
 * removeEnrollerAccounts walks every account of type "com.google", skips names containing "@", and
 * calls removeAccount on each other account up to 50 times, sleeping
 * REMOVE_ENROLLER_ACCOUNT_RETRY_WAIT_INTERVAL_MS after each failed try. removeAccount first
 * requires device owner or an organization-owned managed profile, Google account management not
 * disabled, and DISALLOW_MODIFY_ACCOUNTS unset. It then removes the account through GoogleAuthUtil
 * on an AsyncTask and waits up to 30 seconds for the answer. Both methods block the calling
 * thread.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserManager;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Removes enroller accounts, i.e. Google accounts whose name does not contain "@".
 */
class EnrollerAccountRemover {

  // Time to wait in between attempts to remove the enroller account.
  private static final long REMOVE_ENROLLER_ACCOUNT_RETRY_WAIT_INTERVAL_MS =
      (int) TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

  private final DevicePolicyManagerHelper devicePolicyManagerHelper;

  private final DevicePolicyManager devicePolicyManager;

  private final UserManager userManager;

  private final Context context;

  /**
   * System services are fetched once here and reused on every removal attempt.
   */
  EnrollerAccountRemover(Context context) {
    this.context = context;

    devicePolicyManagerHelper = new DevicePolicyManagerHelper(context);
    devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
  }

  private boolean removeAccount(Account account) {
    String logMessage;
    // Each failed check only picks a log message; all three fall through to a single log call and
    // a false result below.
    if (!devicePolicyManagerHelper.isDeviceOwner()
        && !devicePolicyManagerHelper.isOrganizationOwnedDeviceWithManagedProfile()) {
      logMessage = "Cannot remove enroller accounts when not device owner or COPE.";
    } else if (Arrays.asList(devicePolicyManager.getAccountTypesWithManagementDisabled()).contains("com.google")) {
      logMessage = "Cannot remove enroller accounts if Google account management is disabled";
    } else if (userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS)) {
      logMessage = "Cannot remove enroller accounts disallowed modifying accounts";
    } else {
      AsyncTask<Account, Void, Boolean> task =
          new AsyncTask<Account, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Account... accounts) {
              Account accountToRemove = accounts[0];
              try {
                Bundle bundle = GoogleAuthUtil.removeAccount(context, accountToRemove);
                // The result comes from the bundle's KEY_BOOLEAN_RESULT, which getBoolean reads as
                // false when the key is absent.
                return bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
              } catch (GoogleAuthException | IOException e) {
                Log.e(
                    "dpcsupport", "Failed to remove enroller account: " + accountToRemove.name, e);
              }
              return false;
            }
          }.execute(account);

      // This default message is the one logged on ExecutionException; the interrupt branch
      // replaces it.
      logMessage = "Failed to remove enroller account - failed";
      Exception exception;
      try {
        return task.get(30, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        exception = e;
        logMessage = "Failed to remove enroller account - thread interrupted";
        // Sets the interrupt status again so callers further up the stack can still see the
        // interruption.
        Thread.currentThread().interrupt();
      } catch (ExecutionException e) {
        exception = e;
      } catch (TimeoutException e) {
        Log.e("dpcsupport", "Failed to remove enroller account - timed out", e);
        // cancel(true) may interrupt the background removal; the result is false either way.
        task.cancel(true);
        return false;
      }
      Log.e("dpcsupport", logMessage, exception);
      return false;
    }

    Log.e("dpcsupport", logMessage);
    return false;
  }

  boolean removeEnrollerAccounts() {
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");

    // An empty account array skips the loop and returns true.
    for (Account account : accounts) {
      if (!account.name.contains("@")) {
        Log.i("dpcsupport", "Removing enroller account: " + account.name);
        boolean isRemoveSucceeded = false;
        // Up to 50 attempts per account.
        for (int i = 0;
            i < 50 && !isRemoveSucceeded;
            ++i) {
          // A failed precondition also returns false here and is retried: an account that never
          // succeeds costs 50 sleeps of 10 s, 500 s in all, plus up to 30 s of waiting for each
          // task that runs.
          isRemoveSucceeded = removeAccount(account);
          if (i < 50 && !isRemoveSucceeded) {
            SystemClock.sleep(REMOVE_ENROLLER_ACCOUNT_RETRY_WAIT_INTERVAL_MS);
          }
        }
        // Stops at the first account that cannot be removed; later accounts in the array are not
        // attempted.
        if (!isRemoveSucceeded) {
          return false;
        }
      } else {
        Log.w("dpcsupport", "Skipping removal of non-enroller account: " + account.name);
      }
    }

    return true;
  }
}
