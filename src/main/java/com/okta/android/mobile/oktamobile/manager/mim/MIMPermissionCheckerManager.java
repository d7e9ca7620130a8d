/*
 * Decides which device enrollment styles the server permits, caches that answer, and passes it on
 * to registered MIMCallback listeners. checkEnrollmentAllowed answers from a cached approval when
 * one exists. Otherwise it queries MIMClient, parses the JSON reply with Gson and hands the model
 * to handlePermissionCheckResponse, which matches the server's list against local device
 * capabilities. An approval stores a per-style map, the agreement text and possibly a license key
 * before notifying listeners. A network error, a missing list or no usable style goes through
 * onEnrollmentDisallowed, which wipes permission storage before notifying.
 */
package com.okta.android.mobile.oktamobile.manager.mim;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.callbackinterface.MIMCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfoModel;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.NetworkCacheManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MIMPermissionCheckerManager
  extends NetworkCacheManager
  implements MIMCallback
{
  /**
   * Package-visible so the anonymous Volley listeners below can log under the same tag.
   */
  static final String TAG = "MIMPermissionCheckerManager";
  private final MIMClient mimClient;
  private final SamsungApiHelper samsungApiHelper;
  private final SecureKeyStorage secureKeyStorage;
  private final AcceptableUseAgreementStorage acceptableUseAgreementStorage;
  private final EnrollmentPermissionStorage enrollmentPermissionStorage;
  private final AfWUtil afWUtil;
  private final Context context;
  private final EnrollmentStateCollector enrollmentStateCollector;
  
  @Inject
  public MIMPermissionCheckerManager(Clock clock, MIMClient mimClient, SamsungApiHelper samsungApiHelper, SecureKeyStorage secureKeyStorage, AcceptableUseAgreementStorage acceptableUseAgreementStorage, EnrollmentPermissionStorage enrollmentPermissionStorage, AfWUtil afWUtil, Context context, EnrollmentStateCollector enrollmentStateCollector)
  {
    super(clock);
    this.mimClient = mimClient;
    this.samsungApiHelper = samsungApiHelper;
    this.secureKeyStorage = secureKeyStorage;
    this.acceptableUseAgreementStorage = acceptableUseAgreementStorage;
    this.enrollmentPermissionStorage = enrollmentPermissionStorage;
    this.afWUtil = afWUtil;
    this.context = context;
    this.enrollmentStateCollector = enrollmentStateCollector;
  }
  
  /**
   * These keys must match the strings isAfwAllowed and isSafeAllowed pass to
   * isEnrollmentTypeAllowed, or those lookups will not find the stored values.
   */
  private Map getEnrollmentsMap(boolean vanillaAllowed, boolean safeAllowed, boolean afwAllowed)
  {
    HashMap map = new HashMap();
    map.put("vanilla", Boolean.valueOf(vanillaAllowed));
    map.put("safe", Boolean.valueOf(safeAllowed));
    map.put("afw", Boolean.valueOf(afwAllowed));
    return map;
  }
  
  public void checkEnrollmentAllowed()
  {
    Log.v(TAG, "Checking if enrollment allowed");
    // A cached approval skips the network call, so a server-side change goes unseen until clear()
    // or a disallow wipes the cache.
    if (enrollmentPermissionStorage.hasStoredEnrollmentsAllowed())
    {
      Log.i(TAG, "Found cached enrollment approval");
      onEnrollmentAllowed();
      return;
    }
    mimClient.isEnrollmentAllowed(new Response.Listener<JSONObject>()
    {
      @Override
      public void onResponse(JSONObject response)
      {
        Log.v(MIMPermissionCheckerManager.TAG, "Server response received");
        MIMEnrollmentInfoModel model = new Gson().fromJson(response.toString(), MIMEnrollmentInfoModel.class);
        // Fields missing from the JSON come back as null in the model, which
        // handlePermissionCheckResponse checks for the device list and restrictions.
        MIMPermissionCheckerManager.this.handlePermissionCheckResponse(model);
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        // Any request failure counts as a refusal, and through onEnrollmentDisallowed it also
        // clears stored permissions.
        MIMPermissionCheckerManager.this.onEnrollmentDisallowed();
      }
    });
  }
  
  public void clear()
  {
    Log.i(TAG, "Clearing enrollment cache completely");
    enrollmentPermissionStorage.clear();
  }
  
  // Stores which enrollment styles the server allows on this device and notifies the listeners.
  void handlePermissionCheckResponse(MIMEnrollmentInfoModel model)
  {
    List allowedDevices = model.getAllowedDevices();
    if (allowedDevices == null)
    {
      // A null list is refused at once. An empty list falls through and is refused only after all
      // three style checks below come out false.
      enrollmentPermissionStorage.clearEnrollmentsAllowed();
      onEnrollmentDisallowed();
      return;
    }
    List<String> enrollRestrictions = model.getEnrollRestrictions();
    if ((enrollRestrictions == null) || (enrollRestrictions.isEmpty())) {
      enrollmentPermissionStorage.clearEnrollmentRestrictions();
    } else {
      // Only the first restriction is kept; any later entries are dropped.
      enrollmentPermissionStorage.setEnrollmentRestriction(enrollRestrictions.get(0));
    }
    Log.i(TAG, "Allowed enrollment styles: " + allowedDevices.toString());
    // Each style needs both the server's flag and a local capability. For example, a list of
    // "allow_safe" and "allow_vanilla" on a device that is not Samsung-compatible, with
    // isAllowEnrollByAndroidOrSAFE true, gives safe false and vanilla true, so enrollment is still
    // allowed.
    boolean afwAllowed = (allowedDevices.contains("allow_afw")) && (afWUtil.isNativeAfw(context));
    boolean safeAllowed = (allowedDevices.contains("allow_safe")) && (samsungApiHelper.isSamsungApiCompatibleDevice()) && (enrollmentStateCollector.isAllowEnrollByAndroidOrSAFE());
    boolean vanillaAllowed = (allowedDevices.contains("allow_vanilla")) && (enrollmentStateCollector.isAllowEnrollByAndroidOrSAFE());
    if ((!afwAllowed) && (!safeAllowed) && (!vanillaAllowed))
    {
      // The restriction written above is then erased by clear() inside onEnrollmentDisallowed, and
      // the agreement and license key are not touched.
      onEnrollmentDisallowed();
      return;
    }
    String safeLicenseKey = secureKeyStorage.getSafeLicenseKey();
    String samsungSafeLicenseKey = model.getSamsungSafeLicenseKey();
    // The agreement text is stored on every approval, even when the model's content is null.
    acceptableUseAgreementStorage.set(model.getUserAgreementContent());
    // The license key is rewritten only on Samsung-compatible devices and only when it differs;
    // TextUtils.equals treats two nulls as equal, so nothing is written in that case.
    if ((samsungApiHelper.isSamsungApiCompatibleDevice()) && (!TextUtils.equals(safeLicenseKey, samsungSafeLicenseKey))) {
      secureKeyStorage.set(samsungSafeLicenseKey);
    }
    // Stored before listeners run, so isAfwAllowed, isSafeAllowed and hasCachedAllowedEnrollments
    // already give the new answer inside their callbacks.
    enrollmentPermissionStorage.setEnrollmentsAllowed(getEnrollmentsMap(vanillaAllowed, safeAllowed, afwAllowed));
    onEnrollmentAllowed();
  }
  
  public boolean hasAskedForEnrollment()
  {
    // Reads storage twice, once for the log and once for the returned value.
    Log.d(TAG, "Checking for whether we have asked for enrollment before or not: " + enrollmentPermissionStorage.hasAskedForEnrollment());
    return enrollmentPermissionStorage.hasAskedForEnrollment();
  }
  
  public boolean hasCachedAllowedEnrollments()
  {
    Log.d(TAG, "Checking for cached enrollment permissions: " + enrollmentPermissionStorage.hasStoredEnrollmentsAllowed());
    return enrollmentPermissionStorage.hasStoredEnrollmentsAllowed();
  }
  
  public Boolean isAfwAllowed()
  {
    return enrollmentPermissionStorage.isEnrollmentTypeAllowed("afw");
  }
  
  public Boolean isSafeAllowed()
  {
    return enrollmentPermissionStorage.isEnrollmentTypeAllowed("safe");
  }
  
  @Override
  public void onEnrollmentAllowed()
  {
    // Listeners come from NetworkCacheManager; the unchecked cast assumes every registered
    // listener implements MIMCallback.
    for (MIMCallback callback : (List<MIMCallback>)getListeners()) {
      callback.onEnrollmentAllowed();
    }
  }
  
  @Override
  public void onEnrollmentDisallowed()
  {
    // Clearing before notifying means listeners already see empty permission storage when they are
    // called.
    clear();
    for (MIMCallback callback : (List<MIMCallback>)getListeners()) {
      callback.onEnrollmentDisallowed();
    }
  }
  
  public void setAskedForEnrollment(boolean askedForEnrollment)
  {
    enrollmentPermissionStorage.setAskedForEnrollment(askedForEnrollment);
  }
}
