/*
 * Resolves the views of fragment_installment_credit_professional by id each time a property is
 * read. requireView() gives the root, and ViewCompat.requireViewById searches below it, returning
 * the first view with that id or throwing. So no getter yields null, and none holds a view past
 * the fragment's view lifetime. A read before the view exists throws IllegalStateException from
 * requireView().
 */
package kotlinx.android.synthetic.main.fragment_installment_credit_professional

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import com.google.android.material.textfield.TextInputLayout

// The views of layout fragment_installment_credit_professional by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_proceed: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_proceed)
/**
 * Only a CheckBox lookup; any link between this box and the address fields or grp_address is made
 * by the fragment, not here.
 */
val Fragment.ckb_same_as_residential_address: CheckBox get() = ViewCompat.requireViewById<CheckBox>(requireView(), R.id.ckb_same_as_residential_address)
val Fragment.csp_city: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_city)
val Fragment.csp_jobs_class: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_jobs_class)
val Fragment.csp_profession: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_profession)
val Fragment.csp_state: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.csp_state)
val Fragment.edt_address: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address)
val Fragment.edt_address_complement: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_complement)
val Fragment.edt_address_neighborhood: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_neighborhood)
val Fragment.edt_address_number: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_number)
val Fragment.edt_admission_date: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_admission_date)
val Fragment.edt_establishment_name: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_establishment_name)
val Fragment.edt_postal_code: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_postal_code)
/**
 * A ConstraintLayout Group copies its visibility to all the views it references. Setting it shows
 * or hides those address fields at once and overrides a visibility set on one of them.
 */
val Fragment.grp_address: Group get() = ViewCompat.requireViewById<Group>(requireView(), R.id.grp_address)
/**
 * til_admission_date and til_establishment_name are looked up by their own ids, separate from
 * edt_admission_date and edt_establishment_name.
 */
val Fragment.til_admission_date: TextInputLayout get() = ViewCompat.requireViewById<TextInputLayout>(requireView(), R.id.til_admission_date)
val Fragment.til_establishment_name: TextInputLayout get() = ViewCompat.requireViewById<TextInputLayout>(requireView(), R.id.til_establishment_name)
val Fragment.txv_job_address_label: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_job_address_label)
