// Stand-in for Conceal's Entity (com.facebook.crypto; the served build needs an Android-only native library): only the members this app calls.
package com.facebook.crypto;

public class Entity {

    /**
     * The name is dropped, unlike Conceal's Entity.
     */
    public Entity(String name) {
    }
}
