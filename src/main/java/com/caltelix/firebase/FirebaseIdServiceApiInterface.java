/*
 * Declares the Retrofit endpoint used to register a messaging token for a device.
 */
package com.caltelix.firebase;

import com.caltelix.utils.Message;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FirebaseIdServiceApiInterface {

    /**
     * Each argument becomes a query parameter on the base URL's token/generate path, for example
     * ?token=...&device_id=...&device=android&app_id=24.
     */
    @GET("token/generate")
    Call<Message> getMessage(@Query("token") String token,
                               @Query("device_id") String device_id,
                               @Query("device") String device,
                               @Query("app_id") int app_id);

}
