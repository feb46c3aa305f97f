package app.http;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answers of one HttpRequest.send. onStatus(1) tells that the request ended without a usable body
 * (an error or an empty reply).
 */
public interface HttpCallback {
    /**
     * An empty body still arrives here before onStatus(1).
     */
    void onSuccess(String response);

    void onJson(JSONObject json);

    /**
     * Always follows onSuccess or onError, never instead of them.
     */
    void onStatus(int status);

    void onError(VolleyError error);
}
