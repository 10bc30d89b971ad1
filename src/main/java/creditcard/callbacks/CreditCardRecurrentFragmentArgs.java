/*
 * Carries one navigation flag, isConfirmation, which is false unless set. fromBundle restores the
 * flag from a Bundle. Equality and hash code follow only that flag.
 */
package creditcard.callbacks;

import android.os.Bundle;

import kotlin.jvm.JvmStatic;

import androidx.navigation.NavArgs;

import strings.BuilderUtils;

import strings.TextBuilder;

public final class CreditCardRecurrentFragmentArgs implements NavArgs {

    public CreditCardRecurrentFragmentArgs(boolean z) {
        this.isConfirmation = z;
    }

    public CreditCardRecurrentFragmentArgs() {
        this(false);
    }

    public final boolean isConfirmation;

    @JvmStatic
    public static final CreditCardRecurrentFragmentArgs fromBundle(Bundle bundle) {
        boolean isConfirmation;
        // The bundle value is used only when BundleKeys confirms the key for this class. Otherwise
        // the flag is false, as with the no-argument constructor.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", CreditCardRecurrentFragmentArgs.class, "isConfirmation")) {
            isConfirmation = bundle.getBoolean("isConfirmation");
        } else {
            isConfirmation = false;
        }
        return new CreditCardRecurrentFragmentArgs(isConfirmation);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreditCardRecurrentFragmentArgs)) {
            return false;
        }
        CreditCardRecurrentFragmentArgs creditCardRecurrentFragmentArgs = (CreditCardRecurrentFragmentArgs) obj;
        return isConfirmation == creditCardRecurrentFragmentArgs.isConfirmation;
    }

    public int hashCode() {
        // A true flag hashes to 1 and a false one to 0. The second check never alters either
        // value, so equal objects share a hash.
        int result = 0;

        if (isConfirmation) {
            result = 1;
        }

        if (result != 0) {
            result = 1;
        }
        return result;
    }

    public String toString() {
        // Joins the class-name prefix, the flag and a closing parenthesis with BuilderUtils.
        return BuilderUtils.appendAndClose(
                TextBuilder.of("CreditCardRecurrentFragmentArgs(isConfirmation="), isConfirmation, ')');
    }
}
