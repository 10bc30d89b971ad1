package app.payments.ui

import app.data.AuthSession
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.payments.PaymentsBarcodeReadFragment

class BarcodeReadCallback(private val fragment: PaymentsBarcodeReadFragment, kind: Int) : OnSuccessListener<Any?>, OnFailureListener {
    /**
     * barcodes must be a List of AuthSession, or the cast throws. A null token also throws.
     */
    override fun onSuccess(barcodes: Any?) {
        var token : String?
        for(authSession in barcodes as List<AuthSession>) {
            // Every token with 44 or more characters restores image analysis and fetches payment
            // data. If several readings qualify, each one triggers a fetch.
            token = authSession.getToken()!!
            // Ignore readings shorter than a full payment code
            if (token.length >= 44) {
                fragment.cameraController!!.setImageAnalysis(fragment.imageAnalysis)
                fragment.fetchPaymentData(authSession.getToken()!!)
            }
        }
    }

    override fun onFailure(e: Exception) {
        AppUtils.showAlertWithButton(
                fragment.requireActivity(), "Oops!",
                "Não foi possível fazer a leitura do código de barras. Tente escanear novamente ou se preferir digite o código do seu boleto.",
                "Ok"
        )
    }
}
