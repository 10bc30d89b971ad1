/*
 * A no-argument action that copies the attachment view model's attachmentsData into the host
 * InstallmentCreditActivity's installments, then navigates to the confirmation fragment with the
 * draft id. It throws if the host is another activity type or viewModel is still null.
 */
package app.installment.credit

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAttachmentFragment

class ToConfirmationAction(private val fragment: InstallmentCreditAttachmentFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as InstallmentCreditActivity).installments =
            fragment.viewModel!!.attachmentsData

        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_installmentCreditAttachmentFragment_to_installmentCreditConfirmationFragment,
            bundleOf("draftId" to fragment.mDraft.draftId)
        )
    }
}
