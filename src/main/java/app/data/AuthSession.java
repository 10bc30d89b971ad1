package app.data;

import androidx.annotation.RecentlyNullable;

import session.SessionSource;

/**
 * Thin wrapper that forwards every token read to the session source.
 */
public class AuthSession {
    public final SessionSource session;

    public AuthSession(SessionSource session) {
        this.session = session;
    }

    /**
     * The token is read on every call and never cached, so callers must handle null.
     */
    @RecentlyNullable
    public String getToken() {
        return session.getToken();
    }
}
