/*
 * Builds a Bundle holding one int and one boolean; for example, createBundle("a", 3, "b", true)
 * gives a=3 and b=true.
 */
package app.account.listener;

import android.os.Bundle;

public final class BundleFactory {

    public static Bundle createBundle(
            String text, int position, String objectClass, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putInt(text, position);
        bundle.putBoolean(objectClass, isNew);
        return bundle;
    }
}
