/*
 * Reads the JSON array under "data" into a list of RecordItem; a missing key leaves the list null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntryListResponse extends BaseResponse {

    @SerializedName("data")
    private List<RecordItem> entries;

    public List<RecordItem> getEntries() {
        return entries;
    }

    public void setEntries(List<RecordItem> entries) {
        this.entries = entries;
    }
}
