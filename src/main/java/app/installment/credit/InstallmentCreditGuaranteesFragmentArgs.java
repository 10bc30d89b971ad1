/*
 * Holds the single required navigation argument draftId. fromBundle extracts it from a Bundle and
 * fails if it is missing; equals and hashCode use only that int.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditGuaranteesFragmentArgs implements NavArgs {
    public final int draftId;

    public InstallmentCreditGuaranteesFragmentArgs(int draftId) {
        this.draftId = draftId;
    }

    @JvmStatic
    public static final InstallmentCreditGuaranteesFragmentArgs fromBundle(Bundle bundle) {
        // Only a bundle whose "draftId" key passes containsKeyWithLoader yields an instance. Any
        // other bundle throws IllegalArgumentException, since nothing supplies a default.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditGuaranteesFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            return new InstallmentCreditGuaranteesFragmentArgs(draftId);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(TextBuilder.of("InstallmentCreditGuaranteesFragmentArgs(draftId="),this.draftId, ')');
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, so two args with draftId 9 both hash to 9, matching equals.
        return this.draftId;
    }

    @Override
    public boolean equals(Object other) {
        // After the identity check, equality needs the same class and the same draftId.
        if (this != other) {
            if (other instanceof InstallmentCreditGuaranteesFragmentArgs) {
                InstallmentCreditGuaranteesFragmentArgs args = (InstallmentCreditGuaranteesFragmentArgs)other;
                if (this.draftId == args.draftId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
