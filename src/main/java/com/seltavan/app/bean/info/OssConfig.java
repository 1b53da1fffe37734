/*
 * Mutable holder for five string values, all null at first because there is no constructor; each
 * getter returns exactly what its setter last stored.
 */
package com.seltavan.app.bean.info;

public final class OssConfig {
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as a raw string; nothing here parses it into a time, so callers must do any date
     * handling.
     */
    private String Expiration;
    private String SecurityToken;
    /**
     * A string rather than a number, so any status check must compare text or parse it first.
     */
    private String StatusCode;


    public final String getAccessKeyId() {
        return AccessKeyId;
    }

    public final String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public final String getExpiration() {
        return Expiration;
    }

    public final String getSecurityToken() {
        return SecurityToken;
    }

    public final String getStatusCode() {
        return StatusCode;
    }

    public final void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public final void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public final void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public final void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public final void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
