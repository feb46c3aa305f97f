package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One password of a lock: its kind ("2" time-limited, "3" one-time or viewing, "4" offline, "8"
 * weekly), the slot it holds in the lock, and its validity in milliseconds.
 */
public class PasswordItem {

    @SerializedName("id")
    private String passwordId;
    @SerializedName("type")
    private String type;
    /**
     * The slot number in the lock, kept as a string.
     */
    @SerializedName("innerId")
    private String innerId;
    @SerializedName("password")
    private String password;
    /**
     * Millisecond strings: DateUtil.formatMillis throws NumberFormatException on any other text.
     */
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;

    public String getPasswordId() {
        return passwordId;
    }

    public String getType() {
        return type;
    }

    public String getInnerId() {
        return innerId;
    }

    public String getPassword() {
        return password;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
