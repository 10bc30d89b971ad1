/*
 * Gives typed access to the views of fragment_credit_card_installment. Each property repeats the
 * lookup from requireView() on every read, which costs a tree search each time, so code that uses
 * one view many times in a row can keep it in a local val. Because nothing is cached, a view
 * replaced in the tree is found anew.
 */
package kotlinx.android.synthetic.main.fragment_credit_card_installment

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// The views of layout fragment_credit_card_installment by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_proceed: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_proceed)
val Fragment.ckb_anticipate_receipt: CheckBox get() = ViewCompat.requireViewById<CheckBox>(requireView(), R.id.ckb_anticipate_receipt)
val Fragment.edt_card_number: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_card_number)
val Fragment.edt_due_date: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_due_date)
val Fragment.edt_editable_amount: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_editable_amount)
val Fragment.edt_fill_amount: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_fill_amount)
val Fragment.edt_fill_installment: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_fill_installment)
/**
 * Declared as TextInputEditText while the neighbouring fields are EditText. The getter's type must
 * match the layout's class, or the read throws ClassCastException.
 */
val Fragment.edt_installment: TextInputEditText get() = ViewCompat.requireViewById<TextInputEditText>(requireView(), R.id.edt_installment)
val Fragment.edt_security_code: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_security_code)
/**
 * These getters only find the spinners; any adapter or selection comes from the fragment.
 */
val Fragment.spn_charge_type: Spinner get() = ViewCompat.requireViewById<Spinner>(requireView(), R.id.spn_charge_type)
val Fragment.spn_flags: Spinner get() = ViewCompat.requireViewById<Spinner>(requireView(), R.id.spn_flags)
val Fragment.til_card_number: TextInputLayout get() = ViewCompat.requireViewById<TextInputLayout>(requireView(), R.id.til_card_number)
