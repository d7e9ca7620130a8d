package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.RxFingerprint;
import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.lib.android.common.utilities.Log;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Manages underlying fingerprint authentication system. Provides an API that allows a caller to
 * check if fingerprinting is supported or encrypt and decrypt values. For additional usage, refer
 * to {@link RxFingerprint}.
 */
@SuppressWarnings("unused")
public class RxFingerprintUtil {

  private static final String TAG = RxFingerprintUtil.class.getSimpleName();

  private final EncryptedTokenStorage encryptedTokenStorage;
  private final TouchSettingStorage touchSettingStorage;

  /**
   * States are tested in this order: touch setting, then fingerprint availability, then stored
   * token. Each state therefore also implies every earlier check.
   */
  public enum FingerprintState {
    /**
     * Touch setting off and no fingerprint available; a fingerprint needs to be added to settings
     * before continuing
     */
    NEED_FINGERPRINT,

    /**
     * Fingerprints are available, but the touch setting is off
     */
    FEATURE_NOT_ENABLED_BY_USER,

    /**
     * Touch setting on, but fingerprints are no longer available
     * The stored fingerprint-encrypted token gets cleared
     */
    LOST_FINGERPRINT,

    /**
     * Touch setting on and fingerprints available, but no fingerprint-encrypted token is stored
     */
    LOST_TOKEN,

    /**
     * Fingerprints are available, the touch setting is on and a fingerprint-encrypted token is
     * stored
     */
    FP_VERIFICATION_CAPABLE
  }

  @Inject
  public RxFingerprintUtil(EncryptedTokenStorage encryptedTokenStorage,
                           TouchSettingStorage touchSettingStorage) {
    this.encryptedTokenStorage = encryptedTokenStorage;
    this.touchSettingStorage = touchSettingStorage;
  }

  /**
   * Refer to {@link RxFingerprint#decrypt(EncryptionMethod, Context, String, String)} for
   * more details.
   *
   * @param encryptionMethod Method used to encrypt the value
   * @param context          of caller
   * @param keyName          name of value to be decrypted
   * @param value            to be decrypted
   * @return Observable emitting the success or failure state of fingerprint authentication.
   */
  public Observable<FingerprintDecryptionResult> decrypt(EncryptionMethod encryptionMethod, Context context,
                            String keyName, String value) {
    return RxFingerprint.decrypt(encryptionMethod, context, keyName, value);
  }

  /**
   * Refer to {@link RxFingerprint#encrypt(EncryptionMethod, Context, String, String)} for more
   * details.
   *
   * @param encryptionMethod Method used to encrypt the value
   * @param context          of caller
   * @param keyName          name of value to be encrypted
   * @param value            to be encrypted
   * @return Observable emitting the success or failure state of fingerprint authentication.
   */
  public Observable<FingerprintEncryptionResult> encrypt(EncryptionMethod encryptionMethod, Context context,
                            String keyName, String value) {
    return RxFingerprint.encrypt(encryptionMethod, context, keyName, value);
  }

  /**
   * Returns fingerprinting verification state. There are 5 different possible fingerprint
   * verification states. These can be seen in {@link RxFingerprintUtil.FingerprintState}
   *
   * @param context of caller
   * @return {@link RxFingerprintUtil.FingerprintState} representing the current state of
   *        fingerprint verification
   */
  public RxFingerprintUtil.FingerprintState getFPVerificationState(Context context) {
    RxFingerprintUtil.FingerprintState fingerprintUtilState;

    // Each term in this log line is a separate query, apart from the queries that decide the state
    // below.
    Log.d(TAG, "Has FP-encrypted token: " + encryptedTokenStorage.hasTokenFP()
        + "\nTouch setting on: " + touchSettingStorage.isTouchOn()
        + "\nFingerprint set up for user: " + isAvailable(context));
    // With the touch setting off, the token store is never consulted, and availability only picks
    // between the two off states.
    if (!touchSettingStorage.isTouchOn()) {
      if (isAvailable(context)) {
        fingerprintUtilState = RxFingerprintUtil.FingerprintState.FEATURE_NOT_ENABLED_BY_USER;
      } else {
        fingerprintUtilState = RxFingerprintUtil.FingerprintState.NEED_FINGERPRINT;
      }
    } else if (!isAvailable(context)) {
      fingerprintUtilState = RxFingerprintUtil.FingerprintState.LOST_FINGERPRINT;
    } else if (!encryptedTokenStorage.hasTokenFP()) {
      fingerprintUtilState = RxFingerprintUtil.FingerprintState.LOST_TOKEN;
    } else {
      fingerprintUtilState = RxFingerprintUtil.FingerprintState.FP_VERIFICATION_CAPABLE;
    }

    // Side effect: a state query can clear the stored token. Every caller of this method,
    // including canUseFPVerification and isEligibleForFPVerification, can therefore clear it too.
    clearFPData(fingerprintUtilState);

    return fingerprintUtilState;
  }

