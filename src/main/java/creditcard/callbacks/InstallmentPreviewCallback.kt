/*
 * Shows the server's installment simulation in the fragment once it arrives. On success it stores
 * the payload's fees as fragment.currentSelection. Then, according to fragment.calculationMode, it
 * writes the values that mode leaves for the server to compute, formatted as Brazilian currency,
 * along with the released amount and release date. Views are reached through fragment.view?, so a
 * detached fragment just skips the updates. Failures and server errors dismiss the progress and
 * show an alert.
 */
package creditcard.callbacks

import android.widget.TextView
import app.account.model.ErrorBody
import api.ApiCallback
import app.payment.model.InstallmentsResponse
import app.paymentlink.CurrencyFormats
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class InstallmentPreviewCallback(val fragment: CreditCardInstallmentFragment) : ApiCallback<InstallmentsResponse>() {

    override fun onSuccess(response: InstallmentsResponse?) {
        // The cast needs a non-null response. An absent payload skips every update after the
        // progress is dismissed.
        val installments = response as InstallmentsResponse
        fragment.dismissProgress()
        installments.payload?.let {
            // fees must be present; it becomes the fragment's currentSelection before any field is
            // written.
            fragment.currentSelection = it.fees!!
            val format = CurrencyFormats.getCurrencyFormat("pt","BR")
            // Each mode fills the fields it does not take as input. VALOR_PARCELA writes
            // totalValue as the amount, VALOR_TOTAL writes installmentValue, and TAXA_AO_CLIENTE
            // writes buyerValue and installmentValue. Any other mode writes nothing.
            when(fragment.calculationMode) {
                "VALOR_PARCELA" -> {
                    it.totalValue?.let {
                        fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_amount)?.setText(format.format(it.toDouble()))
                    }
                        it.releasedValue?.let {
                            // lastValue keeps the released value as a raw Double, unlike the
                            // formatted text. Only VALOR_PARCELA and TAXA_AO_CLIENTE update it.
                            fragment.lastValue = it.toDouble()
                            fragment.view?.findViewById<TextView>(R.id.txv_released_amount)?.text = format.format(it.toDouble())
                        }

                        it.releasedDate?.let {
                            val date = try {
                                // The server date is parsed with the default locale and re-emitted
                                // as day/month/year, dropping the time.
                                val temp = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss").parse(it)
                                SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(temp)
                            } catch (e: ParseException) {
                                // On a ParseException, date is null, and setting null text empties
                                // the preview rather than keeping an old date.
                                e.printStackTrace()
                                null
                            }
                            fragment.view?.findViewById<TextView>(R.id.txv_preview)?.text = date
                    }
                }
                "VALOR_TOTAL"-> {
                    // VALOR_TOTAL shows the released amount but leaves fragment.lastValue as it
                    // was.
                    it.releasedValue?.let {
                        fragment.view?.findViewById<TextView>(R.id.txv_released_amount)?.text = format.format(it.toDouble())
                    }
                    it.installmentValue?.let {
                        fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_installment)?.setText(format.format(it.toDouble()))
                    }

                    it.releasedDate?.let {
                        val date = try {
                            val temp = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss").parse(it)
                            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(temp)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        fragment.view?.findViewById<TextView>(R.id.txv_preview)?.text = date
                    }
                }
                "TAXA_AO_CLIENTE" -> {
                    // In this mode the amount field shows buyerValue rather than totalValue.
                    it.buyerValue?.let {
                        fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_amount)?.setText(format.format(it.toDouble()))
                    }

                    it.installmentValue?.let {
                        fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_installment)?.setText(format.format(it.toDouble()))
                    }

                    it.releasedValue?.let {
                        fragment.lastValue = it.toDouble()
                        fragment.view?.findViewById<TextView>(R.id.txv_released_amount)?.text = format.format(it.toDouble())
                    }

                    it.releasedDate?.let {
                        val date = try {
                            val temp = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss").parse(it)
                            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(temp)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        fragment.view?.findViewById<TextView>(R.id.txv_preview)?.text = date
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<InstallmentsResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

    override fun onError(error: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", error.message, "Ok", fragment.activity)
    }

}
