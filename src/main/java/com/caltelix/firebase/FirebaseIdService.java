/*
 * Registers this device's refreshed messaging token with the backend. When the token changes,
 * onTokenRefresh reads the new token and the device's Android ID. It hands them, with a fixed
 * platform name and app id, to sendRegistrationToServer, which sends them as one asynchronous GET
 * through FirebaseIdServiceApiInterface.
 */
package com.caltelix.firebase;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.caltelix.utils.Message;
import com.caltelix.utils.SetupRetrofit;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FirebaseIdService extends FirebaseInstanceIdService {
    private static final String TAG="FirebaseIdService";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.e(TAG, "Refreshed token received");

        String  android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "onTokenRefresh: android device id: "+android_id);


        // The platform name and app id are constants here, so every refresh sends the same pair
        // alongside the new token and device id.
        sendRegistrationToServer(refreshedToken,android_id,"android",24);
    }

    /**
     * enqueue returns at once, so this method ends before the server answers. The response or any
     * failure arrives later on Retrofit's callbacks, and nothing is passed back to onTokenRefresh.
     */
    private void sendRegistrationToServer(String token,String device_id,String device,int app_id) {
        Log.d(TAG, "getArticleData: ");
        SetupRetrofit setupRetrofit = new SetupRetrofit();
        Retrofit retrofit = setupRetrofit.getRetrofit();
        FirebaseIdServiceApiInterface service = retrofit.create(FirebaseIdServiceApiInterface.class);
        Call<Message> call = service.getMessage(token, device_id, device,app_id);

        call.enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                Log.d(TAG, "onResponse: ");

                if (response != null) {

                    if (response.code()==200) {
                    } else if (response.code()==500) {
                    }

                }
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                if (t != null) {
                    if (t instanceof SocketTimeoutException) {
                    }
                }
            }


        });
    }
}
