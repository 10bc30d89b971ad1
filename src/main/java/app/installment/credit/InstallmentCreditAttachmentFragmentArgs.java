/*
 * Holds one required navigation argument, draftId. fromBundle pulls it from a Bundle and throws
 * when it is missing, and equality and hashing depend on that int only.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditAttachmentFragmentArgs implements NavArgs {
    public final int draftId;

    public InstallmentCreditAttachmentFragmentArgs(int draftId) {
        this.draftId = draftId;
    }

    @JvmStatic
    public static final InstallmentCreditAttachmentFragmentArgs fromBundle(Bundle bundle) {
        // Reads the int only after containsKeyWithLoader accepts the "draftId" key. A bundle
        // without it ends in IllegalArgumentException, because no default exists.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditAttachmentFragmentArgs.class, "draftId")) {
            int draftId = bundle.getInt("draftId");
            return new InstallmentCreditAttachmentFragmentArgs(draftId);
        } else {
            throw new IllegalArgumentException("Required argument \"draftId\" is missing and does not have an android:defaultValue");
        }
    }

    public String toString() {
        return BuilderUtils.appendAndClose(TextBuilder.of("InstallmentCreditAttachmentFragmentArgs(draftId="),this.draftId, ')');
    }

    @Override
    public int hashCode() {
        // draftId doubles as the hash, which stays consistent with equals comparing that field
        // alone; id 12 hashes to 12.
        return this.draftId;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference is equal at once; otherwise the other object must be this class with the
        // same draftId.
        if (this != other) {
            if (other instanceof InstallmentCreditAttachmentFragmentArgs) {
                InstallmentCreditAttachmentFragmentArgs args = (InstallmentCreditAttachmentFragmentArgs)other;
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
