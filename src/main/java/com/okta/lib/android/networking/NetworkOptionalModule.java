/*
 * Declares OkHttpClient, SSLSocketFactory and X509TrustManager as optional bindings, so dependents
 * can inject Optional wrappers that stay empty unless another module binds them.
 */
package com.okta.lib.android.networking;

import dagger.BindsOptionalOf;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@dagger.Module
public interface NetworkOptionalModule {

  @BindsOptionalOf
  OkHttpClient provideOkHttpClient();

  @BindsOptionalOf
  SSLSocketFactory provideSslSocketFactory();

  @BindsOptionalOf
  X509TrustManager provideX509TrustManager();
}
