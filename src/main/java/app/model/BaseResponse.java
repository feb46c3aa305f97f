package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every reply: code 0 is success, msg tells why not.
 */
public class BaseResponse {

    /**
     * Gson leaves 0 when "code" is missing from the reply, and 0 reads as success.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
