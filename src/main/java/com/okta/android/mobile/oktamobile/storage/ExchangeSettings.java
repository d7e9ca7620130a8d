package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Gson-mapped settings for one exchange account. Only the constructor fields and domain vary per
 * account; every other getter returns a fixed constant from below.
 */
public class ExchangeSettings extends BaseGsonMapping {
    private static final String EXCHANGE_PROTOCOL_VERSION = "12.0";
    private static final int EXCHANGE_AUTO_PUSH = -2;
    private static final boolean DEFAULT_ACCEPT_ALL_CERTS = false;
    private static final int DEFAULT_SYNC_CONTACTS = 1;
    private static final int DEFAULT_SYNC_CALENDAR = 1;
    private static final int DEFAULT_ROAMING_SYNC_SCHEDULE = 0;
    private static final boolean DEFAULT_IS_DEFAULT_ACCOUNT = false;
    private static final int DEFAULT_PAST_CALENDAR_DAYS_SYNC = 7;
    private static final int DEFAULT_PEAK_DAYS = 62;
    private static final int DEFAULT_PEAK_START_TIME = 480;
    private static final int DEFAULT_PEAK_END_TIME = 1080;
    private static final int DEFAULT_RETRIEVAL_SIZE = 9;
    private static final int DEFAULT_OFF_PEAK_SCHEDULE = -2;
    private static final boolean DEFAULT_SHOULD_NOTIFY_ON_EMAIL = true;
    private static final boolean DEFAULT_VIBRATE_ON_EMAIL = false;
    private static final boolean DEFAULT_VIBRATE_ON_SILENT = true;
    private static final String DEFAULT_SIGNATURE = "";
    private static final String DEFAULT_SERVER_PATH_PREFIX = null;

    private boolean adminRequired;
    private String accountName;
    private String username;
    /**
     * The constructor never sets this field. It stays null until extractDomainFromUsername runs.
     */
    private String domain;
    private String host;
    private String appInstanceId;
    private String emailAddress;
    private boolean ssl;
    private String requestType;
    private String password;
    private SCEPPayloadModel scepPayload;

    /**
     * Class that maintains all settings related to an exchange service.
     *
     * @param adminRequired whether the app is required to be an administrator of the device
     * @param accountName display name of the account.
     * @param username name of the account holder.
     * @param host server hostname.
     * @param appInstanceId app instance id the settings are stored under.
     * @param emailAddress email address of the account holder.
     * @param ssl boolean flag indicating if SSL should be enabled for this connection.
     * @param requestType the request type
     * @param password pass phrase associated with user account.
     */
    public ExchangeSettings(boolean adminRequired, String accountName, String username,
            String host, String appInstanceId, String emailAddress, boolean ssl, String requestType,
            String password) {
        // With no SCEP payload, toString reports hasScepPayload?:false.
        this(adminRequired, accountName, username, host, appInstanceId, emailAddress, ssl,
                requestType, password, null);
    }

    /**
     * Class that maintains all settings related to an exchange service.
     *
     * @param adminRequired whether the app is required to be an administrator of the device
     * @param accountName display name of the account.
     * @param username name of the account holder.
     * @param host server hostname.
     * @param appInstanceId app instance id the settings are stored under.
     * @param emailAddress email address of the account holder.
     * @param ssl boolean flag indicating if SSL should be enabled for this connection.
     * @param requestType the request type
     * @param password pass phrase associated with user account.
     * @param scepPayload SCEP certificate installing payload model
     */
    public ExchangeSettings(boolean adminRequired, String accountName, String username,
            String host, String appInstanceId, String emailAddress, boolean ssl,
            String requestType, String password, SCEPPayloadModel scepPayload) {
        this.adminRequired = adminRequired;
        this.accountName = accountName;
        this.username = username;
        this.host = host;
        this.appInstanceId = appInstanceId;
        this.emailAddress = emailAddress;
        this.ssl = ssl;
        this.requestType = requestType;
        this.password = password;
        this.scepPayload = scepPayload;
    }

