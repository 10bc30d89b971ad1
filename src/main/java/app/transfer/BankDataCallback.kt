package app.transfer

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.account.model.ErrorBody
import api.ApiCallback
import app.model.ProfileResponse
import dialogs.DialogActionListener as DialogButtonListener
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import retrofit2.Call

// Gates the transfer flow on whether the user has bank data registered.
//   – If bank data is present, navigate to the transfer confirmation with it.
//   – Otherwise show an alert prompting the user to register bank data first.
class BankDataCallback(private val fragment: TransferContactsListFragment) :
    ApiCallback<ProfileResponse>() {
    override fun onSuccess(result: ProfileResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // Any non-null payload counts as having bank data. payload.bankAccount is passed on even
        // if it is null.
        result.payload?.let { payload ->
            val bundle = bundleOf("contact" to null, "bankDomicile" to payload.bankAccount)
            fragment.findNavController().navigate(R.id.transferConfirmationFragment, bundle, null)
        } ?: run {
            val activity: Activity = fragment.requireActivity()
            val callback = MultiActionHandler(fragment)
            // The dialog is skipped when the activity is finishing, because showing it on a
            // finishing activity's window fails.
            if (!activity.isFinishing) {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Back and outside taps are ignored, so only the button closes the dialog.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.custom_alert_dialog)
                val title: TextView = dialog.findViewById(com.eltevik.app.cobranca.R.id.title)
                val message: TextView = dialog.findViewById(com.eltevik.app.cobranca.R.id.message)
                val button: Button = dialog.findViewById(R.id.button)
                title.text = "Oops!"
                message.text = "Você não possui dados bancários cadastrados, cadastre agora mesmo"
                button.text = "Ok"
                // The button uses MultiActionHandler variant 0, which opens
                // ProfileBankDataActivity.
                button.setOnClickListener(DialogButtonListener(callback, dialog, 0))
                dialog.show()
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // The error reaches the user through the fragment's simple dialog.
        fragment.showSimpleDialog("Oops", errorBody.message(), fragment.activity)
    }

    override fun onFailure(
        call: Call<ProfileResponse>,
        t: Throwable
    ) {
        AppUtils.dismissProgress(fragment.requireActivity())
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }
}
