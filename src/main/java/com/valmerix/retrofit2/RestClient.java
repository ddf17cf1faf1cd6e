package com.valmerix.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.valmerix.MyApplication;
import com.valmerix.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Hands out the server's API; the server's address is the string resource base_url. */
public final class RestClient {
    /** A request whose failure is not shown to the user. */
    public static final int DISABLE = 0;
    private static Retrofit retrofit;

    private RestClient() {
    }

    public static ApiService getApiService() {
        return retrofit().create(ApiService.class);
    }

    public static ApiService getApiInterface() {
        return getApiService();
    }

    public static ApiService getRxApiService() {
        return getApiService();
    }

    public static ApiService getInstance() {
        return getApiService();
    }

    public static ApiService getApi() {
        return getApiService();
    }

    public static ApiService getRxApi() {
        return getApiService();
    }

    /** The API with a read timeout of that many seconds. */
    public static ApiService getCustomApiService(int timeoutSeconds) {
        return retrofit().newBuilder()
                .client(new OkHttpClient.Builder().readTimeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS).build())
                .build().create(ApiService.class);
    }

    /** The API with a read timeout of that many seconds (the AI answers take long). */
    public static ApiService getClient(int timeoutSeconds) {
        return getCustomApiService(timeoutSeconds);
    }

    /** The Call forms of endpoints that ApiService answers with an Observable. */
    public static ApiClient getClient() {
        return retrofit().create(ApiClient.class);
    }

    public static ApiService getRxClient() {
        return getApiService();
    }

    public static ApiService getDataApi() {
        return getApiService();
    }

    public static ApiService get() {
        return getApiService();
    }

    public static ApiService getService() {
        return getApiService();
    }

    public static ApiService getUploadInterface() {
        return getApiService();
    }

    public static ApiService getRxApiInterface() {
        return getApiService();
    }

    public static ApiService getForumService() {
        return getApiService();
    }

    public static ApiService getTestService() {
        return getApiService();
    }

    public static ApiService getUploadApiService() {
        return getApiService();
    }

    public static ApiService getRxService() {
        return getApiService();
    }

    private static synchronized Retrofit retrofit() {
        String baseUrl = MyApplication.getInstance().getString(R.string.base_url);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    // answers reach their callbacks on the main thread, as the screens expect
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
