/*
 * Sends a bank transfer once a password has been entered, using the given location and the
 * transfer fragment's data. It stops when the root check raises an alert; otherwise it shows
 * progress, builds a Retrofit service with an auth interceptor, and fills a TransferRequest from
 * session ids, the cleaned amount, the description, the password and the destination account. The
 * request is queued with BmpTransferCallback, which dismisses the progress and shows the receipt
 * or an alert.
 */
package app.newcontact

import android.location.Location
import app.account.model.MerchantAccount
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import app.transfer.model.TransferRequest
import app.util.AppUtils
import app.util.DateUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.rest.api.TransferApi
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * As a Function1 it can be passed wherever a (String) -> Unit callback for the password is taken.
 */
class TransferWithLocationAction(
    private val bmpTransfer: BmpTransferConfirmationFragment,
    private val location: Location
) : Function1<String, Unit> {
    override fun invoke(passWord: String) {
        val lat = location.latitude
        val lng = location.longitude
        // When the check returns true nothing is sent and no progress is shown.
        if (!AppUtils.checkRootAndAlert(bmpTransfer.requireActivity())) {
            AppUtils.showProgress(bmpTransfer.requireActivity())
            // A new client and service are built on every call; reads may take 60 seconds and
            // connects 10.
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(AuthInterceptor(bmpTransfer.requireActivity()))
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
            val services: TransferApi = RetrofitFactory.create(
                BaseUrlProvider.forUrl("https://application-api.example/v4/"),
                clientBuilder.build(), TransferApi::class.java
            )
            val transferRequest = TransferRequest()
            transferRequest.latitude = lat
            transferRequest.longitude = lng
            transferRequest.userId = SessionPrefs.getUserId(bmpTransfer.requireContext())
            transferRequest.accountId = SessionPrefs.getAccountId(bmpTransfer.requireContext())
            transferRequest.profileId = SessionPrefs.getProfileId(bmpTransfer.requireContext())
            transferRequest.bankAccount = true

            // transferNote holds the amount as text with currency formatting.
            val amount = (bmpTransfer.requireActivity() as (TransferActivity)).transferNote
            // Strip the currency formatting so the amount parses as a number
            var value = RegexUtils.replaceRegex(
                "[\\s\\u00A0]", RegexUtils.replaceRegex(
                    "[,]", RegexUtils.replaceRegex(
                        "(R\\$)",
                        RegexUtils.replaceRegex(
                            "[(]",
                            RegexUtils.replaceRegex(
                                "[/]",
                                RegexUtils.replaceRegex(
                                    "[-]",
                                    Regex("[.]").replace(amount, ""),
                                    ""
                                ),
                                ""
                            ),
                            ""
                        ),
                        ""
                    ),
                    "."
                ),
                ""
            )
            // Traced, "R$ 1.234,56" loses the dot, "-", "/", "(" and "R$", has its comma turned
            // into a point and its spaces removed, giving "1234.56"; dots go before the comma
            // becomes a point, so thousands separators vanish and the decimal comma stays.
            value = Regex("[)]").replace(value, "")
            transferRequest.value = value.toDouble()
            transferRequest.transferDate = DateUtils.currentDate


            // binding must be non-null, so this has to run while the fragment's view exists.
            transferRequest.identification = bmpTransfer.binding!!.descriptionEdit.text.toString()
            transferRequest.password = passWord
            // With no destination account an empty MerchantAccount is sent and transferType is
            // left unset.
            val bankDetailBank = MerchantAccount()
            if (bmpTransfer.destinationAccount != null) {
                // A "PAGAMENTO" account type gives TEF; any other account gives TEF only if its
                // bank name contains the given text, else TED, and a null bank name throws there.
                transferRequest.transferType =
                    if ("PAGAMENTO" == bmpTransfer.destinationAccount!!.accountType) {
                        "TEF"
                    } else {
                        if (bmpTransfer.destinationAccount!!.bankName!!.contains("Money Plus")) "TEF" else "TED"
                    }
                bankDetailBank.bankId = bmpTransfer.destinationAccount!!.bankId
                bankDetailBank.agency = bmpTransfer.destinationAccount!!.agency
                bankDetailBank.accountNumber = bmpTransfer.destinationAccount!!.accountNumber
                bankDetailBank.accountDigit = bmpTransfer.destinationAccount!!.accountDigit
                // accountType is sent when present, otherwise type.
                bankDetailBank.accountType =
                    if (bmpTransfer.destinationAccount!!.accountType != null) bmpTransfer.destinationAccount!!.accountType else bmpTransfer.destinationAccount!!.type
                // Beneficiary name and document are set only when non-empty, so empty values are
                // left out.
                if (!bmpTransfer.destinationAccount!!.beneficiaryName.isNullOrEmpty()) {
                    bankDetailBank.setBeneficiaryName(bmpTransfer.destinationAccount!!.beneficiaryName)
                }
                if (!bmpTransfer.destinationAccount!!.beneficiaryDocument.isNullOrEmpty()) {
                    bankDetailBank.setBeneficiaryDocument(bmpTransfer.destinationAccount!!.beneficiaryDocument)
                }
            }
            transferRequest.destinationAccount = bankDetailBank

            // The request is asynchronous; progress stays shown until BmpTransferCallback
            // dismisses it.
            services.doTransfer(transferRequest)
                .enqueue(BmpTransferCallback(bmpTransfer))
        }

    }
}
