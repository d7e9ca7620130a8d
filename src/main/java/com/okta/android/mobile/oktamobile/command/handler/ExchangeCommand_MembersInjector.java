/*
 * Dagger member-injection helpers for ExchangeCommand; each static method writes one dependency
 * directly into a package-private field of the instance.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.ExchangeManager;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.MembersInjector;

public abstract class ExchangeCommand_MembersInjector implements MembersInjector<ExchangeCommand> {
    public static void injectCommandClient(ExchangeCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    /**
     * Together with the feature flag, the collector decides in preProcess whether SCEP enrollment
     * runs.
     */
    public static void injectEnrollmentStateCollector(ExchangeCommand instance,
            EnrollmentStateCollector enrollmentStateCollector) {
        instance.enrollmentStateCollector = enrollmentStateCollector;
    }

    public static void injectExchangeManager(ExchangeCommand instance, ExchangeManager exchangeManager) {
        instance.exchangeManager = exchangeManager;
    }

    /**
     * The SCEP manager is used only in preProcess, to generate the client certificate for the
     * account.
     */
    public static void injectScepManager(ExchangeCommand instance, SCEPManager scepManager) {
        instance.scepManager = scepManager;
    }
}