    /**
     * Maps a day count to the enum this method returns: 1→1, 3→2, 7→3, 14→4. Any other count,
     * including 0 or a negative one, gives 5.
     */
    private int convertDaysToSyncToSamsungInternalEnum(int daysToSync) {
        switch (daysToSync) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 7:
                return 3;
            case 14:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * The password becomes "" rather than null, and the SCEP payload becomes null.
     * ExchangeListStorage calls this before it persists settings.
     */
    public void clearSensitiveData() {
        password = "";
        scepPayload = null;
    }

    /**
     * Not repeatable. A second call finds no backslash in the already-split username and resets
     * domain to "".
     */
    public void extractDomainFromUsername() {
        if (username == null) {
            return;
        }

        // splits "DOMAIN\\user" into domain and user name
        String[] parts = username.split("\\\\");

        if (parts.length > 1) {
            username = parts[1];
            domain = parts[0];
        } else {
            username = parts[0];
            domain = "";
        }
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    /**
     * Returns the raw day count, 7, while getSyncLookback returns the converted code for the same
     * value.
     */
    public int getCalendarCalendarSyncLookback() {
        return DEFAULT_PAST_CALENDAR_DAYS_SYNC;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return emailAddress;
    }

    public int getEmailRetrievalSize() {
        return DEFAULT_RETRIEVAL_SIZE;
    }

    public String getExchangeProtocolVersion() {
        return EXCHANGE_PROTOCOL_VERSION;
    }

    public String getHost() {
        return host;
    }

    public int getOffPeakSchedule() {
        return DEFAULT_OFF_PEAK_SCHEDULE;
    }

    public String getPassword() {
        return password;
    }

    public int getPeakDays() {
        return DEFAULT_PEAK_DAYS;
    }

    public int getPeakStartTime() {
        return DEFAULT_PEAK_START_TIME;
    }

    public int getPeakStopTime() {
        return DEFAULT_PEAK_END_TIME;
    }

    public String getRequestType() {
        return requestType;
    }

    public int getRoamingSyncSchedule() {
        return DEFAULT_ROAMING_SYNC_SCHEDULE;
    }

    public SCEPPayloadModel getScepPayload() {
        return scepPayload;
    }

    public String getServerPathPrefix() {
        return DEFAULT_SERVER_PATH_PREFIX;
    }

    public String getSignature() {
        return DEFAULT_SIGNATURE;
    }

    public int getSyncInterval() {
        return EXCHANGE_AUTO_PUSH;
    }

    public int getSyncLookback() {
        // Always 3, because the seven-day default is passed through the conversion above.
        return convertDaysToSyncToSamsungInternalEnum(DEFAULT_PAST_CALENDAR_DAYS_SYNC);
    }

    public String getUsername() {
        return username;
    }

    public boolean isAdminRequired() {
        return adminRequired;
    }

    public boolean isDefaultAccount() {
        return DEFAULT_IS_DEFAULT_ACCOUNT;
    }

    public boolean isSSL() {
        return ssl;
    }

    public boolean shouldAcceptAllCertificates() {
        return DEFAULT_ACCEPT_ALL_CERTS;
    }

    public boolean shouldNotifyOnEmail() {
        return DEFAULT_SHOULD_NOTIFY_ON_EMAIL;
    }

    public int shouldSyncCalendar() {
        return DEFAULT_SYNC_CALENDAR;
    }

    public int shouldSyncContacts() {
        return DEFAULT_SYNC_CONTACTS;
    }

    public boolean shouldVibrateOnEmail() {
        return DEFAULT_VIBRATE_ON_EMAIL;
    }

    public boolean shouldVibrateOnEmailWhenSilent() {
        return DEFAULT_VIBRATE_ON_SILENT;
    }

    @Override
    public String toString() {
        // 150 is only the initial capacity; the builder grows if the text is longer.
        final StringBuilder strBuilder = new StringBuilder(150);
        strBuilder.append("{accountName:").append(getAccountName()).append(", ");
        strBuilder.append("username:").append(getUsername()).append(", ");
        strBuilder.append("host:").append(getHost()).append(", ");
        strBuilder.append("appInstanceId:").append(getAppInstanceId()).append(", ");
        strBuilder.append("emailAddress:").append(getEmail()).append(", ");
        strBuilder.append("useSSL:").append(isSSL()).append(", ");
        strBuilder.append("requestType:").append(getRequestType()).append(", ");
        strBuilder.append("hasPassword?:").append(getPassword() != null && !getPassword().isEmpty()).append(", ");
        strBuilder.append("domain:").append(getDomain()).append(", ");
        // Reports only whether a SCEP payload is present, never its contents.
        strBuilder.append("hasScepPayload?:").append(getScepPayload() != null).append("}");

        return strBuilder.toString();
    }

}
