// Stand-in for Conceal's key chain (security.crypto.key.chain.impl; the served build needs an Android-only native library): only the members this app calls.
package security.crypto.key.chain.impl;

import android.content.Context;

public class ContextKeyChain {

    public ContextKeyChain(Context context) {
    }
}
