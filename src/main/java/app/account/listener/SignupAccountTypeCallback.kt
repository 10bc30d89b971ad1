/*
 * Routes the outcome of the account type signup request to the next onboarding screen, according
 * to the status in the response payload. onSuccess hides progress first. Each known status then
 * builds a Bundle, attaches it as the "bundle" extra, starts one activity and returns at once; a
 * null or unrecognized status falls through to a generic error alert. The earlier statuses carry
 * document, establishment type and invitation forward, while the later ones carry establishment id
 * and profile. API errors and transport failures hide progress and show the message.
 */
package app.account.listener

import app.account.listener.EditTextBundles as FieldBundler
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.callback2.CallbackDispatcher2
import app.account.model.ErrorBody
import api.ApiCallback
import app.registration.ApiResponse
import app.registration.SignupPayload
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.photos.PhotosActivity
import com.eltevik.app.cobranca.activity.signup.BankAccountActivity
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity
import com.eltevik.app.cobranca.activity.signup.SignupContactActivity
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import retrofit2.Call

class SignupAccountTypeCallback(val activity: SignupAccountTypeActivity) :
    ApiCallback<ApiResponse>() {
    /**
     * hideProgress runs before any branch, so every outcome, the fallback alert included, leaves
     * the progress indicator dismissed.
     */
    override fun onSuccess(result: ApiResponse) {
        val payload: SignupPayload = result.getPayload()
        val status: String? = payload.getStatus()
        this.activity.hideProgress()
        if (status != null) {
            val intent: Intent?
            when (status) {
                "NEW" -> {
                    // For NEW the payload has no signup data yet, so the document and the
                    // invitation come from the screen's own fields.
                    val bundle = Bundle()
                    val establishmentType: String
                    // accountType 3 takes the document from edt_cnpj and sets ESTABLISHMENT type
                    // ESTABELECIMENTO_PESSOA_JURIDICA; any other value uses edt_cpf and
                    // ESTABELECIMENTO_PESSOA_FISICA.
                    if (this.activity.accountType == 3) {
                        FieldBundler.putText(
                            this.activity.findViewById<View?>(R.id.edt_cnpj) as EditText,
                            bundle,
                            "document"
                        )
                        establishmentType = "ESTABELECIMENTO_PESSOA_JURIDICA"
                    } else {
                        FieldBundler.putText(
                            this.activity.findViewById<View?>(R.id.edt_cpf) as EditText,
                            bundle,
                            "document"
                        )
                        establishmentType = "ESTABELECIMENTO_PESSOA_FISICA"
                    }

                    bundle.putString("establishment_type", establishmentType)
                    // The invitation comes from edt_code, the same field that the code request
                    // started in CheckedChangeHandler fills.
                    FieldBundler.putText(
                        this.activity.findViewById<View?>(R.id.edt_code) as EditText,
                        bundle,
                        "invitation"
                    )


                    // NEW and STARTED both continue at SignupContactActivity; STARTED also passes
                    // along the phone already on the payload.
                    intent = Intent(this.activity.context, SignupContactActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }

                "INITIAL_STATE" -> {
                    // INITIAL_STATE resumes at the form screen with the document, type, invitation
                    // and email the server already holds.
                    val bundle = Bundle()
                    bundle.putString("document", payload.getDocument())
                    bundle.putString("establishment_type", payload.getEstablishmentType())
                    bundle.putString("invitation", payload.getInvitation())
                    bundle.putString("email", payload.getEmail())

                    intent = Intent(this.activity.context, SignupFormActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }

                "STARTED" -> {
                    val bundle = Bundle()
                    bundle.putString("document", payload.getDocument())
                    bundle.putString("establishment_type", payload.getEstablishmentType())
                    bundle.putString("invitation", payload.getInvitation())
                    bundle.putString("email", payload.getEmail())
                    // The phone is stored as a Serializable, so the receiving screen has to read
                    // it back with getSerializable under "phone".
                    bundle.putSerializable("phone", payload.getPhone())

                    intent = Intent(this.activity.context, SignupContactActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }

                "CREATED" -> {
                    // From CREATED onward the establishment type comes from selectedDocument
                    // rather than from the payload.
                    val bundle = Bundle()
                    bundle.putString("establishment_type", this.activity.selectedDocument)
                    bundle.putString("email", payload.getEmail())
                    bundle.putString("establishment_id", payload.getEstablishmentId())
                    // origin ONBOARDING is sent to the photos and bank account screens, but not to
                    // the confirmation screen used for BANKED.
                    bundle.putString("origin", "ONBOARDING")
                    bundle.putString("profile", payload.getProfile())

                    intent = Intent(this.activity.context, PhotosActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }

                "FINISHED" -> {
                    // FINISHED starts no screen; CallbackDispatcher2 on this activity handles the
                    // alert's button.
                    this.activity.showAlertWithCallback(
                        "Conta já criada",
                        "Conta já criada. \nFaça o login com seu usuário",
                        "Ok",
                        CallbackDispatcher2(this.activity)
                    )
                    return
                }

                "UPLOADED" -> {
                    val bundle = Bundle()
                    // UPLOADED sends the same keys as CREATED but opens the bank account step.
                    bundle.putString("establishment_type", this.activity.selectedDocument)
                    bundle.putString("email", payload.getEmail())
                    bundle.putString("establishment_id", payload.getEstablishmentId())
                    bundle.putString("origin", "ONBOARDING")
                    bundle.putString("profile", payload.getProfile())

                    intent = Intent(this.activity.context, BankAccountActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }

                "BANKED" -> {
                    // BANKED sends no origin and goes straight to confirmation.
                    val bundle = Bundle()
                    bundle.putString("establishment_type", this.activity.selectedDocument)
                    bundle.putString("email", payload.getEmail())
                    bundle.putString("establishment_id", payload.getEstablishmentId())
                    bundle.putString("profile", payload.getProfile())

                    intent =
                        Intent(this.activity.context, SignupConfirmationActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    this.activity.startActivity(intent)
                    return
                }
                else -> {}
            }
        }
        // Reached only for a null status or a value none of the branches match, since every
        // matched branch returns.
        this.activity.showAlertWithButton("Erro ao tentar cadastrar", "Tente novamente", "Voltar")
    }

    /**
     * Shows the message the server reported in the error body.
     */
    override fun onError(errorBody: ErrorBody) {
        this.activity.hideProgress()
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar")
    }

    /**
     * Shows the throwable's message, which may be null, for network or conversion failures.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        this.activity.hideProgress()
        this.activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
