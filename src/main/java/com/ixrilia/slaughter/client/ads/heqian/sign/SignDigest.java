/*
 * Hashes a string with SHA-256 and renders the 32-byte result as 64 lower-case hex digits.
 */
package com.ixrilia.slaughter.client.ads.heqian.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the 核签 signature string (which already ends with the app secret): SHA-256 of its
 * UTF-8 bytes as lower-case hex.
 */
public class SignDigest {

    public static String digest(String src) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x prints the byte as two digits with a leading zero: byte -1 gives ff, byte
                // 10 gives 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run; it is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
