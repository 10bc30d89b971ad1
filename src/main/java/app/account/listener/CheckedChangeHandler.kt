/*
 * Responds to a checked-state change on one of seven signup or payment screens. Each screen
 * registers this listener through the constructor that takes its own class, and that constructor
 * stores the screen as target along with a fixed code from 0 to 6. onCheckedChanged switches on
 * that code and casts target back to the matching class, so target and code must always be set
 * together. Depending on the screen, a toggle requests a code from the API, recalculates or
 * submits operation values after validating installment input, or shows and hides dependent form
 * fields.
 */
package app.account.listener

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import network.AuthInterceptor
import security.RootDetector
import app.util.SessionPrefs
import installment.InstallmentValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditGuaranteesFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import app.payment.model.BillingFlag as Flags
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

class CheckedChangeHandler : CompoundButton.OnCheckedChangeListener {
    /**
     * Held as Any so that one listener class serves every screen; only the matching code in type
     * makes the cast in onCheckedChanged valid.
     */
    val target: Any

    // Selects which screen's handling runs in onCheckedChanged
    val type: Int

    /**
     * Each constructor pairs its screen with exactly one code: 0 is the account type signup
     * screen, and codes 1 to 6 follow in the order the constructors are declared.
     */
    constructor(target: SignupAccountTypeActivity) {
        this.target = target
        this.type = 0
    }

    constructor(target: CreditCardInCashFragment) {
        this.target = target
        this.type = 1
    }

    constructor(target: CreditCardInstallmentFragment) {
        this.target = target
        this.type = 2
    }

    constructor(target: CreditCardRecurrentFragment) {
        this.target = target
        this.type = 3
    }

    constructor(target: InstallmentCreditGuaranteesFragment) {
        this.target = target
        this.type = 4
    }

    constructor(target: InstallmentCreditPersonalDataFragment) {
        this.target = target
        this.type = 5
    }

    /**
     * Code 6 has no case of its own in onCheckedChanged and is handled by the else branch.
     */
    constructor(target: InstallmentCreditProfessionalFragment) {
        this.target = target
        this.type = 6
    }

