package com.braletec.marwadivideo.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The server's address is a setting: the system property marwadivideo.baseUrl, read when the
     * client is first built.
     */
    public static final String BASE_URL_PROPERTY = "marwadivideo.baseUrl";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Built once, so the property must be set before the first call; later changes are not
        // seen.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
