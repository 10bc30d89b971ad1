/*
 * Handles a tap on the barcode reading screen by kind: 0 finishes the hosting activity, and any
 * other value navigates to paymentsInsertCodeFragment with no arguments or options.
 */
package app.payments.ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.payments.PaymentsBarcodeReadFragment

class BarcodeReadClickListener(private val fragment: PaymentsBarcodeReadFragment, private val kind: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when(kind){
            0 -> {
                fragment.requireActivity().finish()
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigate(R.id.paymentsInsertCodeFragment, null, null)
            }
        }
    }
}
