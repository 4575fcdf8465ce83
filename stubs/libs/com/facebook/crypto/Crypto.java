// Stand-in for Conceal's Crypto (com.facebook.crypto; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto;

import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import security.crypto.key.chain.impl.ContextKeyChain;

/**
 * Streams encrypted with AES-CTR under the key chain's key. An encrypted stream starts with a random
 * 16-byte nonce; the counter's starting block is SHA-256(nonce, entity name) cut to 16 bytes, so
 * the data reads back only under the entity it was written with.
 */
public class Crypto {
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int NONCE_BYTES = 16;

    private final ContextKeyChain keyChain;
    private final SecureRandom random = new SecureRandom();

    public Crypto(ContextKeyChain keyChain, SystemNativeCryptoLibrary nativeLibrary) {
        this.keyChain = keyChain;
    }

    /** Whether encryption can be used: true when the platform offers AES-CTR. */
    public boolean isAvailable() {
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Writes the nonce to out and returns a stream that encrypts into out; close it to close out. */
    public OutputStream getCipherOutputStream(OutputStream out, Entity entity) throws IOException {
        byte[] nonce = new byte[NONCE_BYTES];
        random.nextBytes(nonce);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, nonce, entity);
        out.write(nonce);
        return new CipherOutputStream(out, cipher);
    }

    /** Reads the nonce from in and returns a stream of the decrypted rest; close it to close in. */
    public InputStream getCipherInputStream(InputStream in, Entity entity) throws IOException {
        byte[] nonce = new byte[NONCE_BYTES];
        new DataInputStream(in).readFully(nonce);
        return new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, nonce, entity));
    }

    private Cipher cipher(int mode, byte[] nonce, Entity entity) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(nonce);
            digest.update(entity.name.getBytes(StandardCharsets.UTF_8));
            byte[] iv = Arrays.copyOf(digest.digest(), 16);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up the cipher", e);
        }
    }
}
