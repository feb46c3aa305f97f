/*
 * Reads the JSON array under "conds" into a list of DeviceUser entries; a reply without that key
 * leaves the list null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConditionListResponse extends BaseResponse {

    @SerializedName("conds")
    public List<DeviceUser> conditions;

    public List<DeviceUser> getConditions() {
        return conditions;
    }

    public void setConditions(List<DeviceUser> conditions) {
        this.conditions = conditions;
    }
}
