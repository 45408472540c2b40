package com.caltelix.utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Volley request that hands over the raw response and keeps it in Volley's cache. A reply that
 * brings no cache lifetime, or forbids caching, is still kept: it is served as fresh for a minute
 * and after that from the cache while a new copy is fetched, for up to a day.
 */
public class CacheRequest extends Request<NetworkResponse> {

    private static final long FRESH_MS = 60 * 1000L;
    private static final long KEEP_MS = 24 * 60 * 60 * 1000L;

    private final Response.Listener<NetworkResponse> listener;

    public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // parseCacheHeaders gives null for "no-cache"/"no-store" and an already expired entry when
        // the server sends no lifetime; then this class's lifetimes apply. A lifetime the server
        // does send is kept.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
        }
        long now = System.currentTimeMillis();
        if (entry.softTtl <= now) {
            entry.softTtl = now + FRESH_MS;
        }
        if (entry.ttl <= now) {
            entry.ttl = now + KEEP_MS;
        }
        return Response.success(response, entry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
