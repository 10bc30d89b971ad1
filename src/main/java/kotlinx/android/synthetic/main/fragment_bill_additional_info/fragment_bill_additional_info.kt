/*
 * Reaches the views of fragment_bill_additional_info from a Fragment with no stored state. Every
 * read calls requireView() and ViewCompat.requireViewById again, so a failure is an exception,
 * never a null: IllegalStateException for a missing root, IllegalArgumentException for a missing
 * id, and ClassCastException for a view of another class.
 */
package kotlinx.android.synthetic.main.fragment_bill_additional_info

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.shared.views.CustomSpinner

// The views of layout fragment_bill_additional_info by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_proceed: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_proceed)
/**
 * These are two independent CheckBox views. The getters do nothing to keep them exclusive, so both
 * can be checked at once.
 */
val Fragment.cbx_additional_no: CheckBox get() = ViewCompat.requireViewById<CheckBox>(requireView(), R.id.cbx_additional_no)
val Fragment.cbx_additional_yes: CheckBox get() = ViewCompat.requireViewById<CheckBox>(requireView(), R.id.cbx_additional_yes)
val Fragment.edt_address: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address)
val Fragment.edt_address_complement: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_complement)
val Fragment.edt_address_neighborhood: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_neighborhood)
val Fragment.edt_address_number: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_address_number)
val Fragment.edt_cep: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_cep)
val Fragment.edt_email: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_email)
/**
 * A ConstraintLayout Group applies its own visibility to every view it references, so showing or
 * hiding it overrides a visibility set on a single address field.
 */
val Fragment.group_address: Group get() = ViewCompat.requireViewById<Group>(requireView(), R.id.group_address)
val Fragment.spn_city: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.spn_city)
val Fragment.spn_state: CustomSpinner get() = ViewCompat.requireViewById<CustomSpinner>(requireView(), R.id.spn_state)
