/*
 * Holds a required draftId and an optional isConfirmation flag that defaults to false, passed as
 * navigation arguments. fromBundle reconstructs them from a Bundle, and equality and hashing use
 * both.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditProfessionalFragmentArgs implements NavArgs {
    public final int draftId;
    public final boolean isConfirmation;

    public InstallmentCreditProfessionalFragmentArgs(int draftId, boolean isConfirmation) {
        this.draftId = draftId;
        this.isConfirmation = isConfirmation;
    }

    @JvmStatic
    public static final InstallmentCreditProfessionalFragmentArgs fromBundle(Bundle bundle) {
        // draftId is required: a bundle whose "draftId" key containsKeyWithLoader rejects throws
        // before the flag is considered.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditProfessionalFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            boolean isConfirmation;
            // A missing isConfirmation key gives false, so the flag is set only when the bundle
            // stores true.
            isConfirmation = bundle.containsKey("isConfirmation") ? bundle.getBoolean("isConfirmation") : false;

            return new InstallmentCreditProfessionalFragmentArgs(draftId, isConfirmation);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(
                TextBuilder.of("InstallmentCreditProfessionalFragmentArgs(draftId=")
                        .append(this.draftId)
                        .append(", isConfirmation="),
                this.isConfirmation,
                ')');
    }

    @Override
    public int hashCode() {
        // Mixes the fields as draftId times 31 plus 1 for true: draftId 4 gives 125 when true and
        // 124 when false. The product wraps for very large ids.
        return (this.draftId * 31) + (this.isConfirmation ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstallmentCreditProfessionalFragmentArgs) {
                InstallmentCreditProfessionalFragmentArgs args = (InstallmentCreditProfessionalFragmentArgs)other;
                // Both fields have to agree, matching the fields hashCode combines.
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
