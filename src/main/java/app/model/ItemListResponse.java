/*
 * Reads the JSON array under "list" into ListElement objects, held in a public field that also has
 * a getter and setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListElement> items;

    public List<ListElement> getItems() {
        return items;
    }

    public void setItems(List<ListElement> items) {
        this.items = items;
    }
}
