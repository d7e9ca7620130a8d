/*
 * Runs one SCEP enrolment over HTTP with SpongyCastle CMS. enrol fetches the capability list and
 * the CA certificates, asks the callback handler to trust the chosen CA and collects each
 * certificate that chains to it. It then signs and envelopes the CSR with buildPkcsReq and sends
 * it through send, by GET or POST. parseCertRep checks the CertRep against the same trusted list,
 * the transaction id and the nonce before it decrypts the issued certificates with the requester's
 * private key. The transaction id and nonce made in enrol are what link request and reply; the
 * instance itself holds only the URL and the handler.
 */
package com.okta.mobile.android.scep.client;

import android.util.Base64;

import com.google.common.io.ByteStreams;
import com.okta.mobile.android.scep.transaction.FailInfo;
import com.okta.mobile.android.scep.transaction.TransactionException;
import com.okta.mobile.android.scep.transaction.TransactionId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1String;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.cert.jcajce.JcaCertStoreBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;
import org.spongycastle.cms.CMSAlgorithm;
import org.spongycastle.cms.CMSEnvelopedData;
import org.spongycastle.cms.CMSEnvelopedDataGenerator;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.CMSTypedData;
import org.spongycastle.cms.DefaultSignedAttributeTableGenerator;
import org.spongycastle.cms.RecipientInformation;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.spongycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.spongycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.spongycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

/**
 * SCEP client (RFC 8894). An enrolment asks the server for its capabilities and CA certificate,
 * has the callback handler verify the CA, sends the CSR as a signed and enveloped PKCSReq and
 * reads the CertRep that answers it.
 */
public final class Client {
	/**
	 * Dotted OIDs of the SCEP signed attributes; attribute and value turn them into ASN.1
	 * identifiers when messages are built and read.
	 */
	private static final String MESSAGE_TYPE = "2.16.840.1.113733.1.9.2";
	private static final String PKI_STATUS = "2.16.840.1.113733.1.9.3";
	private static final String FAIL_INFO = "2.16.840.1.113733.1.9.4";
	private static final String SENDER_NONCE = "2.16.840.1.113733.1.9.5";
	private static final String RECIPIENT_NONCE = "2.16.840.1.113733.1.9.6";
	private static final String TRANSACTION_ID = "2.16.840.1.113733.1.9.7";
	/**
	 * messageType values, sent and compared as PrintableString text rather than as numbers.
	 */
	private static final String PKCS_REQ = "19";
	private static final String CERT_REP = "3";

	/**
	 * Base URL; send appends the operation query to it.
	 */
	private final URL url;
	/**
	 * Must mark the CertificateVerificationCallback verified, or enrol stops before sending the
	 * request.
	 */
	private final CallbackHandler handler;

	/**
	 * Constructor.
	 * @param url the SCEP server URL
	 * @param handler handler of the {@link CertificateVerificationCallback} for the CA certificate
	 */
	public Client(URL url, CallbackHandler handler) {
		this.url = url;
		this.handler = handler;
	}

