package app.account.listener

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsInsertCodeFragment
import com.eltevik.app.cobranca.fragments.ppag.PPagContactFragment
import com.eltevik.app.cobranca.fragments.ppag.PayFragment
import com.eltevik.app.cobranca.fragments.ppag.ReceiveFragment
import app.cobranca.model.Draft
import app.forms.FieldErrorBinderB
import app.forms.FieldErrorBinderC
import app.forms.FieldTextFormatterA
import app.forms.FieldTextFormatterB
import app.forms.FieldTextFormatterE
import app.forms.FieldTextFormatterF
import app.forms.FieldTextFormatterG
import app.forms.FifthFieldErrorBinder
import app.forms.FourthFieldErrorBinder
import app.forms.SecondFieldErrorBinder
import app.forms.NumberInputHelper
import app.pager.AmountPagerAdapter
import app.util.DateUtils
import app.ui.DensityUtils
import app.navigation.NavigationHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// Click listener shared by several fragments: caseId selects the handler to run,
// fragment is the fragment the handler acts on.
class ActionClickListener(@JvmField val caseId: Int, @JvmField val fragment: Any) : View.OnClickListener {
    
    override fun onClick(view: View) {
        // Only these caseId values are handled; any other value makes the click do nothing.
        when (caseId) {
            0 -> onScanClick(view)
            
            8 -> confirmBarcode(view)
            
            16 -> proceedInstallmentCredit(view)
            
            18 -> onContactClick(view)
            
            29 -> onReceiveClick(view)
        }
    }
    private fun proceedInstallmentCredit(view: View) {
        val fragment = fragment as InstallmentCreditProposeFragment
        val v = fragment.view
        (v?.findViewById<EditText>(R.id.edt_document)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_document)?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_birthday)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_birthday)?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_cellphone)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_cellphone)?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_postal_code)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_postal_code)?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent as TextInputLayout).isErrorEnabled = false
        (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent as TextInputLayout).error = null
        (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent as TextInputLayout).isErrorEnabled = false
        var error = false
        // Every field is checked without stopping at the first failure, so all errors show at
        // once. A non-null formatter result counts as invalid.
        if (FieldTextFormatterG.formatText(v?.findViewById<EditText>(R.id.edt_document)) != null) {
            FifthFieldErrorBinder.bindError(v?.findViewById(R.id.edt_document), v?.findViewById<EditText>(R.id.edt_document)?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterE.formatText(v?.findViewById<EditText>(R.id.edt_birthday)) != null) {
            FourthFieldErrorBinder.bindError(v?.findViewById(R.id.edt_birthday), v?.findViewById<EditText>(R.id.edt_birthday)?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterB.formatText(v?.findViewById<EditText>(R.id.edt_cellphone)) != null) {
            FieldErrorBinderC.bindError(v?.findViewById(R.id.edt_cellphone), v?.findViewById<EditText>(R.id.edt_cellphone)?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterF.formatText(v?.findViewById<EditText>(R.id.edt_postal_code)) != null) {
            SecondFieldErrorBinder.bindError(v?.findViewById(R.id.edt_postal_code), v?.findViewById<EditText>(R.id.edt_postal_code)?.parent as TextInputLayout)
            error = true
        }
        if (FieldTextFormatterA.formatText(v?.findViewById<EditText>(R.id.edt_monthly_income)) != null) {
            FieldErrorBinderB.bindError(v?.findViewById(R.id.edt_monthly_income), v?.findViewById<EditText>(R.id.edt_monthly_income)?.parent as TextInputLayout)
            error = true
        }
        if (DensityUtils.validateBestHour(v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString()) != null) {
            (v?.findViewById<EditText>(R.id.edt_best_hour_to_call)?.parent as TextInputLayout).error = DensityUtils.validateBestHour(v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString())
            error = true
        }
        // Date problems are reported by dialog, separately from the field errors. Both must be
        // clear before saving.
        var dateError = false
        // The window counts calendar months from the current moment. On 15 Mar at 10:00 the date
        // must fall after 15 Apr 10:00 and not after 15 May 10:00. A parsed date is midnight, so
        // 15 Apr itself fails the minimum check.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val now = Date()
        val calendarDue = Calendar.getInstance()
        calendarDue.time = Date()
        calendarDue.add(Calendar.MONTH, 1)
        val calendarMaxDue = Calendar.getInstance()
        calendarMaxDue.time = Date()
        calendarMaxDue.add(Calendar.MONTH, 2)
        val minDueDate = calendarDue.time
        val maxDueDate = calendarMaxDue.time
        try {
            // parse throws on unreadable text, which the catch below reports as a generic date
            // error. SimpleDateFormat is lenient by default, so a value like 31/02 rolls into the
            // next month instead of failing.
            val firstPaymentDate = sdf.parse(fragment.getFirstPaymentDate())
            if (firstPaymentDate == null) {
                dateError = true
                fragment.showSimpleDialog("Oops", "Data inválida", fragment.q())
            } else if (firstPaymentDate.before(now)) {
                dateError = true
                fragment.showSimpleDialog("Oops", "Você deve selecionar uma data futura", fragment.q())
            } else {
                // minDueDate is before maxDueDate, so at most one of these two range dialogs is
                // shown.
                if (firstPaymentDate.after(minDueDate) == false) {
                    dateError = true
                    fragment.showSimpleDialog("Oops", "A data selecionada deve ser no mínimo em 30 dias", fragment.q())
                }
                if (firstPaymentDate.after(maxDueDate)) {
                    dateError = true
                    fragment.showSimpleDialog("Oops", "A data selecionada deve ser no máximo em 60 dias", fragment.q())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dateError = true
            fragment.showSimpleDialog("Oops", "Verifique a data", fragment.q())
        }

        if (!error && !dateError) {
            // The proposal is saved only when the holder of the selected amount tab returns a
            // non-null state. A null state leaves the screen without feedback.
            if ((fragment.pagerAdapter!!.getHolderAt(v?.findViewById<TabLayout>(R.id.tab_installment_credit)?.selectedTabPosition!!) as AmountPagerAdapter.BundleHolder).saveState() != null) {
                // An existing proposal, whether loaded or from an earlier pass, is reused. Every
                // field below is overwritten, so a reloaded draft always reflects the current
                // form.
                if (fragment.proposal == null) {
                    fragment.proposal = Draft(date = DateUtils.getCurrentTimestamp(), name = "TRANSACAO_CREDITO_PARCELADO", account = v?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
                }
                fragment.proposal?.setDocument(v?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
                fragment.proposal?.setBirthday(v?.findViewById<EditText>(R.id.edt_birthday)!!.text.toString())
                fragment.proposal?.setCellphone(v?.findViewById<EditText>(R.id.edt_cellphone)!!.text.toString())
                fragment.proposal?.setZipCode(v?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString())
                fragment.proposal?.setMonthlyIncome(v?.findViewById<EditText>(R.id.edt_monthly_income)!!.text.toString())
                fragment.proposal?.setBestHourToCall(v?.findViewById<EditText>(R.id.edt_best_hour_to_call)!!.text.toString())
                // This reads the same selected holder checked above, so amountData is non-null
                // here.
                val amountData = (fragment.pagerAdapter!!.getHolderAt(v?.findViewById<TabLayout>(R.id.tab_installment_credit)?.selectedTabPosition!!) as AmountPagerAdapter.BundleHolder).saveState()
                fragment.proposal?.setInstallmentAmount(amountData.getString("installment_amount"))
                fragment.proposal?.setInstallmentNumber(amountData.getString("installments_number"))
                fragment.proposal?.setTotalAmount(amountData.getString("total_amount"))
                fragment.proposal?.setFirstDueDate(fragment.getFirstPaymentDate())
                fragment.proposal?.setDate(DateUtils.getCurrentTimestamp())
                if (fragment.draftLoaded) {
                    // A loaded draft already has a row and draftId, so it is updated in place.
                    MyApplication.database!!.draftDao().update(fragment.proposal!!)
                } else {
                    MyApplication.database!!.draftDao().insert(fragment.proposal!!)
                    // The row is re-read to obtain its generated draftId. This assumes lastDraft
                    // returns the row just inserted.
                    fragment.proposal = MyApplication.database!!.draftDao().lastDraft
                    fragment.draftId = fragment.proposal?.draftId!!
                }
                // navigateOnBack goes straight to confirmation. Otherwise the flow continues to
                // personal data with isConfirmation set to false.
                if (fragment.navigateOnBack) {
                    NavigationHelper.getController(fragment).navigate(
                            R.id.action_installmentCreditProposeFragment_to_installmentCreditConfirmationFragment,
                            Bundle().apply { putInt("draftId", fragment.draftId) }, null)
                } else {
                    NavigationHelper.getController(fragment).navigate(
                            R.id.action_installmentCreditProposeFragment_to_installmentCreditPersonalDataFragment,
                            BundleFactory.createBundle("draftId", fragment.draftId, "isConfirmation", false), null)
                }
            }
        }
    }

    private fun confirmBarcode(view: View) {
        val fragment = fragment as PaymentsInsertCodeFragment
        (fragment.insertCodeBinding!!.edtCode.parent as TextInputLayout).error = null
        (fragment.insertCodeBinding!!.edtCode.parent as TextInputLayout).isErrorEnabled = false
        if (fragment.isBarcodeValid()) {
            fragment.fetchPaymentByCode()
        } else {
            (fragment.insertCodeBinding!!.edtCode.parent as TextInputLayout).error = "Código de barras inválido"
        }
    }

    private fun onContactClick(view: View) {
        val fragment = fragment as PPagContactFragment
        // The value chosen earlier is carried forward so the new-contact screen keeps the same
        // transfer amount.
        val transferenceValue = fragment.getViewModel().transferenceValue
        NavigationHelper.getController(fragment).navigate(
                R.id.action_contactFragment_to_PPagNewContactFragment,
                Bundle().apply { putString("transferenceValue", transferenceValue) }, null)
    }

    private fun onScanClick(view: View) {
        val fragment = fragment as PayFragment
        NavigationHelper.getController(fragment).navigate(
                R.id.action_payFragment_to_qrCodeScanFragment, null, null)
    }

    private fun onReceiveClick(view: View) {
        val fragment = fragment as ReceiveFragment
        // The length check comes first so empty text is never parsed; && stops before parseMoney.
        // An amount of exactly 1.0 is accepted.
        if (fragment.view?.findViewById<EditText>(R.id.value_field)!!.text.length > 0 &&
            NumberInputHelper.parseMoney(fragment.view?.findViewById<EditText>(R.id.value_field), "unmaskMoney(value_field.text.toString())") >= 1.0) {
            NavigationHelper.getController(fragment).navigate(
                    R.id.action_receiveFragment_to_contactFragment, 
                    Bundle().apply { putString("transferenceValue", fragment.view?.findViewById<EditText>(R.id.value_field)!!.text.toString()) }, null)
        } else {
            fragment.showSimpleDialog("Oops!", "Valor deve ser maior do que R$1,00", fragment.q())
        }
    }
}
