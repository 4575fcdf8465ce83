// Stand-in for Conceal's SystemNativeCryptoLibrary (com.facebook.crypto.util; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto.util;

/** Nothing native to load: the stand-in Crypto uses javax.crypto. */
public class SystemNativeCryptoLibrary {
    public SystemNativeCryptoLibrary() {
    }
}
