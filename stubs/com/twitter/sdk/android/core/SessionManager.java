/*
 * Stand-in for Twitter Kit's SessionManager: the session of the signed-in user, if any.
 */
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * The session is kept in memory only. Twitter Kit persists sessions across runs.
     */
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        this.activeSession = session;
    }
}
