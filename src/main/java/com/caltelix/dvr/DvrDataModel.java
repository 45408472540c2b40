/*
 * Fetches a DVR stream through two chained asynchronous Retrofit requests. The first gets the
 * server's current timestamp. The second asks for the stream, signed with the MD5 hex digest of
 * the secret key followed by that timestamp, and also sends the timestamp as utc. The second
 * request is made only after the first returns 200. A network failure or a non-200 status at
 * either step reports LinkConfig.ERROR_MSG to the listener; only a 200 stream response delivers
 * DvrData. Apart from the listener and the SetupRetrofit instance, nothing is kept between calls.
 */
package com.caltelix.dvr;

import android.util.Log;

import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.SetupRetrofit;
import com.caltelix.utils.dvrdata.DvrData;
import com.caltelix.utils.timestamp.TimeStamp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DvrDataModel implements DvrApiInterface.DvrDataInteractor {
    DvrApiInterface.DvrDataListener dvrDataListener;
    String TAG = getClass().getSimpleName();
    SetupRetrofit setupRetrofit;

    public DvrDataModel(DvrApiInterface.DvrDataListener dvrDataListener) {
        this.dvrDataListener = dvrDataListener;
        setupRetrofit = new SetupRetrofit();
    }


    @Override
    public void getDvrData(final String dvrUrl, final String timeStampUrl, final String secret_key) {
        Log.d(TAG, "getDvrData: ");

        Retrofit retrofit = setupRetrofit.getRetrofit();
        DvrApiInterface apiInterface = retrofit.create(DvrApiInterface.class);
        Call<TimeStamp> call = apiInterface.getCurrentTimeStamp(timeStampUrl);
        call.enqueue(new Callback<TimeStamp>() {
            @Override
            public void onResponse(Call<TimeStamp> call, Response<TimeStamp> response) {
                Log.d(TAG, "onResponse: TimeStamp");
                // A non-200 timestamp response reports an error, as the stream request does.
                if (response.code() == 200) {
                    TimeStamp timeStamp = response.body();
                    int currentTimeStamp = timeStamp.getTimestamp();

                    // The digest covers the secret and the decimal timestamp joined with no
                    // separator. For example, key "abc" and timestamp 1234 hash "abc1234", and the
                    // same 1234 is sent as utc.
                    String hash = md5(secret_key + currentTimeStamp);

                    Retrofit retrofit = setupRetrofit.getRetrofit();
                    DvrApiInterface apiInterface = retrofit.create(DvrApiInterface.class);
                    Call<DvrData> call1 = apiInterface.getDvrStreamUrl(dvrUrl, hash, String.valueOf(currentTimeStamp));
                    call1.enqueue(new Callback<DvrData>() {
                        @Override
                        public void onResponse(Call<DvrData> call, Response<DvrData> response) {
                            Log.d(TAG, "onResponse: DVR");
                            if (response.code() == 200) {
                                DvrData dvrData = response.body();
                                dvrDataListener.onFinishedGettingDvrData(dvrData);
                            } else {
                                dvrDataListener.onErrorGettingDvrData(LinkConfig.ERROR_MSG);
                            }
                        }

                        @Override
                        public void onFailure(Call<DvrData> call, Throwable t) {
                            Log.d(TAG, "onFailure: DVR");
                            dvrDataListener.onErrorGettingDvrData(LinkConfig.ERROR_MSG);

                        }
                    });
                } else {
                    dvrDataListener.onErrorGettingDvrData(LinkConfig.ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Call<TimeStamp> call, Throwable t) {
                Log.d(TAG, "onFailure: TimeStamp");
                dvrDataListener.onErrorGettingDvrData(LinkConfig.ERROR_MSG);
            }
        });
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or an empty string if MD5 is unavailable.
     * getBytes() uses the platform default charset.
     */
    private static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255. For example,
                // byte -1 gives "ff", and 10 gives "a", which is padded below to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
