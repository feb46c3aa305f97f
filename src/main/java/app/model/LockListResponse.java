package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lock's data for adding it: the entries are its users, the last one the lock itself (its
 * serial, which is also its key, and the data blob written to it).
 */
public class LockListResponse extends BaseResponse {

    @SerializedName("entries")
    private List<LockEntry> entries;
    private String sn;
    private String name;
    private int type;
    private String hexData;

    public static class LockEntry {
        /** a user's kind of key (0-3); for the lock itself, the lock's type */
        @SerializedName("type")
        private int type;
        /** a user's key in hex; for the lock itself, its serial */
        @SerializedName("sn")
        private String sn;
        @SerializedName("name")
        private String name;
        @SerializedName("hexdata")
        private String hexData;

        /**
         * A user's key kind from 0 to 3, or the lock's type on the last entry.
         */
        public int getType() {
            return type;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getName() {
            return name;
        }

        public String getHexData() {
            return hexData;
        }
    }

    /**
     * The lock itself is the last element. Null when the reply has no "entries".
     */
    public List<LockEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<LockEntry> entries) {
        this.entries = entries;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHexData() {
        return hexData;
    }

    public void setHexData(String hexData) {
        this.hexData = hexData;
    }
}
