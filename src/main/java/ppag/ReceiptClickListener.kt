/*
 * Routes receipt-screen clicks by mode: 0 goes back, 1 asks for the password to approve a request
 * or send a transfer, and any other mode shares the receipt. Once the receipt is shown, sharing is
 * true and mode 1 goes back instead of asking again.
 */
package ppag

import android.view.View
import com.eltevik.app.cobranca.fragments.ppag.PPagReceiptFragment

class ReceiptClickListener(private val  fragment : PPagReceiptFragment,private val mode : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0->{
                fragment.activity?.onBackPressed()
            }
            1->{
                lateinit var dialogCallback : ReceiptDialogCallback
                // A non-null args.request picks approval (callback mode 0); without one, the
                // transfer path (mode 1) is used.
                if (fragment.args.request!=null)
                {
                    if (fragment.sharing)
                    {
                        fragment.activity?.onBackPressed()
                        return
                    }

                    dialogCallback = ReceiptDialogCallback(fragment,0)
                }
                else {
                    if (fragment.sharing)
                    {
                        fragment.activity?.onBackPressed()
                        return
                    }

                    dialogCallback = ReceiptDialogCallback(fragment,1)
                }

                fragment.showPasswordDialog(null, "Digite sua senha para confirmar", dialogCallback,fragment.activity)
            }
            else->{
                fragment.shareReceipt()

            }
        }
    }
}
