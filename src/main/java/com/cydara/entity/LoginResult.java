package com.cydara.entity;

/**
 * The camera-cloud answer to a login: the account's user id and its session id.
 */
public class LoginResult extends HttpResult {

    public String UserID;
    public String SessionID;

    public String getUserID() {
        return UserID;
    }

    public String getSessionID() {
        return SessionID;
    }
}
