/*
 * Adds one id string, read from the "id" key, to BaseResponse.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class IdResponse extends BaseResponse {

    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