    /**
     * Only case 0 uses the isChecked argument; the other cases read a named input or checkbox from
     * the view at call time. Fragments are looked up through fragment.view, so a fragment's view
     * must already exist, otherwise the non-null cast throws.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (this.type) {
            0 -> {
                val activity = this.target as SignupAccountTypeActivity
                // Checking requests a fresh code, and unchecking clears edt_code so no earlier
                // code is left behind.
                if (isChecked) {
                    // On a rooted device the flow stops with an alert and no network call is made.
                    if (!RootDetector(activity).isRooted()) {
                        // SignupErrorCallback hides this progress indicator in its success, error
                        // and failure paths alike.
                        activity.showProgress(activity)

                        // A new client is built on every check, with the auth interceptor
                        // attached; connecting may take up to 60 seconds, but each read times out
                        // after 10.
                        val client: OkHttpClient = OkHttpClient.Builder()
                            .addInterceptor(AuthInterceptor(activity))
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .build()

                        // The signupCode call runs asynchronously, and on success
                        // SignupErrorCallback writes the returned code into edt_code.
                        Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://backend.service.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build()
                            .create(BaseAPI::class.java)
                            .signupCode.enqueue(SignupErrorCallback(activity))
                    } else {
                        activity.showAlert(
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
                        )
                    }
                } else {
                    (activity.findViewById<View?>(R.id.edt_code) as EditText).getText().clear()
                }
            }

            1 -> {
                // The anticipate-receipt checkbox and the profile id are read when the request is
                // made, so the request carries the current choices.
                val fragment = this.target as CreditCardInCashFragment

                // Nothing is requested until a total value is typed; with empty or null text the
                // toggle has no effect.
                if (!((fragment.view?.findViewById<View?>(R.id.edt_total_value) as TextInputEditText).text
                        .isNullOrEmpty())
                ) {
                    // A cash sale is one installment, so the total value is passed both as the
                    // amount and as the installment value. The !! throws if the selected Flags has
                    // no typeFlag.
                    fragment.requestOperationValues(
                        "CREDITO_A_VISTA",
                        null,
                        ((fragment.view?.findViewById<View?>(R.id.spn_flags) as Spinner).getSelectedItem() as Flags).typeFlag!!,
                        (fragment.view?.findViewById<View?>(R.id.edt_total_value) as TextInputEditText).text.toString(),
                        1,
                        (fragment.view?.findViewById<View?>(R.id.edt_total_value) as TextInputEditText).text.toString(),
                        (fragment.view?.findViewById<View?>(R.id.ckb_anticipate_receipt) as CheckBox).isChecked(),
                        null,
                        SessionPrefs.getProfileId(fragment.activity)
                    )
                }
            }

            2 -> {
                val fragment2 = this.target as CreditCardInstallmentFragment
                // Without an editable amount there is nothing to compute, so the method returns
                // before it touches the installment field.
                if ((fragment2.view?.findViewById<View?>(R.id.edt_editable_amount) as TextInputEditText).text
                        .isNullOrEmpty()
                ) {
                    return
                }

                // An empty installment field submits nothing and leaves any earlier error in
                // place.
                if (!((fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text
                        .isNullOrEmpty())
                ) {
                    ((fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                        .getParent() as TextInputLayout).setError(null)
                    ((fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                        .getParent() as TextInputLayout).setErrorEnabled(false)

                    // The old error is cleared just above, so an entry that is now valid does not
                    // keep a stale message. The text's grandparent is taken to be the
                    // TextInputLayout. A non-null result from validate with bounds 2 and 12 is
                    // treated as the error message, and validate runs a second time on the same
                    // text to get it.
                    if (InstallmentValidator.validate(
                            (fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text.toString(),
                            2,
                            12
                        ) != null
                    ) {
                        ((fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                            .getParent() as TextInputLayout).setError(
                            InstallmentValidator.validate(
                                (fragment2.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text.toString(),
                                2,
                                12
                            )
                        )
                    } else {
                        // Reached only when validate returns null.
                        fragment2.submitOperationValues()
                    }
                }
            }

            3 -> {
                val fragment = this.target as CreditCardRecurrentFragment

                // Same flow as case 2, but gated on the installment value field and ending in
                // requestOperationValues with no arguments.
                if (!((fragment.view?.findViewById<View?>(R.id.edt_installment_value) as TextInputEditText).text
                        .isNullOrEmpty())
                ) {
                    if (!((fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text
                            .isNullOrEmpty())
                    ) {
                        ((fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                            .getParent() as TextInputLayout).setError(null)
                        ((fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                            .getParent() as TextInputLayout).setErrorEnabled(false)

                        // Revalidates with bounds 2 and 12 after the clear above; a non-null
                        // message blocks the request.
                        if (InstallmentValidator.validate(
                                (fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text.toString(),
                                2,
                                12
                            ) != null
                        ) {
                            ((fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).getParent()
                                .getParent() as TextInputLayout).setError(
                                InstallmentValidator.validate(
                                    (fragment.view?.findViewById<View?>(R.id.edt_installment) as TextInputEditText).text.toString(),
                                    2,
                                    12
                                )
                            )
                        } else {
                            fragment.requestOperationValues()
                        }
                    }
                }
            }

            4 -> {
                val fragment4 = this.target as InstallmentCreditGuaranteesFragment
                // The checkbox's current state decides the outcome: unchecked hides the car fields
                // and checked shows them.
                if (!(fragment4.view?.findViewById<View?>(R.id.ckb_do_you_have_car) as CheckBox).isChecked()) {
                    fragment4.hideCarFields()
                } else {
                    fragment4.showCarFields()
                }
            }

            5 -> {
                val fragment5 = this.target as InstallmentCreditPersonalDataFragment
                var findViewById: View?
                if ((fragment5.view?.findViewById<View?>(R.id.ckb_add_complementary_income) as CheckBox).isChecked()) {
                    findViewById =
                        fragment5.view?.findViewById<View?>(R.id.til_spouses_income)
                                as TextInputLayout
                    findViewById.setVisibility(View.VISIBLE)
                } else {
                    findViewById =
                        fragment5.view?.findViewById<View?>(R.id.til_spouses_income)
                                as TextInputLayout
                    findViewById.setVisibility(View.GONE)
                }
            }

            else -> {
                // Reached for code 6 and for any other code, which no constructor produces.
                val fragment6 = this.target as InstallmentCreditProfessionalFragment
                val view: View?
                if ((fragment6.view?.findViewById<View?>(R.id.ckb_same_as_residential_address) as CheckBox).isChecked()) {
                    view = fragment6.view?.findViewById<View?>(R.id.grp_address) as Group
                    view.setVisibility(View.GONE)
                } else {
                    view = fragment6.view?.findViewById<View?>(R.id.grp_address) as Group
                    view.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
