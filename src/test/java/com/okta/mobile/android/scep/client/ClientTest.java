package com.okta.mobile.android.scep.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.io.ByteStreams;
import com.okta.mobile.android.scep.transaction.TransactionException;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Enrolment against an in-process SCEP CA that answers GetCACaps, GetCACert and PKIOperation.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
  private static final String SCEP = "2.16.840.1.113733.1.9.";

  private KeyPair caKeys;
  private X509Certificate caCert;
  private KeyPair clientKeys;
  private X509Certificate identity;
  private HttpServer server;
  private URL url;
  private String replyStatus = "0";
  private boolean replyWithOtherNonce;
  private int pkiOperations;

  @Before
  public void setUp() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    caKeys = generator.generateKeyPair();
    clientKeys = generator.generateKeyPair();
    caCert = certificate(new X500Name("CN=Test CA"), caKeys.getPublic(), new X500Name("CN=Test CA"), caKeys.getPrivate());
    identity = certificate(new X500Name("CN=device"), clientKeys.getPublic(), new X500Name("CN=device"), clientKeys.getPrivate());

    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/scep", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      byte[] body;
      try {
        if (query.contains("GetCACaps")) {
          body = "POSTPKIOperation\nSHA-256\nAES\n".getBytes("UTF-8");
        } else if (query.contains("GetCACert")) {
          body = caCert.getEncoded();
        } else {
          pkiOperations++;
          body = certRep(ByteStreams.toByteArray(exchange.getRequestBody()));
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/scep");
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  @Test
  public void enrolmentReturnsTheCertificateTheCaIssued() throws Exception {
    EnrollmentResponse response = client(true).enrol(identity, clientKeys.getPrivate(), csr());

    assertTrue(response.isSuccess());
    X509CertSelector selector = new X509CertSelector();
    selector.setSubjectPublicKey(clientKeys.getPublic());
    X509Certificate issued = (X509Certificate) response.getCertStore().getCertificates(selector).iterator().next();
    issued.verify(caKeys.getPublic());
    assertEquals(caCert.getSubjectX500Principal(), issued.getIssuerX500Principal());
  }

  @Test
  public void failureStatusIsReportedAsFailure() throws Exception {
    replyStatus = "2";

    EnrollmentResponse response = client(true).enrol(identity, clientKeys.getPrivate(), csr());

    assertTrue(response.isFailure());
  }

  @Test(expected = TransactionException.class)
  public void replyToAnotherRequestIsRejected() throws Exception {
    replyWithOtherNonce = true;

    client(true).enrol(identity, clientKeys.getPrivate(), csr());
  }

  @Test
  public void untrustedCaStopsTheEnrolment() throws Exception {
    try {
      client(false).enrol(identity, clientKeys.getPrivate(), csr());
      fail();
    } catch (ClientException expected) {
      assertEquals(0, pkiOperations);
    }
  }

  private Client client(boolean trustCa) {
    return new Client(url, new DefaultCallbackHandler(certificate -> {
      assertArrayEquals(caCert.getSignature(), certificate.getSignature());
      return trustCa;
    }));
  }

  private PKCS10CertificationRequest csr() throws Exception {
    return new JcaPKCS10CertificationRequestBuilder(identity.getSubjectX500Principal(), clientKeys.getPublic())
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(clientKeys.getPrivate()));
  }

  private static X509Certificate certificate(X500Name subject, PublicKey subjectKey, X500Name issuer,
      PrivateKey issuerKey) throws Exception {
    return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(issuer,
        BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60000),
        new Date(System.currentTimeMillis() + 3600000), subject, subjectKey)
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
  }

  /** The CA side: checks and opens the PKCSReq, issues the certificate and signs the CertRep. */
  private byte[] certRep(byte[] request) throws Exception {
    CMSSignedData signed = new CMSSignedData(request);
    SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
    X509CertificateHolder requester = (X509CertificateHolder) signed.getCertificates()
        .getMatches(signer.getSID()).iterator().next();
    assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(requester)));
    AttributeTable attributes = signer.getSignedAttributes();
    assertEquals("19", value(attributes, "2").toString());
    byte[] csr = new CMSEnvelopedData((byte[]) signed.getSignedContent().getContent()).getRecipientInfos()
        .getRecipients().iterator().next().getContent(new JceKeyTransEnvelopedRecipient(caKeys.getPrivate()));
    PKCS10CertificationRequest request10 = new PKCS10CertificationRequest(csr);

    ASN1EncodableVector reply = new ASN1EncodableVector();
    reply.add(attribute("2", new DERPrintableString("3")));
    reply.add(attribute("3", new DERPrintableString(replyStatus)));
    reply.add(attribute("7", value(attributes, "7")));
    reply.add(attribute("6", replyWithOtherNonce ? new DEROctetString(new byte[16]) : value(attributes, "5")));
    if (!"0".equals(replyStatus)) {
      reply.add(attribute("4", new DERPrintableString("2")));
    }
    CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
    generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
        .setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(reply)))
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()), caCert));
    if (!"0".equals(replyStatus)) {
      return generator.generate(new CMSAbsentContent(), false).getEncoded();
    }

    X509Certificate issued = certificate(request10.getSubject(), new JcaPKCS10CertificationRequest(request10).getPublicKey(),
        X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), caKeys.getPrivate());
    CMSSignedDataGenerator certs = new CMSSignedDataGenerator();
    certs.addCertificate(new X509CertificateHolder(issued.getEncoded()));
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
