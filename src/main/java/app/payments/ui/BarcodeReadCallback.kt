package app.payments.ui

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.payments.PaymentsBarcodeReadFragment

class BarcodeReadCallback(private val fragment: PaymentsBarcodeReadFragment, kind: Int) : OnSuccessListener<Any?>, OnFailureListener {
    /**
     * barcodes is ML Kit's List of Barcode. A null raw value throws.
     */
    override fun onSuccess(barcodes: Any?) {
        if (fragment.view == null) return
        var token : String?
        for(authSession in barcodes as List<Barcode>) {
            // Every token with 44 or more characters stops the frame analysis and fetches payment
            // data. If several readings qualify, each one triggers a fetch.
            token = authSession.rawValue!!
            // Ignore readings shorter than a full payment code
            if (token.length >= 44) {
                fragment.cameraController!!.unbind(fragment.imageAnalysis)
                fragment.fetchPaymentData(authSession.rawValue!!)
            }
        }
    }

    override fun onFailure(e: Exception) {
        if (fragment.view == null) return
        AppUtils.showAlertWithButton(
                fragment.requireActivity(), "Oops!",
                "Não foi possível fazer a leitura do código de barras. Tente escanear novamente ou se preferir digite o código do seu boleto.",
                "Ok"
        )
    }
}
