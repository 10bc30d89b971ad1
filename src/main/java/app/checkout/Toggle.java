/*
 * Wraps one boolean, fixed when the object is constructed.
 */
package app.checkout;

public class Toggle {
    public final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
