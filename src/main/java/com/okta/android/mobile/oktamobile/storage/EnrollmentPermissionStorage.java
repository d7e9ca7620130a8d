package com.okta.android.mobile.oktamobile.storage;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.TimedCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Stores whether the user was already asked to enroll, the enrollment types allowed and any enrollment
 * restriction message.
 */
public class EnrollmentPermissionStorage {

    private static final String ENROLLMENT_RESTRICTION_KEY = "enrollmentRestrictionsStatus";
    private static final String ASKED_FOR_ENROLL_KEY = "askedForEnrollment";
    private static final String ENROLLMENT_ALLOWED_KEY = "enrollments_allowed";

    private final TimedCache timedCache;
    private final Clock clock;

    @Inject
    public EnrollmentPermissionStorage(TimedCache timedCache, Clock clock) {
        this.timedCache = timedCache;
        this.clock = clock;
    }

    /**
     * Parses the "type:bool;type:bool" string written by setEnrollmentsAllowed. For example,
     * "a:true;b:false" gives {a=true, b=false}. Returns null when nothing is cached. A stored
     * empty string is deleted, so later calls find no key.
     */
    private Map<String, Boolean> getCachedAllowedEnrollments() {
        if (!timedCache.doesKeyExist(ENROLLMENT_ALLOWED_KEY)) {
            return null;
        }

        String cachedAllowedStr = timedCache.getString(ENROLLMENT_ALLOWED_KEY, null);
        if (TextUtils.isEmpty(cachedAllowedStr)) {
            timedCache.removeKey(ENROLLMENT_ALLOWED_KEY);
            return null;
        }
        Map<String, Boolean> cachedAllowed = new HashMap<>();
        // Type names must not contain ';' or ':', because these separate entries and fields. Any
        // value other than "true" (case-insensitive) parses as false.
        String[] allowedEnrollTypes = cachedAllowedStr.split(";");
        for (String allowedEnrollType : allowedEnrollTypes) {
            String[] feature = allowedEnrollType.split(":");
            cachedAllowed.put(feature[0], Boolean.parseBoolean(feature[1]));
        }
        return cachedAllowed;
    }

    /**
     * Clear all stored enrollment state.
     */
    public void clear() {
        // After this, hasAskedForEnrollment reads false and the other getters report null or no
        // cache.
        timedCache.removeKey(ASKED_FOR_ENROLL_KEY);
        timedCache.removeKey(ENROLLMENT_ALLOWED_KEY);
        timedCache.removeKey(ENROLLMENT_RESTRICTION_KEY);
    }

    /**
     * Clear any stored state for enrollment restrictions message.
     */
    public void clearEnrollmentRestrictions() {
        timedCache.removeKey(ENROLLMENT_RESTRICTION_KEY);
    }

    /**
     * Clear any stored state for enrollment allowed per type.
     */
    public void clearEnrollmentsAllowed() {
        timedCache.removeKey(ENROLLMENT_ALLOWED_KEY);
    }

    /**
     * Get any stored enrollment restriction message
     *
     * @return the enrollment restriction message
     */
    public String getEnrollmentRestriction() {
        return timedCache.getString(ENROLLMENT_RESTRICTION_KEY, null);
    }

    /**
     * Returns if we already asked that a user enrolls to the organization or not
     *
     * @return the result
     */
    public boolean hasAskedForEnrollment() {
        return timedCache.getBoolean(ASKED_FOR_ENROLL_KEY, false);
    }

    /**
     * Returns whether the cached data allows any enrollment type
     *
     * @return true if any cached enrollment type is allowed. False if no cache or none allowed.
     */
    public boolean hasStoredEnrollmentsAllowed() {
        // Reparses the cached string on every call. Returns false both when nothing is cached and
        // when every cached type is false.
        Map<String, Boolean> allowed = getCachedAllowedEnrollments();
        if (allowed == null) {
            return false;
        }

        for (boolean enroll : allowed.values()) {
            if (enroll) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the cached setting of whether an enrollment type is allowed by user.
     * @param enrollType type of enrollment
     * @return null for unknown
     */
    public Boolean isEnrollmentTypeAllowed(String enrollType) {
        Map<String, Boolean> allowed = getCachedAllowedEnrollments();
        // Null means unknown: either nothing is cached or the type was absent from the cached
        // policy. A cached false stays false.
        return allowed != null && allowed.containsKey(enrollType) ? allowed.get(enrollType) : null;
    }

    /**
     * Stores the fact that we already asked a user for enrollment to one specific organization.
     *
     * @param hasAskedForEnrollment {@code true} if we already asked, {@code false} if we have no information about asking
     */
    public void setAskedForEnrollment(boolean hasAskedForEnrollment) {
        // Long.MAX_VALUE is the largest possible expiry, so this flag outlives the one-day
        // allowed-enrollments entry.
        timedCache.put(ASKED_FOR_ENROLL_KEY, Boolean.valueOf(hasAskedForEnrollment), Long.MAX_VALUE);
    }

    /**
     * Stores any message retrieved relating to enrollment restriction.
     *
     * @param value message string
     */
    public void setEnrollmentRestriction(String value) {
        // Uses the same maximal expiry as the asked-for-enrollment flag. A null message is passed
        // to the cache unchanged.
        timedCache.put(ENROLLMENT_RESTRICTION_KEY, value, Long.MAX_VALUE);
    }

    /**
     * Cache the policy's enrollment allowed per feature for one day.
     *
     * @param enrollmentsAllowed  The map with enrollment type and its allowed status according to policy
     */
    public void setEnrollmentsAllowed(Map<String, Boolean> enrollmentsAllowed) {
        // For example, {a=true, b=false} becomes "a:true;b:false". Entry order follows the map's
        // iteration order.
        StringBuilder sb = new StringBuilder();
        for (String enrollType : enrollmentsAllowed.keySet()) {
            sb.append(enrollType).append(":").append(enrollmentsAllowed.get(enrollType)).append(";");
        }
        // Drops the trailing ';' so the string ends with the last entry. An empty map leaves the
        // string empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // The expiry is absolute: the current time plus 86,400,000 ms, which is one day.
        long expiration = clock.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        // An empty map stores "", which getCachedAllowedEnrollments deletes and then reports as no
        // cache.
        timedCache.put(ENROLLMENT_ALLOWED_KEY, sb.toString(), expiration, true);
    }
}
