/*
 * Builds one shared Retrofit proxy of BoxAPIService and hands it out through a lazily created
 * singleton. getInstance() creates the object with double-checked locking, and getService() builds
 * the proxy on first use by calling initRetrofit. The base URL is AppConfig.sApiUrl, or
 * AppSessionHelper.getUserAccount() when that is empty. OkHttp runs interceptors in the order
 * added, so HeaderInterceptor sets its headers before the logging interceptor records the request.
 */
package com.drasalia.basecommonlib.http;

import android.text.TextUtils;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.basecommonlib.session.AppSessionHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check of
     * getInstance() also sees a fully built object.
     */
    private volatile static ApiClient instance = null;
    private BoxAPIService service;

    private ApiClient() {
        super();
    }

    /**
     * Each call builds a new client and replaces service. Retrofit rejects a null base URL or one
     * whose path does not end in "/".
     */
    public ApiClient initRetrofit(final String baseUrl) {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(createLogInterceptor())
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(TrustAllManager.createSslSocketFactory(), new TrustAllManager())
                .hostnameVerifier(new TrustAllManager.TrustAllHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(BoxAPIService.class);
        return instance;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private Interceptor createLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and bodies, including the token headers, and it is used only when
        // AppConfig.debugEnabled is true.
        logInterceptor.setLevel(AppConfig.debugEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return logInterceptor;
    }

    /**
     * The proxy is built once, so later changes to AppConfig.sApiUrl take effect only if
     * initRetrofit is called again.
     */
    public BoxAPIService getService() {
        if (service == null){
            initRetrofit(TextUtils.isEmpty(AppConfig.sApiUrl)?
                    AppSessionHelper.getUserAccount():
                    AppConfig.sApiUrl);
        }
        return service;
    }

}
