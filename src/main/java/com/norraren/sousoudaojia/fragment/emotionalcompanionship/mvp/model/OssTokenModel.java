/*
 * An immutable value object holding one set of temporary storage credentials together with their
 * expiry. All four values are fixed at construction and are only read back through the getters.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

/** The temporary upload credentials the server hands out for one upload. */
public class OssTokenModel {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    /**
     * Kept as the raw string received. Nothing here parses it or checks whether the credentials
     * have expired.
     */
    private final String expiration;

    public OssTokenModel(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
