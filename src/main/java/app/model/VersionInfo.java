/*
 * Describes one version entry read by Gson: an id, a version string, a time, a description and a
 * uri, all kept as strings in private fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * version is a string, so comparing two versions needs parsing; in plain string order, "10"
     * sorts before "9".
     */
    @SerializedName("version")
    private String version;

    @SerializedName("time")
    private String time;

    @SerializedName("desc")
    private String desc;

    /**
     * uri is kept as given, and nothing here checks its form.
     */
    @SerializedName("uri")
    private String uri;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public String getVersion() {
        return version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
