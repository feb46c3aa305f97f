/*
 * Holds one group entry read by Gson: its id, a user id, a name, a creation time and the list of
 * LockInfo objects under "locks".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupMember implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("userid")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("createtime")
    public String createTime;
    /**
     * locks has a getter but no setter, so code outside the class can replace it only through the
     * public field; a reply without "locks" leaves it null.
     */
    @SerializedName("locks")
    public List<LockInfo> locks;

    public List<LockInfo> getLocks() {
        return locks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
