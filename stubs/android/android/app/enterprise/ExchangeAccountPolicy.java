/*
 * Keeps Exchange accounts in an in-memory list, giving each account an id from a counter that
 * starts at 1. Each setter finds its account by id and returns false when no account has that id.
 * The longer addNewAccount adds through the shorter one and then attaches the certificate.
 * Arguments without a matching Account field are dropped, and removePendingAccount and
 * sendAccountsChangedBroadcast do nothing.
 */
package android.app.enterprise;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Samsung Knox SDK's ExchangeAccountPolicy (a vendor system service, not served).
 * It keeps the Exchange accounts it is told to add, change and delete, and answers from them.
 * Accounts are complete when added, so none is ever pending.
 */
public class ExchangeAccountPolicy {

    private final List<Account> accounts = new ArrayList<>();
    private int nextId = 1;

    public synchronized long addNewAccount(String displayName, String emailAddress, String easUser,
            String easDomain, int syncLookback, int syncInterval, boolean isDefault,
            String senderName, String protocolVersion, String signature, boolean vibrate,
            boolean vibrateWhenSilent, String serverAddress, boolean useSSL, boolean useTLS,
            boolean acceptAllCertificates, String serverPassword, String serverPathPrefix) {
        Account account = new Account();
        account.mId = nextId++;
        account.mDisplayName = displayName;
        account.mEmailAddress = emailAddress;
        account.mEasUser = easUser;
        account.mEasDomain = easDomain;
        account.mSyncLookback = syncLookback;
        account.mServerAddress = serverAddress;
        account.mUseSSL = useSSL;
        account.mServerPassword = serverPassword;
        accounts.add(account);
        return account.mId;
    }

    /** The same, with peak-time settings and a client certificate (PFX bytes and password). */
    public synchronized long addNewAccount(String displayName, String emailAddress, String easUser,
            String easDomain, int syncLookback, int syncInterval, boolean isDefault,
            String senderName, String protocolVersion, String signature, boolean vibrate,
            boolean vibrateWhenSilent, String serverAddress, boolean useSSL, boolean useTLS,
            boolean acceptAllCertificates, String serverPassword, String serverPathPrefix,
            int peakStartTime, int peakEndTime, int peakDays, int offPeakSyncSchedule,
            int roamingSyncSchedule, int attachmentsLimit, int retrievalSize,
            int calendarSyncLookback, boolean notify, int syncContacts, int syncCalendar,
            byte[] certData, String certPassword) {
        long id = addNewAccount(displayName, emailAddress, easUser, easDomain, syncLookback,
                syncInterval, isDefault, senderName, protocolVersion, signature, vibrate,
                vibrateWhenSilent, serverAddress, useSSL, useTLS, acceptAllCertificates,
                serverPassword, serverPathPrefix);
        setClientAuthCert(certData, certPassword, id);
        return id;
    }

    public synchronized Account[] getAllEASAccounts() {
        return accounts.toArray(new Account[0]);
    }

    public synchronized boolean deleteAccount(long id) {
        return accounts.remove(find(id));
    }

    public void removePendingAccount(String emailAddress, String easUser, String easDomain,
            String serverAddress) {
    }

    /** The vendor mail app this would tell does not exist here. */
    public void sendAccountsChangedBroadcast() {
    }

    public synchronized boolean setAccountName(String name, long id) {
        return change(id, a -> a.mDisplayName = name);
    }

    public synchronized boolean setPastDaysToSync(int days, long id) {
        return change(id, a -> a.mSyncLookback = days);
    }

    public synchronized boolean setSSL(boolean useSSL, long id) {
        return change(id, a -> a.mUseSSL = useSSL);
    }

    public synchronized boolean setPassword(String password, long id) {
        return change(id, a -> a.mServerPassword = password);
    }

    public synchronized boolean setClientAuthCert(byte[] certData, String password, long id) {
        return change(id, a -> {
            a.mClientCert = certData;
            a.mClientCertPassword = password;
        });
    }

    public synchronized boolean setUser(String user, long id) {
        return change(id, a -> a.mEasUser = user);
    }

    public synchronized boolean setEmailAddress(String emailAddress, long id) {
        return change(id, a -> a.mEmailAddress = emailAddress);
    }

    public synchronized boolean setDomain(String domain, long id) {
        return change(id, a -> a.mEasDomain = domain);
    }

    public synchronized boolean setHost(String host, long id) {
        return change(id, a -> a.mServerAddress = host);
    }

    private boolean change(long id, Consumer<Account> change) {
        Account account = find(id);
        if (account != null) {
            change.accept(account);
        }
        return account != null;
    }

    private Account find(long id) {
        for (Account account : accounts) {
            if (account.mId == id) {
                return account;
            }
        }
        return null;
    }
}
