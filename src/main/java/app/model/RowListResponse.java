/*
 * Reads the array under "list" into Meter objects, kept in a private field behind a getter and
 * setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RowListResponse extends BaseResponse {

    @SerializedName("list")
    private List<Meter> items;

    public List<Meter> getItems() {
        return items;
    }

    public void setItems(List<Meter> items) {
        this.items = items;
    }
}
