package app.account.listener

import android.view.View
import android.widget.EditText
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardClientDataFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import app.concurrent.TimeoutConfig
import forms.BirthdayErrorBinder
import forms.BirthdayFieldFormatter
import forms.DocumentErrorBinder
import forms.DocumentFieldFormatter
import forms.PhoneErrorBinder
import forms.PhoneFieldFormatter
import forms.RequiredErrorBinder
import forms.RequiredFieldFormatter
import http.HttpClient
import interceptor.AuthInterceptor
import java.util.concurrent.TimeUnit
import model.Banks
import navigation.NavigationHelper
import app.newcontact.ContactFetchCallback
import request.CreateContactRequest
import app.util.AppUtils
import app.util.SessionPrefs

/*
 * Handles the submit clicks of the bank transfer form and of the credit card
 * client data form.
 */
class ActionClickListener(val caseId: Int, val fragment: Any) : View.OnClickListener {
    /**
     * Any other fragment type is ignored, so a click does nothing unless the listener was built
     * with one of these two forms.
     */
    override fun onClick(v: View) {
        when (fragment) {

            is CreditCardClientDataFragment -> {
                onCreditCardSubmitClick(v)
            }

            is TransferBankAccountFormFragment -> {
                onTransferSubmitClick(v)
            }
        }
    }

