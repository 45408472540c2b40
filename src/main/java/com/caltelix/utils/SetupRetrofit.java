package com.caltelix.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client on LinkConfig.BASE_URL with Gson turning replies into the models.
 */
public class SetupRetrofit {

    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(LinkConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
