/*
 * Dagger module that sets up the networking types. It binds the application context passed in, a
 * new Gson on each request, VolleyClientImpl as the VolleyClient, and an OkHttp3ClientImpl as the
 * OktaHttpClient.
 */
package com.okta.lib.android.networking;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.client.api.VolleyClientImpl;
import com.okta.lib.android.networking.framework.client.http.OkHttp3.OkHttp3ClientImpl;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@Module
public class NetworkingModule {

    @Provides
    Context provideApplicationContext(Context applicationContext) {
        return applicationContext;
    }

    @Provides
    Gson provideGson() { return new Gson(); }

    @Provides
    VolleyClient provideNetworkClient(VolleyClientImpl volleyClient) { return volleyClient; }

    @Provides
    OktaHttpClient provideHttpClient(Optional<SSLSocketFactory> sslSocketFactoryOptional,
                                     Optional<X509TrustManager> x509TrustManagerOptional,
                                     Optional<OkHttpClient> okHttpClientOptional) {
        // Absent optionals become null, so OkHttp3ClientImpl receives null for any SSL socket
        // factory, trust manager or OkHttpClient that was not supplied.
        return new OkHttp3ClientImpl(sslSocketFactoryOptional.orNull(),
                x509TrustManagerOptional.orNull(),
                okHttpClientOptional.orNull());
    }
}
