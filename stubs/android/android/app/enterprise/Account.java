package android.app.enterprise;

/**
 * Stand-in for the Samsung Knox SDK's Exchange account record (a vendor system service, not
 * served). ExchangeAccountPolicy keeps these.
 */
public class Account {
    public int mId;
    public String mDisplayName;
    public String mEmailAddress;
    public String mEasUser;
    public String mEasDomain;
    public String mServerAddress;
    public String mServerPassword;
    public int mSyncLookback;
    public boolean mUseSSL;
    public byte[] mClientCert;
    public String mClientCertPassword;
}
