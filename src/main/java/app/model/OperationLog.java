package app.model;

/**
 * One record read from the lock over Bluetooth, before it is uploaded: its event type, ids, time
 * (milliseconds) and value (e.g. the password used).
 */
public class OperationLog {

    /**
     * There are no Gson names here, so if it is serialized with Gson, the keys are the field names
     * type, optId, id, time and pValue.
     */
    private int type;
    private int optId;
    private int id;
    /**
     * Epoch milliseconds; DateUtil.formatTime turns them into text.
     */
    private long time;
    private String pValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPValue() {
        return pValue;
    }

    public void setPValue(String pValue) {
        this.pValue = pValue;
    }
}
