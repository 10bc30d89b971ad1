/*
 * Wraps one required navigation argument, draftId. fromBundle builds an instance from a Bundle or
 * throws when the key is absent, and equals and hashCode rely on the id alone.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditConfirmationFragmentArgs implements NavArgs {
    public final int draftId;

    public InstallmentCreditConfirmationFragmentArgs(int draftId) {
        this.draftId = draftId;
    }

    @JvmStatic
    public static final InstallmentCreditConfirmationFragmentArgs fromBundle(Bundle bundle) {
        // The int is taken only when containsKeyWithLoader accepts the "draftId" key. Otherwise an
        // IllegalArgumentException is raised, because the argument has no default value.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditConfirmationFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            return new InstallmentCreditConfirmationFragmentArgs(draftId);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(TextBuilder.of("InstallmentCreditConfirmationFragmentArgs(draftId="),this.draftId, ')');
    }

    @Override
    public int hashCode() {
        // The id is returned as the hash; equal args share an id, so equal objects hash alike,
        // e.g. draftId 3 gives 3.
        return this.draftId;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; any other object must be this class with the same
        // draftId.
        if (this != other) {
            if (other instanceof InstallmentCreditConfirmationFragmentArgs) {
                InstallmentCreditConfirmationFragmentArgs args = (InstallmentCreditConfirmationFragmentArgs)other;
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
