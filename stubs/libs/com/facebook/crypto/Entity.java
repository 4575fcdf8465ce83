// Stand-in for Conceal's Entity (com.facebook.crypto; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto;

/** Names what is encrypted; data encrypted under one name only decrypts under the same name. */
public class Entity {
    final String name;

    public Entity(String name) {
        this.name = name;
    }
}
