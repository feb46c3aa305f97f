package app.model;

import java.io.Serializable;

/**
 * One lock offered for moving: its name, id and code; selected starts false until a caller sets it.
 */
public class SessionHolder implements Serializable {

    /**
     * Only the name is private; the id and code are also public fields, so they can change
     * without going through the setters.
     */
    private String lockName;
    public String lockId;
    public String lockCode;

    public SessionHolder(String lockName, String lockId, String lockCode) {
        this.lockName = lockName;
        this.lockId = lockId;
        this.lockCode = lockCode;
    }

    public boolean selected = false;

    public String getLockId() {
        return lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public String getLockCode() {
        return lockCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }
}
