/*
 * Adds one plain string read from the "response" key, exposed both as a public field and through
 * accessors.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ResponseText extends BaseResponse {

    @SerializedName("response")
    public String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
