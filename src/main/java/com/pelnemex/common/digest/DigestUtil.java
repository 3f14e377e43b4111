/*
 * Encodes the text as UTF-8, hashes it with SHA-256 and writes the 32-byte result as 64 lowercase
 * hex characters.
 */
package com.pelnemex.common.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtil {

    /**
     * Hex SHA-256 of the text.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes exactly two characters; for example 10 gives "0a" and -1 gives
                // "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null text also ends here, wrapped as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as digest: the hex SHA-256 of the text.
     */
    public static String hash(String text) {
        return digest(text);
    }
}
