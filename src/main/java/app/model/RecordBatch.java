/*
 * Groups a name, a code and a list of RecordEntry items; because there are no @SerializedName
 * annotations, Gson would use the field names themselves as keys.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class RecordBatch implements Serializable {
    String name;
    String code;
    List<RecordEntry> records;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<RecordEntry> getRecords() {
        return records;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRecords(List<RecordEntry> records) {
        this.records = records;
    }

    /**
     * RecordEntry is a non-static inner class, so each instance carries a hidden reference to a
     * RecordBatch and must be built through one, as in batch.new RecordEntry().
     */
    public class RecordEntry implements Serializable {
        String id;
        String title;
        String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
