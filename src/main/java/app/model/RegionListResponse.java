/*
 * Reads the "data" array into RegionInfo objects; the items field is package-private, so only code
 * in this package can reach it directly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionListResponse extends BaseResponse {

    @SerializedName("data")
    List<RegionInfo> items;

    public List<RegionInfo> getItems() {
        return items;
    }

    public void setItems(List<RegionInfo> items) {
        this.items = items;
    }
}