	/**
	 * Enrols a certificate request.
	 * @param identity self-signed certificate of the request's key pair, signing the request
	 * @param priKey the private key of that pair
	 * @param csr the certification request
	 * @return the issued certificates, the server's failure, or pending
	 * @throws ClientException if the server cannot be reached or its CA is not trusted
	 * @throws TransactionException if the request cannot be built or the reply is invalid
	 */
	public EnrollmentResponse enrol(X509Certificate identity, PrivateKey priKey,
			PKCS10CertificationRequest csr) throws ClientException, TransactionException {
		// A failed GetCACaps leaves caps empty, so each option below falls back to the legacy
		// choice: triple DES, SHA-1 and GET.
		String caps;
		try {
			caps = new String(send("GetCACaps", null, false), StandardCharsets.UTF_8);
		} catch (ClientException e) {
			caps = "";
		}
		// A server that advertises SCEPStandard is treated as supporting AES, SHA-256 and POST,
		// even when it lists none of them.
		boolean standard = caps.contains("SCEPStandard");
		List<X509Certificate> caCerts = getCaCertificates();
		X509Certificate ca = caCerts.get(0);
		X509Certificate recipient = null;
		// ca starts as the first certificate and is replaced by the first CA certificate (basic
		// constraints not -1) only while it is not a CA itself. For example, [RA, root] gives ca =
		// root, and [root, RA] keeps root.
		for (X509Certificate cert : caCerts) {
			if (cert.getBasicConstraints() == -1) {
				recipient = recipient == null ? cert : recipient;
			} else if (ca.getBasicConstraints() == -1) {
				ca = cert;
			}
		}
		// Throws before anything is sent if the handler does not trust ca.
		verifyCa(ca);
		// Only certificates that chain up to the verified CA are trusted.
		List<X509Certificate> trusted = new ArrayList<>();
		trusted.add(ca);
		// trusted grows while it is scanned, so each newly added certificate is also tried as an
		// issuer. With [root, intermediate, RA], root adds intermediate, then intermediate adds
		// RA. Certificates that chain to nothing trusted are left out.
		for (int i = 0; i < trusted.size(); i++) {
			for (X509Certificate cert : caCerts) {
				if (!trusted.contains(cert) && issuedBy(cert, trusted.get(i))) {
					trusted.add(cert);
				}
			}
		}
		// The envelope recipient is the first non-CA certificate in the trusted set; when there is
		// none, the CA itself receives the request.
		recipient = null;
		for (X509Certificate cert : caCerts) {
			if (recipient == null && cert.getBasicConstraints() == -1 && trusted.contains(cert)) {
				recipient = cert;
			}
		}

		TransactionId transId = TransactionId.forKey(identity.getPublicKey());
		// 16 random bytes sent as senderNonce; the reply must echo them as recipientNonce.
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		byte[] request = buildPkcsReq(csr, identity, priKey, recipient == null ? ca : recipient, transId,
				nonce, standard || caps.contains("AES"), standard || caps.contains("SHA-256"));
		// With POST the raw message is sent as the body; otherwise it goes Base64-encoded in the
		// query string.
		byte[] reply = send("PKIOperation", request, standard || caps.contains("POSTPKIOperation"));
		// The reply is checked against the trusted chain, not the raw GetCACert list, so a signer
		// outside that chain is refused.
		return parseCertRep(reply, trusted, priKey, transId, nonce);
	}

