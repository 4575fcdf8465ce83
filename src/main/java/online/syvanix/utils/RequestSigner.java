/*
 * Signing fields for API requests, which Gson serializes as salt and sign: each instance picks a
 * random salt and signs it with an MD5 hex digest. The static helpers give MD5 hex and Base64 text
 * to other callers.
 */
package online.syvanix.utils;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RequestSigner {
    /**
     * salt is a decimal string from "0" to "899".
     */
    @Expose
    @SerializedName("salt")
    private String salt = generateSalt() + "";
    /**
     * Field initializers run in order, so salt is set before sign reads it; for example, salt "42"
     * gives md5("API42").
     */
    @Expose
    @SerializedName("sign")
    private String sign = md5("API" + salt);

    private int generateSalt() {
        return new Random().nextInt(900);
    }

    public static String md5(String input) {
        String output;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                // %02x keeps leading zeros, so each byte gives two hex characters and the result
                // is 32 characters long.
                hexString.append(String.format("%02x", aDigest));
            }
            output = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null if the platform has no MD5 algorithm.
            output = null;
        }
        return output;
    }

    public static String base64Encode(String input) {
        // Base64.DEFAULT wraps long output and ends it with a newline.
        byte[] bytes = Base64.encode(input.getBytes(), Base64.DEFAULT);
        return new String(bytes);
    }
}
