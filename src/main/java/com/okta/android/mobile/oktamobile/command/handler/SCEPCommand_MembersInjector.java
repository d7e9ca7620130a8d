/*
 * Static setters that assign each of SCEPCommand's four package-private @Inject fields.
 * SCEPManager performs enrollment and install, CertificateAliasStorage records the installed
 * alias, and CommandClient sends acks and error acks.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;

import dagger.MembersInjector;

/**
 * Declared abstract and never instantiated; callers use only its static methods.
 */
public abstract class SCEPCommand_MembersInjector implements MembersInjector<SCEPCommand> {

    public static void injectScepManager(SCEPCommand instance, SCEPManager scepManager) {
        instance.scepManager = scepManager;
    }

    public static void injectCommandClient(SCEPCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    public static void injectCertificateAliasStorage(SCEPCommand instance, CertificateAliasStorage certificateAliasStorage) {
        instance.certificateAliasStorage = certificateAliasStorage;
    }

    public static void injectOrgSettingsManager(SCEPCommand instance, OrgSettingsManager orgSettingsManager) {
        instance.orgSettingsManager = orgSettingsManager;
    }
}
