/*
 * Handles a server command to obtain a certificate over SCEP. init parses the command dictionary
 * into a SCEPPayloadModel with Gson, and process asks the SCEP manager to enroll, then installs
 * the returned key pair and certificate. Because automaticallyFinishProcess returns false, a
 * successful run is finished from the install callback through finishProcess. An enrollment or
 * install failure instead sets the Error state and sends an error ack. isFeaturesSupported accepts
 * the command when either of two device feature flags is true.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SimpleCallback;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.security.SubjectDN;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandState;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.lib.android.common.utilities.Log;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.inject.Inject;

public class SCEPCommand extends Command {
	protected static final String TAG = SCEPCommand.class.getSimpleName();
	/**
	 * Set by init and read by process; it is protected, so subclasses can reach it too.
	 */
	protected SCEPPayloadModel scepPayloadModel;

	@Inject SCEPManager scepManager;
	@Inject CommandClient commandClient;
	@Inject CertificateAliasStorage certificateAliasStorage;
	@Inject OrgSettingsManager orgSettingsManager;

	@Override
	public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
		super.init(commandModel, context);

		// The command data holds the challenge, so it is not logged
		Log.v(TAG, "SCEP command data received");
		Log.d(TAG, "Init scep command");
		Gson gson = new Gson();
		scepPayloadModel = gson.fromJson(commandModel.getCommandDictionary(), SCEPPayloadModel.class);
	}

	@Override
	public void inject(OktaComponent component) {
		component.inject(this);
	}

	@Override
	public void preProcess() {
	}

	@Override
	public void process() {
		Log.i(TAG, "Processing SCEP command");

		Log.d(TAG, "SCEP payload: " + scepPayloadModel.toString());
		Log.v(TAG, "CA ident: " + scepPayloadModel.getCaIdentifier());
		Log.v(TAG, "key type: " + scepPayloadModel.getKeyType());
		// Only whether a challenge is present is logged, never the challenge itself.
		Log.v(TAG, "plain text challenge present: " + (scepPayloadModel.getPlainTextChallenge() != null));
		Log.v(TAG, "get key size: " + scepPayloadModel.getKeySize());
		Log.v(TAG, "key usages: " + scepPayloadModel.getKeyUsages().toString());
		Log.v(TAG, "retry attempts: " + scepPayloadModel.getRetryAttempts());
		Log.v(TAG, "retry delay: " + scepPayloadModel.getRetryDelaySeconds());
		Log.v(TAG, "server url: " + scepPayloadModel.getScepServerURI().toString());
		Log.v(TAG, "subject DN: " + scepPayloadModel.getSubjectDN());

		// The certificate is installed under its subject's common name and kept as the device trust
		// certificate. The command finishes, and is acknowledged, once it is installed.
		final String alias = SubjectDN.getCommonName(scepPayloadModel.getSubjectDNAsX500Name());
		// The enroll callback hands back its own alias parameter, and the install step and the
		// alias storage use that value, not the local alias.
		scepManager.generateSCEPCertificate(alias, scepPayloadModel, new SCEPEnrollCallback() {
			@Override
			public void onSuccess(String alias, KeyPair keyPair, X509Certificate signedCertificate) {
				scepManager.installSystemCertificate(alias, keyPair, signedCertificate, new SimpleCallback() {
					@Override
					public void onSuccess() {
						// The alias is stored only after the install succeeds; finishProcess then
						// completes the command, which otherwise stays unfinished.
						certificateAliasStorage.setDTCertAlias(alias);
						finishProcess();
					}

					@Override
					public void onError(Exception ex) {
						reportError("Failed to install the SCEP certificate", ex);
					}
				});
			}

			@Override
			public void onFailure(String alias, SCEPException exception) {
				reportError("Failed to enroll for a SCEP certificate", exception);
			}
		});
	}

	/**
	 * Failure path shared by both callbacks: it logs, marks the command as Error, and sends an
	 * error ack that wraps the message and cause, in place of the normal ack.
	 */
	private void reportError(String message, Exception cause) {
		Log.e(TAG, message, cause);
		setState(CommandState.Error);
		commandClient.reportErrorAck(new CommandException(this, message, cause), getCommandNetworkingListener());
	}

	@Override
	public void postProcess() {
		Log.d(TAG, "Command processing complete. Sending ack.");
		commandClient.reportAck(this, getCommandNetworkingListener());
	}

	/**
	 * The command is not finished automatically once processing returns.
	 *
	 * @return Always false.
	 */
	@Override
	public boolean automaticallyFinishProcess() {
		// With false returned, a successful run is completed only by the finishProcess call in the
		// install callback.
		return false;
	}

    /**
     * Checks if the features necessary for SCEP interaction are present on device for this specific command.
     *
     * @param features list of features supported by device in format <feature_key_string>:<Boolean enabled_flag>
     *
     * @return flag indicating whether the required features for this command are available on device locally
     */
    @Override
    public boolean isFeaturesSupported(Map features) {
        if(features == null) {
            return false; //no features, nothing is supported
        }

        // Each key may be absent, and a missing key counts as false; the casts expect Boolean
        // values. Example: a map with CERTIFICATE_BASED_EAS_ANDROID true and no device trust key
        // returns true, while a map with both flags false or both missing returns false.
        Boolean deviceTrust = (Boolean) features.get("OMM_DEVICE_TRUST_ANDROID_DEVICE");
        Boolean certificateBasedEAS = (Boolean) features.get("CERTIFICATE_BASED_EAS_ANDROID");

        boolean isCertBased = (certificateBasedEAS != null && certificateBasedEAS);
        boolean isDeviceTrust = (deviceTrust != null && deviceTrust);

        return isCertBased || isDeviceTrust;
    }
}
