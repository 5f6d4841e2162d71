// Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager), which hands
// activity results from Facebook screens to the registered callbacks. No Facebook screen is ever
// started here, so no result belongs to it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    CallbackManager() {
    }

    /** Returns whether the result belonged to a Facebook screen; it never does. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false; the SDK checks request codes.
        return false;
    }

    /** The SDK's callback manager factory (CallbackManager.Factory). */
    public static final class Factory {

        private Factory() {
        }

        /** Creates a callback manager. */
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
