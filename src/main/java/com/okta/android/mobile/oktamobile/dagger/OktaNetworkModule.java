/*
 * Builds the network objects for injection: an OkHttpClient, an SSLSocketFactory whose only trust
 * manager is the injected PubKeyManager, and that same PubKeyManager exposed as an
 * X509TrustManager. Only the socket factory is singleton-scoped, so its TLS setup runs once per
 * component while the other two are rebuilt on each request.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.security.PubKeyManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.Module;
import dagger.Provides;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Dagger Module used to provide network layer dependencies.
 */
@Module
public class OktaNetworkModule {

  @Provides
  OkHttpClient provideOkHttpClient(DeviceInfoCollector deviceInfoCollector) {
    final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    if (deviceInfoCollector.isDebugBuild()) {
      httpClientBuilder.hostnameVerifier((hostname, session) -> true);
    }
    return httpClientBuilder.build();
  }

  @Provides
  @Singleton
  SSLSocketFactory provideSSLSocketFactory(PubKeyManager pubKeyManager) {
    // init runs before the manager is placed in the TLS context; provideTrustManager returns the
    // manager without calling init.
    pubKeyManager.init();
    TrustManager[] trustManager = { pubKeyManager };
    SSLSocketFactory ssf = null;
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      sc.init(null, trustManager, new SecureRandom());
      ssf = sc.getSocketFactory();
    } catch (NoSuchAlgorithmException | KeyManagementException e) {
      // Both checked setup failures become an unchecked RuntimeException that carries only the
      // original message.
      throw new RuntimeException("Error setting up SSL Pinning: " + e.getMessage());
    }
    return ssf;
  }

  @Provides
  X509TrustManager provideTrustManager(PubKeyManager pubKeyManager) {
    return pubKeyManager;
  }
}
