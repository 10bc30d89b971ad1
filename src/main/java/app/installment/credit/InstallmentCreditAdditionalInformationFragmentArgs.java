/*
 * Holds one required navigation argument, draftId. fromBundle reads it from a Bundle and refuses a
 * bundle without it, while equals and hashCode compare by that int alone.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditAdditionalInformationFragmentArgs implements NavArgs {
    public final int draftId;

    public InstallmentCreditAdditionalInformationFragmentArgs(int draftId) {
        this.draftId = draftId;
    }

    /**
     * The int is read only when BundleKeys.containsKeyWithLoader accepts the "draftId" key.
     * Otherwise an IllegalArgumentException is thrown, since the argument has no default to fall
     * back on.
     */
    @JvmStatic
    public static final InstallmentCreditAdditionalInformationFragmentArgs fromBundle(Bundle bundle) {
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditAdditionalInformationFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            return new InstallmentCreditAdditionalInformationFragmentArgs(draftId);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(TextBuilder.of("InstallmentCreditAdditionalInformationFragmentArgs(draftId="),this.draftId, ')');
    }

    @Override
    public int hashCode() {
        // Equal args always have equal draftId, so the id itself serves as the hash; draftId 7
        // hashes to 7.
        return this.draftId;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check comes first; after it, only another instance with the same draftId is
        // equal.
        if (this != other) {
            if (other instanceof InstallmentCreditAdditionalInformationFragmentArgs) {
                InstallmentCreditAdditionalInformationFragmentArgs args = (InstallmentCreditAdditionalInformationFragmentArgs)other;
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
