/*
 * One shared default Gson, which all callers can reuse because Gson is thread-safe.
 */
package app.protocol;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
