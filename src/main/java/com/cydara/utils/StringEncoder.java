package com.cydara.utils;

/**
 * Encodes the passwords and check values the camera-cloud and doorbell clients send: the MD5
 * digest of the text (the doorbell login that uses it is ApiSender.login), as lowercase hex.
 */
public class StringEncoder {

    public String encode(String text) {
        try {
            return Md5Utils.encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
