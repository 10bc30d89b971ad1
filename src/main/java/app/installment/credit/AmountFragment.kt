/*
 * Collects an installment amount and an installment count on one pager page, with live feedback on
 * the amount and validation when the pager asks for state. onCreateView binds the views, adds a
 * money mask and a watcher that moves the progress bar and switches the range label, and writes
 * the limit labels. saveState either returns both texts in a Bundle or sets an error and returns
 * null; restoreState only keeps a Bundle, which onResume writes back once.
 */
package app.installment.credit

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cobranca.base.LocationFragment
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import app.pager.AmountPagerAdapter
import app.util.MaskUtils
import app.util.MaskedInputWatcher

class AmountFragment : LocationFragment(), AmountPagerAdapter.BundleHolder {

    private var installmentAmountField: EditText? = null
    private var minLabel: TextView? = null
    private var installmentRangeLabel: TextView? = null
    var maxLabel: TextView? = null
    var progressBar: ProgressBar? = null
    private var installmentsNumberField: EditText? = null

    /**
     * Holds the Bundle from restoreState until onResume applies it; null means there is nothing to
     * apply.
     */
    private var restoredState: Bundle? = null

    /**
     * Read on every text change and in saveState, but the max label and the bar's max take it only
     * in onCreateView, so a later change does not reach them.
     */
    var maxInstallments = 100
    val minInstallments = 100

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_value_installment, container, false)
        installmentAmountField = v.findViewById(R.id.installment_amount_field) as EditText?
        minLabel = v.findViewById(R.id.min_installment) as TextView?
        installmentRangeLabel = v.findViewById(R.id.max_installment_label) as TextView?
        maxLabel = v.findViewById(R.id.max_installment) as TextView?
        progressBar = v.findViewById(R.id.progress_installment_amount_value) as ProgressBar?
        installmentsNumberField = v.findViewById(R.id.installments_number_field) as EditText?
        if (installmentAmountField != null) {
            installmentAmountField!!.addTextChangedListener(MaskedInputWatcher(7, installmentAmountField!!))
        }
        installmentAmountField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                try {

                    // The text is unmasked, parsed as Double and truncated to Int, so a fractional
                    // part never counts; 99.9 becomes 99.
                    val numberInstallments = MaskUtils.unmaskMoney(
                        installmentAmountField?.text.toString()
                    ).toDouble().toInt()
                    // ProgressBar clamps to its max, so 250 with max 100 shows a full bar while
                    // the label reports the excess.
                    progressBar?.progress = numberInstallments
                    // Only an amount strictly above maxInstallments turns label and bar red;
                    // exactly 100 keeps the normal color, and nothing checks the minimum here.
                    if (numberInstallments > maxInstallments) {
                        installmentRangeLabel?.text =
                            getString(
                                R.string.max_installment_exceeded
                            )
                        installmentRangeLabel?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.red)
                        )
                        progressBar?.progressTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.red)
                        )
                    } else {
                        installmentRangeLabel?.text =
                            getString(
                                R.string.min_installment
                            )
                        installmentRangeLabel?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                        )
                        progressBar?.progressTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                        )
                    }
                } catch (e: Exception) {
                    // A parse failure resets only the bar; label text and tint keep what the last
                    // successful parse set.
                    progressBar?.progress = 0
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // With maxInstallments at 100 this reads R$ 100,00; minLabel is built the same way.
        maxLabel?.text = StringBuilder().append("R$ ").append(maxInstallments).append(",00").toString()
        minLabel?.text = StringBuilder().append("R$ ").append(minInstallments).append(",00").toString()

        progressBar?.progress = 0
        progressBar?.max = maxInstallments

        return v
    }

    override fun onResume() {
        super.onResume()
        if (restoredState != null) {
            // setText fires the watchers, so the bar and label update from the restored text.
            // Requires the views from onCreateView to exist.
            installmentAmountField!!.setText(restoredState!!.getString("installment_amount"))
            installmentsNumberField!!.setText(restoredState!!.getString("installments_number"))
            // Cleared so the texts are applied once and a later resume does not overwrite what was
            // typed since.
            restoredState = null
        }
    }

    override fun saveState(): Bundle? {
        // Errors from a previous call are cleared first, so only this call's failure shows; the
        // layout is taken as the field's grandparent.
        val tilAmount = installmentAmountField?.parent?.parent as TextInputLayout?
        tilAmount?.error = null
        tilAmount?.isErrorEnabled = false
        val tilNumber = installmentsNumberField?.parent?.parent as TextInputLayout?
        tilNumber?.error = null
        tilNumber?.isErrorEnabled = false

        // The amount must be non-empty and, after the same unmask and truncation as the watcher,
        // lie between minInstallments and maxInstallments inclusive; with both at 100, only an
        // amount truncating to 100 passes.
        if (!TextUtils.isEmpty(installmentAmountField!!.text)
            && MaskUtils.unmaskMoney(installmentAmountField!!.text.toString()).toDouble().toInt() <= maxInstallments
            && MaskUtils.unmaskMoney(installmentAmountField!!.text.toString()).toDouble().toInt() >= minInstallments
        ) {
            // The count must be above 5 and below 25, that is 6 to 24; the amount is checked
            // first, so at most one error is set per call.
            if (!TextUtils.isEmpty(installmentsNumberField!!.text)
                && Integer.parseInt(installmentsNumberField!!.text.toString()) > 5 && Integer.parseInt(
                    installmentsNumberField!!.text.toString()
                ) < 25
            ) {
                // Keys must match the ones read in onResume.
                val bundle = Bundle()
                bundle.putString("installment_amount", installmentAmountField!!.text.toString())
                bundle.putString("installments_number", installmentsNumberField!!.text.toString())
                return bundle
            } else {
                val parent = installmentsNumberField!!.parent.parent as TextInputLayout
                parent.error = "A quantidade de parcelas deve estar entre 6 e 24"
            }
        } else {
            // Empty text gets its own message; any other amount failure gets the out-of-limits
            // message.
            val parent = installmentAmountField!!.parent.parent as TextInputLayout
            if (TextUtils.isEmpty(installmentAmountField!!.text)) {
                parent.error = "Você precisa preencher o valor da parcela ou o valor líquido"
            } else {
                parent.error = "O valor da parcela está fora dos limites"
            }
        }
        return null
    }

    override fun restoreState(bundle: Bundle?) {
        // Stored only; the fields are filled later in onResume.
        restoredState = bundle
    }
}
