/*
 * Holds the session ID string sent back with a password change result, next to the shared
 * HttpResult fields. The field is public and also has accessors.
 */
package com.cydara.entity;

/**
 * 修改登录密码结果
 *
 */
public class ModifyLoginPasswordResult extends HttpResult {

    public String SessionID;

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    @Override
    public String toString() {
        return "ModifyLoginPasswordResult{" +
                "SessionID='" + SessionID + '\'' +
                '}';
    }
}
