package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): adds a work
 * account through the Google account authenticator, on the platform's AccountManager. Runs on a
 * worker thread; it blocks until the authenticator answers.
 */
class WorkAccountProvisioner {

  /** The add-account option that carries the work account's identifier to the authenticator. */
  private static final String KEY_WORK_ACCOUNT_IDENTIFIER = "work_account_identifier";

  private final Context context;

  /** @param admin the DPC's admin component; the DPC itself asks, so nothing else is needed */
  WorkAccountProvisioner(Context context, ComponentName admin) {
    this.context = context;
  }

  void addWorkAccount(
      String identifier, int minPlayServicesVersion, WorkAccountAddedCallback callback) {
    if (!EnvironmentPreparer.isPlayServicesReady(context, minPlayServicesVersion)) {
      callback.onFailure(WorkAccountAddedCallback.Error.PLAY_SERVICES_OUTDATED);
      return;
    }
    Bundle options = new Bundle();
    options.putString(KEY_WORK_ACCOUNT_IDENTIFIER, identifier);
    Bundle result;
    try {
      result = AccountManager.get(context)
          .addAccount(EnvironmentPreparer.GOOGLE_ACCOUNT_TYPE, null, null, options, null, null, null)
          .getResult();
    } catch (OperationCanceledException | AuthenticatorException | IOException e) {
      callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT, e);
      return;
    }
    String name = result.getString(AccountManager.KEY_ACCOUNT_NAME);
    // Without an activity, an authenticator that needs the user answers with an intent instead.
    if (name == null) {
      callback.onFailure(WorkAccountAddedCallback.Error.ACCOUNT_NOT_ADDED);
      return;
    }
    callback.onAccountReady(
        new Account(name, result.getString(AccountManager.KEY_ACCOUNT_TYPE)),
        result.getString(AccountManager.KEY_AUTHTOKEN));
  }
}
