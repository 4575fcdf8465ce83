// Stand-in for Conceal's Crypto (com.facebook.crypto; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto;

import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import security.crypto.key.chain.impl.ContextKeyChain;

public class Crypto {

    /**
     * Both arguments are ignored, unlike Conceal's Crypto, which uses them.
     */
    public Crypto(ContextKeyChain keyChain, SystemNativeCryptoLibrary nativeLibrary) {
    }

    /** Whether the native library is there: the stand-in has none to load, so always. */
    public boolean isAvailable() {
        return true;
    }
}