  /**
   * Fingerprint Verification may be supported and fingerprints may be currently set up,
   * but fingerprint verification has not been initialized by the user.
   *
   * @param context of caller
   * @return true iff the user is eligible for fingerprint verification
   */
  public boolean isEligibleForFPVerification(Context context) {
    RxFingerprintUtil.FingerprintState fingerprintUtilState = getFPVerificationState(context);

    boolean eligibleForVerification;

    // Eligible only for FEATURE_NOT_ENABLED_BY_USER and LOST_TOKEN: fingerprints exist, but
    // verification is not set up. Any state added later falls to default and counts as eligible.
    switch (fingerprintUtilState) {
      case NEED_FINGERPRINT:
      case LOST_FINGERPRINT:
      case FP_VERIFICATION_CAPABLE:
        eligibleForVerification = false;
        break;

      default:
        eligibleForVerification = true;
    }

    return eligibleForVerification;
  }

  /**
   * Can use fingerprint verification if fingerprint verification is eligible and the feature is
   * set up and enabled by the user.
   *
   * @param context of caller
   * @return true iff the user can use fingerprint verification.
   */
  public boolean canUseFPVerification(Context context) {
    // Goes through getFPVerificationState, so this check can also clear the stored token.
    RxFingerprintUtil.FingerprintState fingerprintUtilState = getFPVerificationState(context);

    return fingerprintUtilState == RxFingerprintUtil.FingerprintState.FP_VERIFICATION_CAPABLE;
  }

  /**
   * Refer to {@link RxFingerprint#isAvailable(Context)} for more information
   *
   * @param context of caller
   * @return True if fingerprinting is available; false otherwise
   */
  public boolean isAvailable(Context context) {
    return RxFingerprint.isAvailable(context);
  }

  /**
   * Refer to {@link RxFingerprint#isHardwareDetected(Context)} for more information
   */
  public boolean isHardwareDetected(Context context) {
    return RxFingerprint.isHardwareDetected(context);
  }

  /**
   * Checks to see if the underlying {@link RxFingerprint} system is unavailable.
   * Refer to {@link RxFingerprint#isUnavailable(Context)} for more information
   *
   * @param context of calling class
   * @return {@code true} if fingerprint authentication is unavailable, {@code false} otherwise.
   */
  public boolean isUnavailable(Context context) {
    return RxFingerprint.isUnavailable(context);
  }

  /**
   * Called to determine if given exception was caused by the key being invalidated.
   * <p>
   * Refer to {@link RxFingerprint#keyInvalidated(Throwable)}
   *
   * @param throwable to be tested
   * @return true iff a key has been invalidated
   */
  public boolean keyInvalidated(Throwable throwable) {
    return RxFingerprint.keyInvalidated(throwable);
  }

  /**
   * Turns the touch setting off and clears the fingerprint-encrypted token
   */
  public void clearFPData() {
    // Unlike clearFPData(state), this also turns the touch setting off.
    touchSettingStorage.set(false);
    encryptedTokenStorage.clearFP();
  }

  /**
   * Clears fingerprint data depending on the state in parameters
   *
   * @param fingerprintUtilState enum indicating the state of fingerprint verification
   */
  public void clearFPData(FingerprintState fingerprintUtilState) {
    // The token is cleared whenever the touch setting is off or fingerprints are unavailable. The
    // touch setting itself is left unchanged here.
    switch (fingerprintUtilState) {
      case FEATURE_NOT_ENABLED_BY_USER:
      case NEED_FINGERPRINT:
      case LOST_FINGERPRINT:
        encryptedTokenStorage.clearFP();
        break;

      case LOST_TOKEN:
      case FP_VERIFICATION_CAPABLE:
      default:
        break;
    }
  }

  /**
   * Supported means the hardware is present. Enrolled fingerprints are not required; isAvailable
   * covers that.
   */
  public boolean isFeatureSupported(Context context) {
    return isHardwareDetected(context);
  }
}
