/*
 * Carries two navigation arguments: a required draftId and an optional isConfirmation flag that
 * defaults to false. fromBundle builds an instance from a Bundle, and equals and hashCode both use
 * the two fields.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditAddressFragmentArgs implements NavArgs {
    public final int draftId;
    public final boolean isConfirmation;

    public InstallmentCreditAddressFragmentArgs(int draftId, boolean isConfirmation) {
        this.draftId = draftId;
        this.isConfirmation = isConfirmation;
    }

    @JvmStatic
    public static final InstallmentCreditAddressFragmentArgs fromBundle(Bundle bundle) {
        // draftId is mandatory: without it fromBundle throws before isConfirmation is even looked
        // at.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditAddressFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            boolean isConfirmation;
            // A missing isConfirmation key yields false, so only an explicit true in the bundle
            // sets the flag.
            isConfirmation = bundle.containsKey("isConfirmation") ? bundle.getBoolean("isConfirmation") : false;

            return new InstallmentCreditAddressFragmentArgs(draftId, isConfirmation);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(
                TextBuilder.of("InstallmentCreditAddressFragmentArgs(draftId=")
                        .append(this.draftId)
                        .append(", isConfirmation="),
                this.isConfirmation,
                ')');
    }

    @Override
    public int hashCode() {
        // Combines the fields as draftId times 31 plus 1 for a true flag: draftId 5 with true
        // gives 156, and with false gives 155. Large ids wrap in int arithmetic.
        return (this.draftId * 31) + (this.isConfirmation ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstallmentCreditAddressFragmentArgs) {
                InstallmentCreditAddressFragmentArgs args = (InstallmentCreditAddressFragmentArgs)other;
                // Both fields must match, which keeps equals consistent with hashCode.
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
