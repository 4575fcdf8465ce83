// Stand-in for Conceal's key chain (security.crypto.key.chain.impl; the served build needs an Android-only native library): only the members this app calls.
package security.crypto.key.chain.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/** Makes a random AES key the first time it is needed and keeps it, base64-encoded, in the app's SharedPreferences. */
public class ContextKeyChain {
    private static final String PREFS_NAME = "crypto_key_chain";
    private static final String KEY_CIPHER_KEY = "cipher_key";
    private static final int KEY_BYTES = 32;

    private final SharedPreferences preferences;

    public ContextKeyChain(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The AES key, created and stored on first use. Used by the stand-in Crypto. */
    public synchronized byte[] getCipherKey() {
        String stored = preferences.getString(KEY_CIPHER_KEY, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(key);
        preferences.edit().putString(KEY_CIPHER_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }
}
