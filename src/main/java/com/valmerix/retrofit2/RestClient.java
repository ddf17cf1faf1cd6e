package com.valmerix.retrofit2;

import com.valmerix.MyApplication;
import com.valmerix.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Hands out the server's API; the server's address is the string resource base_url. */
public final class RestClient {
    private static Retrofit retrofit;

    private RestClient() {
    }

    public static ApiService getApiService() {
        return retrofit().create(ApiService.class);
    }

    private static synchronized Retrofit retrofit() {
        String baseUrl = MyApplication.getInstance().getString(R.string.base_url);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
