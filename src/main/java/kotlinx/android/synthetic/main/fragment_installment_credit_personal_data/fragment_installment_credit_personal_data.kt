/*
 * Supplies the views of fragment_installment_credit_personal_data as Fragment extension
 * properties. Each getter calls requireView() and ViewCompat.requireViewById afresh and keeps no
 * field. It throws IllegalStateException when the fragment has no view, IllegalArgumentException
 * when the id is missing, and ClassCastException when the layout's class differs from the declared
 * type. The id comes from the app-wide R class, so a name also declared in another of these
 * packages, such as edt_name or btn_proceed, finds the same view.
 */
package kotlinx.android.synthetic.main.fragment_installment_credit_personal_data

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import com.google.android.material.textfield.TextInputLayout

// The views of layout fragment_installment_credit_personal_data by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_proceed: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_proceed)
val Fragment.ckb_add_complementary_income: CheckBox get() = ViewCompat.requireViewById<CheckBox>(requireView(), R.id.ckb_add_complementary_income)
val Fragment.csp_birth_city: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_birth_city)
val Fragment.csp_birth_state: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_birth_state)
val Fragment.csp_nationality: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_nationality)
val Fragment.csp_uf_issuer: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_uf_issuer)
val Fragment.edt_client_email: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_client_email)
val Fragment.edt_issuer: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_issuer)
val Fragment.edt_mothers_name: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_mothers_name)
val Fragment.edt_name: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_name)
val Fragment.edt_rg: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_rg)
/**
 * The three spouse getters throw like the rest when their ids are absent, so a layout variant
 * without the spouse fields cannot be read through them.
 */
val Fragment.edt_spouses_document: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_spouses_document)
val Fragment.edt_spouses_income: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_spouses_income)
val Fragment.edt_spouses_name: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_spouses_name)
/**
 * These are two RadioButton views. Whether one excludes the other depends on the layout placing
 * them in one RadioGroup, which these getters do not check.
 */
val Fragment.rdb_female_option: RadioButton get() = ViewCompat.requireViewById<RadioButton>(requireView(), R.id.rdb_female_option)
val Fragment.rdb_male_option: RadioButton get() = ViewCompat.requireViewById<RadioButton>(requireView(), R.id.rdb_male_option)
val Fragment.spn_marital_state: Spinner get() = ViewCompat.requireViewById<Spinner>(requireView(), R.id.spn_marital_state)
/**
 * Typed as TextInputLayout while edt_spouses_income is a plain EditText. The two are found by
 * separate ids, so each must exist in the layout.
 */
val Fragment.til_spouses_income: TextInputLayout get() = ViewCompat.requireViewById<TextInputLayout>(requireView(), R.id.til_spouses_income)
