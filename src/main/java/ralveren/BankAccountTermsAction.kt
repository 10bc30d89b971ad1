package ralveren

import android.content.Context
import androidx.core.content.edit
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment

/**
 * Stores is_bank_account in eltevik_key and finishes the activity without waiting for the write.
 */
class BankAccountTermsAction(private val fragment: BmpRalveRenTermsFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireContext()
            .getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
            .edit { putBoolean("is_bank_account", true) }
        fragment.requireActivity().finish()
    }
}
