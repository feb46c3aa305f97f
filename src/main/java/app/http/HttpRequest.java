/*
 * Sends Volley string requests on a single static queue that is created lazily. send copies the
 * params, puts them in the query for a GET or sends them as form fields for a POST, and reports
 * back through HttpCallback. Bodies are always decoded as UTF-8.
 */
package app.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's requests to the backend, on one Volley queue. Replies are delivered on the main thread.
 */
public class HttpRequest {

    /**
     * Created by init; a later init call replaces it.
     */
    private static RequestQueue queue;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * post true: the params go as a form POST (a null value is sent as ""); false: a GET with the
     * params in the query. The body goes to onSuccess as it is.
     */
    public static void send(Context context, String url, Map<String, String> params,
                            final HttpCallback callback, Object tag, boolean post) {
        // A null params map gives an empty form; null values become "" so that each key is still
        // sent.
        final Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // A GET has no body, so the query is the only place its params reach the server. Example:
        // ".../list" with {page: "1"} becomes ".../list?page=1".
        if (!post && !form.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : form.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest request = new StringRequest(post ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // onSuccess runs first even for an empty body, and onStatus(1) then
                        // follows, so the caller hears both.
                        callback.onSuccess(response);
                        if (response == null || response.isEmpty()) {
                            callback.onStatus(1);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, onError then onStatus(1) are called, and onSuccess is not.
                        callback.onError(error);
                        callback.onStatus(1);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Lets the caller cancel its own requests on the queue by this tag.
        request.setTag(tag);
        // Creates the queue from this context when init was never called.
        if (queue == null) {
            init(context);
        }
        queue.add(request);
    }
}
