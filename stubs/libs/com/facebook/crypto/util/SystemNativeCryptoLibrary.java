// Stand-in for Conceal's SystemNativeCryptoLibrary (com.facebook.crypto.util; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto.util;

public class SystemNativeCryptoLibrary {
    public SystemNativeCryptoLibrary() {
    }
}
