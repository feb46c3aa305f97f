/*
 * Reads the "fingerlist" array into FingerRecord objects; the public field and the accessors share
 * the same list reference.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FingerListResponse extends BaseResponse {

    @SerializedName("fingerlist")
    public List<FingerRecord> fingers;

    public List<FingerRecord> getFingers() {
        return fingers;
    }

    public void setFingers(List<FingerRecord> fingers) {
        this.fingers = fingers;
    }
}
