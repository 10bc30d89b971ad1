/*
 * On a successful account evolution response, replaces the progress indicator with a custom
 * success dialog built from success_alert_dialog and filled with fixed texts. Errors and transport
 * failures instead dismiss progress and show an alert with the server or throwable message. The
 * confirm button is wired through DialogDismissListener with a BankAccountTermsAction for this
 * fragment, so that action is tied to the button rather than to other ways of closing the dialog.
 */
package ralveren

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.account.model.ErrorBody
import common.CommonResponse as OperationResponse
import api.ApiCallback
import app.util.AppUtils
import app.util.DialogDismissListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment
import retrofit2.Call

class CreateAccountCallback(
    private val fragment: BmpRalveRenTermsFragment
) : ApiCallback<OperationResponse>() {
    override fun onSuccess(result: OperationResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        val callback = BankAccountTermsAction(fragment)
        val dialog = Dialog(fragment.requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cancel the dialog without going through the confirm
        // listener.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.success_alert_dialog)
        // The window exists once content is set. A transparent background with full width and
        // wrapped height lets the layout's own background show.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // These casts throw if the layout lacks any of these ids or if they hold other view types.
        val title =
            dialog.findViewById<View>(R.id.txt_title) as TextView
        val subTitle =
            dialog.findViewById<View>(R.id.txv_sub_title) as TextView
        val message =
            dialog.findViewById<View>(R.id.txv_message) as TextView
        val confirm =
            dialog.findViewById<View>(R.id.btn_confirm) as Button

        title.text = "Sucesso"
        subTitle.text = "Sua conta foi evoluída com sucesso"
        message.text = "Em até 48 horas será analisada e liberada para movimentações financeiras"
        confirm.text = "Fechar"

        // Mostrar ou ocultar "message" automaticamente
        message.visibility =
            if ("Em até 48 horas será analisada e liberada para movimentações financeiras".isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        confirm.setOnClickListener(DialogDismissListener(callback, dialog, 1.toByte().toInt()))
        dialog.show()
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            errorBody.message,
            "Voltar"
        )
    }

    override fun onFailure(call: Call<OperationResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            t.message,
            "Ok"
        )
    }

}
