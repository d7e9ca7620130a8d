/*
 * Configures or removes an Exchange account from a server payload, optionally with a client
 * certificate obtained through SCEP. init parses the payload into ExchangeSettings. preProcess may
 * block while SCEPManager enrolls a certificate and stores it in easCertSettings. process then
 * upserts or deletes the account through ExchangeManager, and postProcess sends the ack.
 * preProcess must finish before process for the certificate to be passed along; if enrollment is
 * skipped or fails, upsert receives null.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;
import com.okta.android.mobile.oktamobile.manager.ExchangeManager;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.storage.CertificateSettings;
import com.okta.android.mobile.oktamobile.storage.ExchangeSettings;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.json.JSONObject;

public class ExchangeCommand extends Command {

    static final String TAG = ExchangeCommand.class.getSimpleName();

    @Inject
    CommandClient commandClient;

    @Inject
    ExchangeManager exchangeManager;

    @Inject
    SCEPManager scepManager;

    @Inject
    EnrollmentStateCollector enrollmentStateCollector;

    private ExchangeSettings exchangeSettings;
    /**
     * Filled only by a successful SCEP callback in preProcess; null otherwise.
     */
    CertificateSettings easCertSettings;

    @Override
    public void init(CommandModel commandModel, Context context)
            throws ServerCommunicationException {
        super.init(commandModel, context);
        JSONObject exchangeCommandPayload = commandModel.getCommandDictionaryJson();
        // The JSON object is turned back into a string so Gson can map it onto ExchangeSettings.
        exchangeSettings = new Gson().fromJson(exchangeCommandPayload.toString(),
                ExchangeSettings.class);
        exchangeSettings.extractDomainFromUsername();
        Log.v(TAG, exchangeSettings.toString());
    }

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }

    @Override
    public void postProcess() {
        Log.d(TAG, "Command processing complete. Sending ack.");
        commandClient.reportAck(this, getCommandNetworkingListener());
    }

    @Override
    public void preProcess() {
        // Both preProcess and process return early when Exchange is unsupported, so nothing is
        // enrolled or written and only the ack remains.
        if (!exchangeManager.isSupported()){
            Log.i(TAG, "Exchange not supported with this enrollment");
            return;
        }

        SCEPPayloadModel scepPayload = exchangeSettings.getScepPayload();
        if (scepPayload == null) {
            return;
        }

        // Enrollment needs a work profile and the CERTIFICATE_BASED_EAS_ANDROID feature flag,
        // which defaults to false when the feature map lacks it.
        if (checkFeature("CERTIFICATE_BASED_EAS_ANDROID", Boolean.FALSE)
                && enrollmentStateCollector.isWorkProfile()) {

            // Wait for the SCEP enrollment to finish before processing
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            scepManager.generateSCEPCertificate(exchangeSettings.getAccountName(), scepPayload, new SCEPEnrollCallback() {
                @Override
                public void onFailure(String alias, SCEPException exception) {
                    Log.e(TAG, "Failed to generate signed certificate for CBA EAS", exception);
                    // Failure still releases the latch, so preProcess returns and process proceeds
                    // without a certificate.
                    countDownLatch.countDown();
                }

                @Override
                public void onSuccess(String alias, KeyPair keyPair, X509Certificate signedCertificate) {
                    Log.i(TAG, "Successfully generated client certificate");
                    easCertSettings = new CertificateSettings(signedCertificate, keyPair, alias);
                    countDownLatch.countDown();
                }
            });

            try {
                // await has no timeout, so this thread stays blocked until one of the two
                // callbacks counts the latch down; an interrupt is logged and preProcess returns,
                // possibly before a certificate arrives.
                countDownLatch.await();
            } catch (InterruptedException e) {
                Log.e(TAG, "Error waiting on scep results", e);
            }
        }
    }

    @Override
    public void process() {
        if (!exchangeManager.isSupported()){
            Log.i(TAG, "Exchange not supported with this enrollment");
            return;
        }

        // A payload without a username means removal: the account described by the settings is
        // deleted instead of upserted.
        if (exchangeSettings.getUsername() == null) {
            exchangeManager.deleteExchange(exchangeSettings);
        } else {
            exchangeManager.upsert(exchangeSettings, easCertSettings);
        }
    }
}
