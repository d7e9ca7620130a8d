package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Adds Android for Work accounts and prepares the working environment on the device.
 */
public class AndroidForWorkAccountSupport {

  private final Context context;
  private final ComponentName admin;
  private final int minPlayServicesVersion;

  /**
   * @param context The context to use when making calls.
   * @param admin The ComponentName of the DPC's DeviceAdminReceiver.
   */
  public AndroidForWorkAccountSupport(Context context, ComponentName admin) {
    // Defaults the required minimum to the linked client library's own version code.
    this(context, admin, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
  }

  /**
   * @param context The context to use when making calls.
   * @param admin The ComponentName of the DPC's DeviceAdminReceiver.
   * @param minPlayServicesVersion The minimum Play Services version to require.
   */
  public AndroidForWorkAccountSupport(
      Context context, ComponentName admin, int minPlayServicesVersion) {
    // Keeps the application context, because the worker threads may outlive the caller's context.
    this.context = context.getApplicationContext();
    this.admin = admin;
    this.minPlayServicesVersion = minPlayServicesVersion;
    Log.i("dpcsupport", "Version: 20230418");
  }

  private void ensurePlayServicesClientVersion() {
    // Fails fast on the caller's thread, before any thread starts, if the linked client library's
    // version code is below 11200000.
    if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE < 11200000) {
      throw new RuntimeException(
          "Please update Google Play Services client library to 11.4.0");
    }
  }

  /**
   * Adds the work account with the given identifier to the device.
   *
   * <p>On successful completion, calls {@link WorkAccountAddedCallback#onAccountReady(Account,
   * String)} on the provided callback. If any failures occur, the failure callbacks are fired on
   * the callback provided.
   *
   * @param identifier the requested account identifier
   * @param callback a callback to handle success / failure notifications
   */
  public void addAndroidForWorkAccount(
      final String identifier, final WorkAccountAddedCallback callback) {
    ensurePlayServicesClientVersion();
    // Results are always delivered on the main looper.
    addAndroidForWorkAccount(identifier, callback, new Handler(Looper.getMainLooper()));
  }

  private void addAndroidForWorkAccount(
      final String identifier,
      final WorkAccountAddedCallback callback,
      final Handler callbackHandler) {

    HandlerThread handlerThread = new HandlerThread("addAndroidForWorkAccount-Handler");

    // Set before start(), so any exception escaping the worker is reported as
    // EXCEPTION_ADDING_ACCOUNT. The report is posted through callbackHandler, not thrown.
    handlerThread.setUncaughtExceptionHandler(
        new Thread.UncaughtExceptionHandler() {
          @Override
          public void uncaughtException(Thread t, final Throwable e) {
            Log.e("dpcsupport", "Failed to add account. ", e);
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT, e);
                  }
                });
          }
        });

    // Wraps the caller's callback so every result the provisioner reports, from any thread, is
    // reposted to callbackHandler.
    final WorkAccountAddedCallback workAccountAddedCallback =
        new WorkAccountAddedCallback() {
          @Override
          public void onAccountReady(final Account account, final String deviceHint) {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onAccountReady(account, deviceHint);
                  }
                });
          }

          @Override
          public void onFailure(final Error error, final Throwable e) {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(error, e);
                  }
                });
          }

          @Override
          public void onFailure(final Error error) {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(error);
                  }
                });
          }
        };

    // start() must come before getLooper(), which has no looper to return until the thread is
    // running.
    handlerThread.start();

    new Handler(handlerThread.getLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                // Built on the worker thread, so provisioning never blocks the caller.
                WorkAccountProvisioner provisioner = new WorkAccountProvisioner(context, admin);
                provisioner.addWorkAccount(
                    identifier, minPlayServicesVersion, workAccountAddedCallback);
              }
            });
  }

  /**
   * Performs a number of setup and prerequisite checks required for Android for Work, using the
   * default options.
   *
   * @param callback callback for status changes
   */
  public void ensureWorkingEnvironment(WorkingEnvironmentCallback callback) {
    ensureWorkingEnvironment(
        new WorkingEnvironmentOptions.Builder().build(), callback);
  }

  /**
   * Performs a number of setup and prerequisite checks required for Android for Work.
   *
   * @param options working environment options, must not be null
   * @param callback callback for status changes
   */
  public void ensureWorkingEnvironment(
      final WorkingEnvironmentOptions options, final WorkingEnvironmentCallback callback) {
    // Callbacks are delivered on the main looper.
    ensureWorkingEnvironment(options, callback, new Handler(Looper.getMainLooper()));
  }

  private void ensureWorkingEnvironment(
      WorkingEnvironmentOptions options,
      final WorkingEnvironmentCallback callback,
      final Handler callbackHandler) {
    // A null options object is rejected synchronously, before any thread is created.
    if (options == null) {
      throw new IllegalArgumentException("WorkingEnvironmentOptions should not be null");
    }
    HandlerThread handlerThread = new HandlerThread("ensureWorkingEnvironment-Handler");

    // Exceptions escaping the worker reach the callback as Error.EXCEPTION on callbackHandler.
    handlerThread.setUncaughtExceptionHandler(
        new Thread.UncaughtExceptionHandler() {
          @Override
          public void uncaughtException(Thread t, final Throwable e) {
            Log.e("dpcsupport", "Failed to ensure working environment. ", e);
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(WorkingEnvironmentCallback.Error.EXCEPTION, e);
                  }
                });
          }
        });

    // Reposts every status change, including progress, to callbackHandler, so the caller sees them
    // on one thread and in posting order.
    final WorkingEnvironmentCallback workingEnvironmentCallback =
        new WorkingEnvironmentCallback() {
          @Override
          public void onSuccess() {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onSuccess();
                  }
                });
          }

          @Override
          public void onFailure(final Error error, final Throwable e) {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(error, e);
                  }
                });
          }

          @Override
          public void onFailure(final Error error) {
            handlerThread.quitSafely();
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailure(error);
                  }
                });
          }

          @Override
          public void onProgressChange(final float progress) {
            callbackHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    callback.onProgressChange(progress);
                  }
                });
          }
        };

    handlerThread.start();
    // This handler is also given to EnvironmentPreparer, so work it posts there runs on this same
    // worker thread.
    Handler backgroundHandler = new Handler(handlerThread.getLooper());
    backgroundHandler.post(
        new Runnable() {
          @Override
          public void run() {
            EnvironmentPreparer environmentPreparer =
                new EnvironmentPreparer(
                    context, admin, backgroundHandler, minPlayServicesVersion);
            environmentPreparer.prepareEnvironment(workingEnvironmentCallback, options);
          }
        });
  }
}
