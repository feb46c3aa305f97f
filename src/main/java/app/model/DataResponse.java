/*
 * Wraps a single ObjectPayload taken from the "data" key; ObjectResponse has the same shape and
 * key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse extends BaseResponse {

    @SerializedName("data")
    private ObjectPayload data;

    public ObjectPayload getData() {
        return data;
    }

    public void setData(ObjectPayload data) {
        this.data = data;
    }
}
