/*
 * Drives the signup account-type screen with one listener per button, where clickType picks the
 * branch: 0 toggles the private-individual form, 1 toggles the legal-entity form, and any other
 * value submits. The toggles move activity.accountType between 0 (chooser shown) and 1 or 3 (a
 * form shown), and show or hide the activity's views to match. Submit reads that same accountType
 * to choose which document field to validate and send. A request goes out only when the document
 * and invite code both validate and the device is not reported as rooted, and its outcome is
 * delivered to SignupAccountTypeCallback.
 */
package app.account.listener

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.di.util.DocumentValidator
import app.di.util.ModuleUtils
import app.registration.SmsValidationRequest
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import security.RootDetector

class SignupAccountTypeClickListener : View.OnClickListener {
    /**
     * Fixed at construction; it selects which of the three branches onClick runs.
     */
    private val clickType: Int
    private val activity: SignupAccountTypeActivity

    constructor(activity: SignupAccountTypeActivity, clickType: Int) {
        this.clickType = clickType
        this.activity = activity
    }

    override fun onClick(view: View) {
        // Starts true, so a submit stays blocked unless the invite code validates and hasError is
        // then replaced by documentError; the toggle branches never read it.
        var hasError = true
        var documentError = false

        when (this.clickType) {

            0 -> {
                // From the chooser (accountType 0) this opens the CPF form and hides the other
                // button. Pressed while any form is open, including the legal-entity form with
                // accountType 3, it falls to the else branch and restores the chooser.
                if (activity.accountType == 0) {
                    activity.accountType = 1
                    activity.titleText?.visibility = View.GONE
                    activity.legalEntityButton?.visibility = View.GONE
                    activity.formLayout?.visibility = View.VISIBLE
                    activity.findViewById<TextInputLayout>(R.id.til_cnpj).visibility = View.GONE
                    activity.findViewById<TextInputLayout>(R.id.til_cpf).visibility = View.VISIBLE
                    activity.formTitle?.text =
                        "Primeiro me passa seu \nCPF e código do convite "
                    // selectedDocument is set for the activity to read, but the submit branch
                    // below derives the establishment type from accountType instead.
                    activity.selectedDocument = "ESTABELECIMENTO_PESSOA_FISICA"
                    activity.findViewById<Button>(R.id.btn_enter).visibility =
                        View.VISIBLE
                } else {
                    activity.accountType = 0
                    activity.titleText?.visibility = View.VISIBLE
                    activity.formLayout?.visibility = View.GONE
                    activity.findViewById<Button>(R.id.btn_enter).visibility =
                        View.GONE
                    // Without a legal-entity button the method returns here, after the other views
                    // have already been reset.
                    val legalEntityButton = activity.legalEntityButton ?: return
                    legalEntityButton.visibility = View.VISIBLE
                }
                return
            }

            1 -> {
                // This mirrors the CPF branch: from the chooser it sets accountType 3 and shows
                // only the CNPJ field, and from an open form it restores the chooser.
                if (activity.accountType == 0) {
                    activity.accountType = 3
                    activity.titleText?.visibility = View.GONE
                    activity.privateIndividualButton?.visibility =
                        View.GONE
                    activity.formLayout?.visibility = View.VISIBLE
                    activity
                        .findViewById<TextInputLayout>(R.id.til_cnpj).visibility = View.VISIBLE
                    activity.findViewById<TextInputLayout>(R.id.til_cpf).visibility = View.GONE
                    activity.formTitle?.text =
                        "Primeiro me passa seu \nCNPJ e o código de convite"
                    activity.selectedDocument = "ESTABELECIMENTO_PESSOA_JURIDICA"
                    activity.findViewById<Button>(R.id.btn_enter).visibility =
                        View.VISIBLE
                } else {
                    activity.accountType = 0
                    activity.titleText?.visibility = View.VISIBLE
                    activity.formLayout?.visibility = View.GONE
                    activity.findViewById<Button>(R.id.btn_enter).visibility =
                        View.GONE
                    val privateIndividualButton = activity.privateIndividualButton ?: return
                    privateIndividualButton.visibility = View.VISIBLE
                }
                return

            }

            else -> {
                // clear the errors of the previous attempt
                (activity.findViewById<EditText>(R.id.edt_cpf).parent.parent as TextInputLayout)
                    .error = null
                (activity.findViewById<EditText>(R.id.edt_cpf).parent.parent as TextInputLayout)
                    .isErrorEnabled = false
                (activity.findViewById<EditText>(R.id.edt_cnpj).parent.parent as TextInputLayout)
                    .error = null
                (activity.findViewById<EditText>(R.id.edt_cnpj).parent.parent as TextInputLayout)
                    .isErrorEnabled = false
                (activity.findViewById<EditText>(R.id.edt_code).parent.parent as TextInputLayout)
                    .error = null
                (activity.findViewById<EditText>(R.id.edt_code).parent.parent as TextInputLayout)
                    .isErrorEnabled = false
                // accountType 1 validates the CPF field, and every other value, including 3,
                // validates the CNPJ field. A non-null validator result is shown as the error on
                // the TextInputLayout two parents up from the EditText.
                if (activity.accountType == 1) {
                    if (DocumentValidator.validate(activity.findViewById<EditText>(R.id.edt_cpf).text.toString()) != null) {
                        val documentLayout = activity.findViewById<EditText>(R.id.edt_cpf).parent.parent as TextInputLayout
                        documentLayout.error = DocumentValidator.validate(activity.findViewById<EditText>(R.id.edt_cpf).text.toString())
                        documentError = true
                    }
                } else {
                    if (DocumentValidator.validate(activity.findViewById<EditText>(R.id.edt_cnpj).text.toString()) != null) {
                        val documentLayout =
                            activity.findViewById<EditText>(R.id.edt_cnpj).parent.parent as TextInputLayout
                        documentLayout.error = DocumentValidator.validate(activity.findViewById<EditText>(R.id.edt_cnpj).text.toString())
                        documentError = true
                    }
                }

                // hasError takes documentError only when the invite code validates. A bad code
                // gives true whatever the document, a good code with a bad CPF gives true, and
                // only both valid gives false. All field errors are set in one pass, so every
                // problem shows at once.
                if (ModuleUtils.validateInviteCode(activity.findViewById<EditText>(R.id.edt_code).text.toString()) != null) {
                    val codeLayout =
                        activity.findViewById<EditText>(R.id.edt_code).parent.parent as TextInputLayout
                    codeLayout.error = ModuleUtils.validateInviteCode(activity.findViewById<EditText>(R.id.edt_code).text.toString())
                } else {
                    hasError = documentError
                }

                if (!hasError) {
                    // The root check runs before the progress indicator and the request, so a
                    // rooted device sees only the alert and no call is made.
                    if (RootDetector(activity).isRooted()) {
                        activity.showAlertWithButton(
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar")
                    } else {
                        // Progress is shown before the asynchronous call is enqueued, and the
                        // call's result goes to a SignupAccountTypeCallback built with this
                        // activity.
                        activity.showProgress(activity)
                        val request = SmsValidationRequest()
                        // Here accountType 3 selects the CNPJ with the legal-entity type, and any
                        // other value selects the CPF with the private-individual type.
                        if (activity.accountType == 3) {
                            request.setDocument(activity.findViewById<EditText>(R.id.edt_cnpj).text.toString())
                            request.setEstablishmentType("ESTABELECIMENTO_PESSOA_JURIDICA")
                        } else {
                            request.setDocument(activity.findViewById<EditText>(R.id.edt_cpf).text.toString())
                            request.setEstablishmentType("ESTABELECIMENTO_PESSOA_FISICA")
                        }
                        request.setInvitation(activity.findViewById<EditText>(R.id.edt_code).text.toString())
                        // The !! throws if the activity has no presenter at this point.
                        activity.presenter!!.service().sendInvitationCode(request).enqueue(
                            SignupAccountTypeCallback(activity)
                        )
                    }
                }
                return

            }
        }
    }
}
