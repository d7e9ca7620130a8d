/*
 * Keeps the enrollment record as a single JSON string under the preference key "enrollmentInfo".
 * set stores the raw string exactly as given, and each read parses it again with Gson.
 * getEnrollmentId and getMimToken both go through get and return null when nothing is stored. The
 * string is not checked when it is written, so a bad record only shows up when it is read.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.networking.framework.token.MimToken;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Persistent storage of the MIM enrollment info as JSON to allow device to remain enrolled.
 */
public class EnrollmentStorage {

    private final CommonPreferences commonPreferences;

    @Inject
    public EnrollmentStorage(@Named("OktaMobile_SharedPreferences")
                             CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * The named CommonPreferences instance is chosen by injection, so this key lives in the
     * OktaMobile preferences and not in any other store.
     */
    private String getAsString() {
        return commonPreferences.getString("enrollmentInfo");
    }

    /**
     * Returns null when the key has no value; otherwise it parses a new MIMEnrollment on every
     * call, so callers get no shared object.
     */
    public MIMEnrollment get() {
        String enrollmentJsonString = getAsString();

        if (enrollmentJsonString == null) {
            return null;
        }

        // A new Gson is made on each read; malformed JSON makes Gson throw and does not return
        // null.
        return new Gson().fromJson(enrollmentJsonString, MIMEnrollment.class);
    }

    public String getEnrollmentId() {
        String enrollmentId = null;
        MIMEnrollment enrollment = get();
        if (enrollment != null) {
            enrollmentId = enrollment.getId();
        }

        return enrollmentId;
    }

    /**
     * Builds the token from the rawMimToken field inside the stored record, so a record with no
     * enrollment gives a null token, not an empty one.
     */
    public MimToken getMimToken() {
        MimToken mimToken = null;
        MIMEnrollment enrollment = get();

        if (enrollment != null) {
            mimToken = new MimToken(enrollment.getRawMimToken());
        }

        return mimToken;
    }

    /**
     * Replaces any earlier record; the next get, getEnrollmentId or getMimToken reads this value.
     */
    public void set(String rawEnrollmentInfo) {
        commonPreferences.set("enrollmentInfo", rawEnrollmentInfo);
    }
}
