/*
 * Adds one string read from the lower-case "innerid" key, whereas CardRecord and FingerRecord use
 * "innerId" instead.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InnerIdResponse extends BaseResponse {

    @SerializedName("innerid")
    public String innerId;

    public String getInnerId() {
        return innerId;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }
}