    private fun onTransferSubmitClick(v: View) {
        val fragment =  fragment as TransferBankAccountFormFragment
        val NO_POSITION = TransferBankAccountFormFragment.NO_POSITION
        var isFormError = false

        // Every error is cleared before validating again, so fields the user has fixed since the
        // last click lose their old messages.
        fragment.binding!!.cspBanks.error = null
        fragment.binding!!.cspBanks.isErrorEnabled = false
        (fragment.binding!!.edtDocument.parent as TextInputLayout).error = null
        (fragment.binding!!.edtDocument.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtName.parent as TextInputLayout).error = null
        (fragment.binding!!.edtName.parent as TextInputLayout).isErrorEnabled = false
        fragment.binding!!.cspAccountType.error = null
        fragment.binding!!.cspAccountType.isErrorEnabled = false
        (fragment.binding!!.edtAgency.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAgency.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtAccountNumber.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAccountNumber.parent as TextInputLayout).isErrorEnabled = false
        (fragment.binding!!.edtAccountDigit.parent as TextInputLayout).error = null
        (fragment.binding!!.edtAccountDigit.parent as TextInputLayout).isErrorEnabled = false

        if (fragment.binding!!.cspBanks.selectedItem == null) {
            fragment.binding!!.cspBanks.error = "O banco é obrigatório"
            isFormError = true
        }

        if (fragment.binding!!.cspBanks.selectedItem != null) {
            val banks = fragment.binding!!.cspBanks.selectedItem as Banks
            val bankName = banks.name

            // Bank 274 skips the document and account type checks
            if (!bankName.contains("274")) {
                // Throughout this class, a non-null result from formatText marks the field
                // invalid, and the matching binder then shows the error under its TextInputLayout.
                if (DocumentFieldFormatter.formatText(fragment.binding!!.edtDocument) != null) {
                    val textInputLayout = fragment.binding!!.edtDocument.parent as TextInputLayout
                    DocumentErrorBinder.bindError(fragment.binding!!.edtDocument, textInputLayout)
                    isFormError = true
                }

                if (fragment.binding!!.cspAccountType.selectedItem == null) {
                    fragment.binding!!.cspAccountType.error = "O tipo de conta é obrigatório"
                    isFormError = true
                }
            }
        } else {
            fragment.binding!!.cspBanks.error = "O banco é obrigatório"
            isFormError = true
        }

        // Name, agency, account number and digit are required for every bank, including 274.
        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtName) != null) {
            val textInputLayout = fragment.binding!!.edtName.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtName, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAgency) != null) {
            val textInputLayout = fragment.binding!!.edtAgency.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAgency, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAccountNumber) != null) {
            val textInputLayout = fragment.binding!!.edtAccountNumber.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAccountNumber, textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.binding!!.edtAccountDigit) != null) {
            val textInputLayout = fragment.binding!!.edtAccountDigit.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.binding!!.edtAccountDigit, textInputLayout)
            isFormError = true
        }

        // Every check above runs before this point, so all invalid fields show their errors at
        // once instead of only the first one.
        if (!isFormError) {

            // With the save box checked, the contact is stored before going on. Unchecked, the
            // flow goes straight to the confirmation screen.
            if (fragment.binding!!.ckbSaveAccount.isChecked) {
                // A contact without an id has not been created yet, so it is created on the server
                // first. A contact that has an id is saved directly.
                if (fragment.contact?.id == null) {
                    // When this check returns true, no request is sent and the form stays where it
                    // is.
                    if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                        AppUtils.showProgress(fragment.requireActivity())

                        val apiService = RetrofitFactory.create(
                                BaseUrlProvider.resolve("https://api.billing.example/v4/"),
                                HttpClient.HttpClientBuilder().apply {
                                    interceptors.add(AuthInterceptor(fragment.requireContext()))
                                    connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                                    readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)
                                }.build(),
                                BaseAPI::class.java)

                        // The request carries only the session user and account ids and the typed
                        // name. Document and bank fields are not part of it.
                        val request = CreateContactRequest().apply {
                            userId = SessionPrefs.getUserId(fragment.activity)
                            accountId = SessionPrefs.getAccountId(fragment.activity)
                            pj = false
                            name = fragment.binding!!.edtName.text.toString()
                        }

                        val call = apiService.createContact(request)
                        // The call is asynchronous, so the result is handled by the callback and
                        // not in this method.
                        call.enqueue(ContactFetchCallback(fragment))
                    }
                }else{
                    fragment.saveContact(fragment.contact!! )
                }
            }else{
                // The account built from the form is passed under the key "destinationAccount" to
                // the confirmation fragment.
                val bundle = NavigationHelper.toBundle("destinationAccount" to fragment.buildBankAccount())
                val navController = NavigationHelper.getController(fragment)
                navController.navigate(R.id.bmpTransferConfirmationFragment, bundle, null)
            }
        }
    }

    /**
     * Fields are looked up through fragment.view, so this needs the fragment's view to exist.
     * Otherwise the !! calls throw.
     */
    private fun onCreditCardSubmitClick(v: View) {
        val fragment = fragment as CreditCardClientDataFragment
        val DEFAULT_STATE = CreditCardClientDataFragment.DEFAULT_STATE
        var isFormError = false

        (fragment.view?.findViewById<EditText>(R.id.edt_document)!!.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_document)!!.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.parent as TextInputLayout).isErrorEnabled =
                false
        (fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.parent as TextInputLayout).error =
                null
        (fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.parent as TextInputLayout).isErrorEnabled =
                false

        if (DocumentFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_document)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_document)
                    ?.parent as TextInputLayout
            DocumentErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_document), textInputLayout)
            isFormError = true
        }

        if (RequiredFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_name)) != null) {
            val textInputLayout =
                    fragment.view?.findViewById<EditText>(R.id.edt_name)!!.parent as TextInputLayout
            RequiredErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_name), textInputLayout)
            isFormError = true
        }

        if (BirthdayFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_birthday)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_birthday)
                    ?.parent as TextInputLayout
            BirthdayErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_birthday), textInputLayout)
            isFormError = true
        }

        if (PhoneFieldFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)) != null) {
            val textInputLayout = fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)
                    ?.parent as TextInputLayout
            PhoneErrorBinder.bindError(fragment.view?.findViewById<EditText>(R.id.edt_cell_phone), textInputLayout)
            isFormError = true
        }

        // The observations field is never validated and may be empty. All values go into the
        // activity's shared bundle, and a later submit overwrites them under the same keys.
        if (!isFormError) {
            (fragment.activity as CreditCardActivity).bundle
                    .putString("document", fragment.view?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("name", fragment.view?.findViewById<EditText>(R.id.edt_name)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("birthday", fragment.view?.findViewById<EditText>(R.id.edt_birthday)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("phone", fragment.view?.findViewById<EditText>(R.id.edt_cell_phone)!!.text.toString())
            (fragment.activity as CreditCardActivity).bundle
                    .putString("observation", fragment.view?.findViewById<EditText>(R.id.edt_observations)!!.text.toString())

             // The same bundle object from the activity is passed as the navigation arguments, so
             // the confirmation screen receives the values stored just above.
             NavigationHelper.getController(fragment).navigate(
                    R.id.action_creditCardClientDataFragment_to_creditCardConfirmationFragment,
                    (fragment.activity as CreditCardActivity).bundle,
                    null
            )

        }
    }
}
