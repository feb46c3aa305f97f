package app.model;

import java.io.Serializable;

/**
 * Holds the session key, account and token together; enabled starts false until a caller sets it.
 */
public class SessionHolder implements Serializable {

    /**
     * Only the session key is private; account and token are also public fields, so they can
     * change without going through the setters.
     */
    private String sessionKey;
    public String account;
    public String token;

    public SessionHolder(String sessionKey, String account, String token) {
        this.sessionKey = sessionKey;
        this.account = account;
        this.token = token;
    }

    public boolean enabled = false;

    public String getAccount() {
        return account;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
