package android.app.enterprise;

/**
 * Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager (a vendor system service, not
 * served). No device gives it as a system service here; a run that plays a Samsung device makes one
 * with the constructor.
 */
public class EnterpriseDeviceManager {

    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final ExchangeAccountPolicy exchangeAccountPolicy = new ExchangeAccountPolicy();
    private final SecurityPolicy securityPolicy = new SecurityPolicy();

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public ExchangeAccountPolicy getExchangeAccountPolicy() {
        return exchangeAccountPolicy;
    }

    public SecurityPolicy getSecurityPolicy() {
        return securityPolicy;
    }
}
