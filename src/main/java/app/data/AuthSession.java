/*
 * Wraps an ML Kit barcode source. getToken returns its raw value as a string, which may be null.
 */
package app.data;

import androidx.annotation.RecentlyNullable;

import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

public class AuthSession {
    public final BarcodeSource session;

    public AuthSession(BarcodeSource session) {
        this.session = session;
    }

    @RecentlyNullable
    public String getToken() {
        return session.getRawValue();
    }
}
