/*
 * Reads the "list" array into VersionInfo objects, held in a private field behind a getter and
 * setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionListResponse extends BaseResponse {

    @SerializedName("list")
    private List<VersionInfo> items;

    public List<VersionInfo> getItems() {
        return items;
    }

    public void setItems(List<VersionInfo> items) {
        this.items = items;
    }
}
