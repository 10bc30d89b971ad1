package app.installment.credit;

import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class InstallmentProposeRunnable implements Runnable {
    public static final InstallmentProposeRunnable INSTANCE = new InstallmentProposeRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        // Only reads a static field of the fragment; the value is not used.
        int pageIndex = InstallmentCreditProposeFragment.DEFAULT_PAGE_INDEX;
    }
}