	/**
	 * True only when ca's public key verifies cert's signature and cert names ca as its issuer;
	 * any verification error counts as false.
	 */
	private static boolean issuedBy(X509Certificate cert, X509Certificate ca) {
		try {
			cert.verify(ca.getPublicKey());
			return cert.getIssuerX500Principal().equals(ca.getSubjectX500Principal());
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	private List<X509Certificate> getCaCertificates() throws ClientException {
		List<X509Certificate> certs = new ArrayList<>();
		try {
			// The X.509 factory reads either a single certificate or a PKCS#7 bundle from the
			// GetCACert body.
			for (Certificate cert : CertificateFactory.getInstance("X.509")
					.generateCertificates(new ByteArrayInputStream(send("GetCACert", null, false)))) {
				certs.add((X509Certificate) cert);
			}
		} catch (GeneralSecurityException e) {
			throw new ClientException(e);
		}
		// A reply with no certificates fails here, so enrol can always read the first one.
		if (certs.isEmpty()) {
			throw new ClientException("No CA certificate in the GetCACert response");
		}
		return certs;
	}

	private void verifyCa(X509Certificate ca) throws ClientException {
		CertificateVerificationCallback callback = new CertificateVerificationCallback(ca);
		try {
			// The handler must call setVerified(true); a handler that leaves the callback
			// untouched leaves it false, and enrolment stops.
			handler.handle(new Callback[] {callback});
		} catch (IOException | UnsupportedCallbackException e) {
			throw new ClientException(e);
		}
		if (!callback.isVerified()) {
			throw new ClientException("CA certificate was not trusted");
		}
	}

	/**
	 * Builds the PKCSReq: the DER CSR is encrypted to recipient's public key, then the enveloped
	 * bytes are signed with priKey under identity, with the SCEP attributes as signed attributes.
	 */
	byte[] buildPkcsReq(PKCS10CertificationRequest csr, X509Certificate identity, PrivateKey priKey,
			X509Certificate recipient, TransactionId transId, byte[] nonce, boolean aes, boolean sha256)
			throws TransactionException {
		try {
			CMSEnvelopedDataGenerator envelopedGenerator = new CMSEnvelopedDataGenerator();
			envelopedGenerator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient));
			// AES-128-CBC when aes is set, otherwise triple DES in CBC mode.
			CMSEnvelopedData enveloped = envelopedGenerator.generate(new CMSProcessableByteArray(csr.getEncoded()),
					new JceCMSContentEncryptorBuilder(aes ? CMSAlgorithm.AES128_CBC : CMSAlgorithm.DES_EDE3_CBC).build());

			ASN1EncodableVector attributes = new ASN1EncodableVector();
			attributes.add(attribute(MESSAGE_TYPE, new DERPrintableString(PKCS_REQ)));
			attributes.add(attribute(TRANSACTION_ID, new DERPrintableString(transId.toString())));
			attributes.add(attribute(SENDER_NONCE, new DEROctetString(nonce)));
			CMSSignedDataGenerator signedGenerator = new CMSSignedDataGenerator();
			// sha256 selects SHA256withRSA over SHA1withRSA; both require an RSA private key.
			signedGenerator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
					new JcaDigestCalculatorProviderBuilder().build())
					.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(attributes)))
					.build(new JcaContentSignerBuilder(sha256 ? "SHA256withRSA" : "SHA1withRSA").build(priKey), identity));
			// identity travels in the message, so the server can check the signature without
			// knowing the key in advance.
			signedGenerator.addCertificate(new JcaX509CertificateHolder(identity));
			// true encapsulates the enveloped data inside the signed structure instead of leaving
			// it detached.
			return signedGenerator.generate(new CMSProcessableByteArray(enveloped.getEncoded()), true).getEncoded();
		} catch (GeneralSecurityException | CMSException | OperatorCreationException | IOException e) {
			throw new TransactionException(e);
		}
	}

	/**
	 * Checks and unpacks the CertRep. A failed check throws TransactionException, and decoding or
	 * crypto errors are wrapped into one.
	 */
	EnrollmentResponse parseCertRep(byte[] reply, List<X509Certificate> caCerts, PrivateKey priKey,
			TransactionId transId, byte[] nonce) throws TransactionException {
		try {
			CMSSignedData signed = new CMSSignedData(reply);
			Iterator<SignerInformation> signers = signed.getSignerInfos().getSigners().iterator();
			// Only the first signer is examined; with no signer, no certificate matches below.
			SignerInformation signer = signers.hasNext() ? signers.next() : null;
			X509Certificate signerCert = null;
			// If several trusted certificates match the signer id, the last match is kept.
			for (X509Certificate cert : caCerts) {
				if (signer != null && signer.getSID().match(new JcaX509CertificateHolder(cert))) {
					signerCert = cert;
				}
			}
			// signer is non-null here, since a null signer never sets signerCert.
			if (signerCert == null || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCert))) {
				throw new TransactionException("Reply is not signed by the CA");
			}

			AttributeTable attributes = signer.getSignedAttributes();
			if (!CERT_REP.equals(string(attributes, MESSAGE_TYPE))) {
				throw new TransactionException("Reply is not a CertRep");
			}
			// The transaction id and the recipientNonce bind the reply to this request; a reply to
			// another request or from an earlier one fails here.
			if (!transId.toString().equals(string(attributes, TRANSACTION_ID))) {
				throw new TransactionException("Reply is for another transaction");
			}
			if (!Arrays.equals(nonce, ASN1OctetString.getInstance(value(attributes, RECIPIENT_NONCE)).getOctets())) {
				throw new TransactionException("Reply does not answer this request");
			}

			// pkiStatus values follow RFC 8894: 2 is failure and carries a failInfo, 3 is pending
			// and returns only the transaction id, and 0 is success and falls through; anything
			// else throws.
			String status = string(attributes, PKI_STATUS);
			if ("2".equals(status)) {
				return new EnrollmentResponse(transId, FailInfo.fromValue(string(attributes, FAIL_INFO)));
			} else if ("3".equals(status)) {
				return new EnrollmentResponse(transId);
			} else if (!"0".equals(status)) {
				throw new TransactionException("Unknown pkiStatus " + status);
			}

			// Success must carry encapsulated content, which holds the enveloped certificates.
			CMSTypedData content = signed.getSignedContent();
			if (content == null) {
				throw new TransactionException("Successful reply has no content");
			}
			// Only the first recipient is decrypted, with the requester's private key.
			RecipientInformation recipient = new CMSEnvelopedData((byte[]) content.getContent())
					.getRecipientInfos().getRecipients().iterator().next();
			// The decrypted content is a signed structure used only to hold certificates; they
			// become the response's CertStore.
			CMSSignedData issued = new CMSSignedData(recipient.getContent(new JceKeyTransEnvelopedRecipient(priKey)));
			return new EnrollmentResponse(transId, new JcaCertStoreBuilder().addCertificates(issued.getCertificates()).build());
		} catch (GeneralSecurityException | CMSException | OperatorCreationException
				| IllegalArgumentException e) {
			throw new TransactionException(e);
		}
	}

	/**
	 * Wraps one value in a single-member SET, the form SCEP attributes take.
	 */
	private static Attribute attribute(String oid, ASN1Encodable value) {
		return new Attribute(new ASN1ObjectIdentifier(oid), new DERSet(value));
	}

	/**
	 * Returns the attribute's first value; throws when the table is null or lacks the attribute.
	 */
	private static ASN1Encodable value(AttributeTable attributes, String oid) throws TransactionException {
		Attribute attribute = attributes == null ? null : attributes.get(new ASN1ObjectIdentifier(oid));
		if (attribute == null) {
			throw new TransactionException("Reply lacks attribute " + oid);
		}
		return attribute.getAttrValues().getObjectAt(0);
	}

	/**
	 * Accepts only ASN.1 string types, such as PrintableString, and throws for any other type.
	 */
	private static String string(AttributeTable attributes, String oid) throws TransactionException {
		ASN1Encodable value = value(attributes, oid);
		if (!(value instanceof ASN1String)) {
			throw new TransactionException("Attribute " + oid + " is not a string");
		}
		return ((ASN1String) value).getString();
	}

	private byte[] send(String operation, byte[] message, boolean post) throws ClientException {
		HttpURLConnection connection = null;
		try {
			// GET puts the message into the query as Base64 without line breaks, URL-encoded
			// because Base64 uses +, / and =.
			String query = "operation=" + operation;
			if (message != null && !post) {
				query += "&message=" + URLEncoder.encode(Base64.encodeToString(message, Base64.NO_WRAP), "UTF-8");
			}
			// Uses & when the configured URL already has a query, and ? otherwise.
			URL target = new URL(url + (url.getQuery() == null ? "?" : "&") + query);
			connection = (HttpURLConnection) target.openConnection();
			// POST sends the raw DER bytes with the SCEP message content type.
			if (message != null && post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-pki-message");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(message);
				}
			}
			int code = connection.getResponseCode();
			// Any status other than 200 fails, including redirects and other 2xx codes.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ClientException(operation + " failed with HTTP " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				return ByteStreams.toByteArray(in);
			}
		} catch (IOException e) {
			throw new ClientException(e);
		} finally {
			// Runs on every path, after success or failure, once a connection exists.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
