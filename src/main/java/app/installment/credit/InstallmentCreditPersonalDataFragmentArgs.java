/*
 * Carries a required draftId and an optional isConfirmation flag, defaulting to false, as
 * navigation arguments. fromBundle reads them from a Bundle, and equals and hashCode cover both
 * fields.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditPersonalDataFragmentArgs implements NavArgs {
    public final int draftId;
    public final boolean isConfirmation;

    public InstallmentCreditPersonalDataFragmentArgs(int draftId, boolean isConfirmation) {
        this.draftId = draftId;
        this.isConfirmation = isConfirmation;
    }

    @JvmStatic
    public static final InstallmentCreditPersonalDataFragmentArgs fromBundle(Bundle bundle) {
        // Without an accepted "draftId" key fromBundle throws, so the flag is only read for
        // bundles that carry an id.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditPersonalDataFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            boolean isConfirmation;
            // An absent isConfirmation key counts as false; only a stored true turns the flag on.
            isConfirmation = bundle.containsKey("isConfirmation") ? bundle.getBoolean("isConfirmation") : false;

            return new InstallmentCreditPersonalDataFragmentArgs(draftId, isConfirmation);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(
                TextBuilder.of("InstallmentCreditPersonalDataFragmentArgs(draftId=")
                        .append(this.draftId)
                        .append(", isConfirmation="),
                this.isConfirmation,
                ')');
    }

    @Override
    public int hashCode() {
        // Hash is draftId times 31 plus 1 when the flag is true: draftId 2 gives 63 when true and
        // 62 when false. Big ids overflow and wrap like any int product.
        return (this.draftId * 31) + (this.isConfirmation ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstallmentCreditPersonalDataFragmentArgs) {
                InstallmentCreditPersonalDataFragmentArgs args = (InstallmentCreditPersonalDataFragmentArgs)other;
                // Equality needs both draftId and isConfirmation to match, the same fields the
                // hash mixes.
                if (this.draftId == args.draftId && this.isConfirmation == args.isConfirmation) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
