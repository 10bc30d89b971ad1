/*
 * Carries two optional navigation arguments, draftId and isConfirmation, each with a default, so
 * fromBundle never throws for a missing key. The no-argument constructor gives the same values an
 * empty bundle does: -1 and false.
 */
package app.installment.credit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.JvmStatic;

import strings.TextBuilder;

import creditcard.callbacks.BundleKeys;

import strings.BuilderUtils;

public final class InstallmentCreditProposeFragmentArgs implements NavArgs {
    public final int draftId;
    public final boolean isConfirmation;

    /**
     * -1 stands for no draft id, the same fallback fromBundle uses.
     */
    public InstallmentCreditProposeFragmentArgs() {
        this.draftId = -1;
        this.isConfirmation = false;
    }

    public InstallmentCreditProposeFragmentArgs(int draftId, boolean isConfirmation) {
        this.draftId = draftId;
        this.isConfirmation = isConfirmation;
    }

    @JvmStatic
    public static final InstallmentCreditProposeFragmentArgs fromBundle(Bundle bundle) {
        int draftId;
        // The bundle key checked and read here is "drafId". When containsKeyWithLoader does not
        // accept it, draftId falls back to -1.
        if (BundleKeys.containsKeyWithLoader(bundle, "bundle", InstallmentCreditProposeFragmentArgs.class, "drafId")) {
            draftId = bundle.getInt("drafId");
        } else {
            draftId = -1;
        }

        boolean isConfirmation;
        // Without an isConfirmation key the flag is false.
        if (bundle.containsKey("isConfirmation")) {
            isConfirmation = bundle.getBoolean("isConfirmation");
        } else {
            isConfirmation = false;
        }
        return new InstallmentCreditProposeFragmentArgs(draftId, isConfirmation);
    }

    public String toString() {
        return BuilderUtils.appendAndClose(
                TextBuilder.of("InstallmentCreditProposeFragmentArgs(drafId=")
                        .append(this.draftId).append(", isConfirmation="),
                this.isConfirmation,
                ')');
    }

    @Override
    public int hashCode() {
        // Hash is draftId times 31 plus 1 for true, so the default args (-1, false) hash to -31,
        // and (10, true) hashes to 311.
        return (this.draftId * 31) + (this.isConfirmation ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstallmentCreditProposeFragmentArgs) {
                InstallmentCreditProposeFragmentArgs args = (InstallmentCreditProposeFragmentArgs)other;
                // Equal only when both draftId and isConfirmation match, as in hashCode.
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
