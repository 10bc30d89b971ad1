/*
 * Handles the reply to the request that closes a user's access from EditUserFragment. On success
 * it dismisses progress and the dialog passed in. It then opens a titleless, non-cancelable dialog
 * from revoked_alert_dialog showing the fragment's user name, account code and formatted CPF. Its
 * Ok button closes the dialog and navigates up. Errors and failures dismiss progress and show an
 * alert with their message.
 */
package app.users

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import retrofit2.Call

class RevokedAccessCallback(private val fragment: EditUserFragment, private val dialog: Dialog) : ApiCallback<SuccessResponse>() {
    override fun onSuccess(data: SuccessResponse?) {
        data as SuccessResponse?
        fragment.dismissProgress()
        // The dialog that led to the request is closed before the result dialog opens, so the two
        // are never shown together.
        dialog.dismiss()
        val myDialog = Dialog(fragment.requireActivity()).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.setCancelable(false)
            this.setContentView(R.layout.revoked_alert_dialog)
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
        val txvUserName = myDialog.findViewById(R.id.txv_user_name) as TextView
        val txvUserAccountNumber = myDialog.findViewById(R.id.txv_user_account_number) as TextView
        val txvUserDocument = myDialog.findViewById(R.id.txv_user_document) as TextView
        val btnOk = myDialog.findViewById(R.id.btn_ok) as Button

        fragment.run {
            txvUserName.text = user.name
            txvUserAccountNumber.text = "Cod. da conta: ${user.accountNumber}"
            // CPF is padded to 11 digits and shown as 000.000.000-00
            val parts = user.document!!.toString().padStart(11, '0').chunked(3)
            // For example, document 1234567 pads to 00001234567 and chunks into 000, 012, 345 and
            // 67, shown as "CPF: 000.012.345-67".
            txvUserDocument.text = "CPF: ${parts[0]}.${parts[1]}.${parts[2]}-${parts[3]}"
            // Passing the dialog first selects mode 1 of UserAccessClickListener, which dismisses
            // myDialog and navigates the fragment up.
            btnOk.setOnClickListener(UserAccessClickListener(myDialog, fragment))
        }
        myDialog.show()


    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.requireActivity())
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.requireActivity())
    }
}
