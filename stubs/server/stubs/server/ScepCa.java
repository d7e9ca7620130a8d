/*
 * Acts as a SCEP CA in one object: answer picks the operation, and each PKIOperation checks the
 * signed request, decrypts the enveloped CSR with this CA's key and returns a signed CertRep whose
 * status and nonce can be set, while issued and pkiOperations record what happened.
 */
package stubs.server;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.cms.CMSAbsentContent;
import org.spongycastle.cms.CMSAlgorithm;
import org.spongycastle.cms.CMSEnvelopedData;
import org.spongycastle.cms.CMSEnvelopedDataGenerator;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.DefaultSignedAttributeTableGenerator;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.spongycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.spongycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.spongycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * Stand-in for a SCEP certificate authority (the service behind a GetSCEPProfile command's
 * scepServerURI), not a real CA: it answers GetCACaps, GetCACert and PKIOperation, checks and opens
 * the signed, enveloped PKCSReq it receives, issues a certificate for the request's subject and key
 * and sends it back in a signed CertRep.
 */
public final class ScepCa {
    private static final String SCEP = "2.16.840.1.113733.1.9.";

    public final KeyPair keys;
    public final X509Certificate cert;
    /** pkiStatus of the replies: "0" issues the certificate, "2" refuses it. */
    public String replyStatus = "0";
    /** Answers with a recipient nonce that matches no request. */
    public boolean replyWithOtherNonce;
    /** Subjects of the certificates issued, in order. */
    public final java.util.List<String> issued = new java.util.ArrayList<>();
    public int pkiOperations;

    public ScepCa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        cert = certificate(new X500Name("CN=Stand-in SCEP CA"), keys.getPublic(), new X500Name("CN=Stand-in SCEP CA"), keys.getPrivate());
    }

    /** The answer to operation (the query's "operation") with the request body; null for an unknown one. */
    public synchronized byte[] answer(String operation, byte[] body) throws Exception {
        // The capability list is fixed here, whatever the caller asks; a real SCEP server reports
        // what it actually supports.
        if ("GetCACaps".equals(operation)) return "POSTPKIOperation\nSHA-256\nAES\n".getBytes("UTF-8");
        if ("GetCACert".equals(operation)) return cert.getEncoded();
        if (!"PKIOperation".equals(operation)) return null;
        pkiOperations++;
        return certRep(body);
    }

    public static X509Certificate certificate(X500Name subject, PublicKey subjectKey, X500Name issuer,
            PrivateKey issuerKey) throws Exception {
        // Every certificate made here, the CA's own included, gets a serial from System.nanoTime,
        // no extensions, and validity from one minute ago to one hour ahead, rather than a profile
        // configured on a real CA.
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(issuer,
                BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 3600000), subject, subjectKey)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
    }

    /** Checks and opens the PKCSReq, issues the certificate and signs the CertRep. */
    private byte[] certRep(byte[] request) throws Exception {
        CMSSignedData signed = new CMSSignedData(request);
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder requester = (X509CertificateHolder) signed.getCertificates()
                .getMatches(signer.getSID()).iterator().next();
        AttributeTable attributes = signer.getSignedAttributes();
        if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(requester)) || !"19".equals(value(attributes, "2").toString())) {
            throw new IllegalArgumentException("Not a PKCSReq signed by its sender");
        }
        byte[] csr = new CMSEnvelopedData((byte[]) signed.getSignedContent().getContent()).getRecipientInfos()
                .getRecipients().iterator().next().getContent(new JceKeyTransEnvelopedRecipient(keys.getPrivate()));
        PKCS10CertificationRequest request10 = new PKCS10CertificationRequest(csr);

        ASN1EncodableVector reply = new ASN1EncodableVector();
        reply.add(attribute("2", new DERPrintableString("3")));
        reply.add(attribute("3", new DERPrintableString(replyStatus)));
        reply.add(attribute("7", value(attributes, "7")));
        reply.add(attribute("6", replyWithOtherNonce ? new DEROctetString(new byte[16]) : value(attributes, "5")));
        // Any status other than "0" adds failInfo "2" and, below, returns a reply with no content
        // and no certificate.
        if (!"0".equals(replyStatus)) {
            reply.add(attribute("4", new DERPrintableString("2")));
        }
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(reply)))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), cert));
        if (!"0".equals(replyStatus)) {
            return generator.generate(new CMSAbsentContent(), false).getEncoded();
        }

        X509Certificate issuedCert = certificate(request10.getSubject(), new JcaPKCS10CertificationRequest(request10).getPublicKey(),
                X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()), keys.getPrivate());
        issued.add(request10.getSubject().toString());
        CMSSignedDataGenerator certs = new CMSSignedDataGenerator();
        certs.addCertificate(new X509CertificateHolder(issuedCert.getEncoded()));
        CMSEnvelopedDataGenerator enveloped = new CMSEnvelopedDataGenerator();
        enveloped.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(
                new JcaX509CertificateConverter().getCertificate(requester)));
        byte[] content = enveloped.generate(new CMSProcessableByteArray(certs.generate(new CMSAbsentContent()).getEncoded()),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded();
        return generator.generate(new CMSProcessableByteArray(content), true).getEncoded();
    }

    private static ASN1Encodable value(AttributeTable attributes, String scepAttribute) {
        return attributes.get(new ASN1ObjectIdentifier(SCEP + scepAttribute)).getAttrValues().getObjectAt(0);
    }

    private static Attribute attribute(String scepAttribute, ASN1Encodable value) {
        return new Attribute(new ASN1ObjectIdentifier(SCEP + scepAttribute), new DERSet(value));
    }
}
