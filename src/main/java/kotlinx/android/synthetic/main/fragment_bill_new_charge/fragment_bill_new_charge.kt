/*
 * Looks up the views of fragment_bill_new_charge on each read through requireView() and
 * ViewCompat.requireViewById, holding no reference. Each access searches the tree from the root
 * and returns the first view found with the id. Shared names such as btn_proceed and edt_name
 * resolve the same app-wide R.id in every package that declares them, so the view found depends
 * only on the fragment's current tree.
 */
package kotlinx.android.synthetic.main.fragment_bill_new_charge

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText

// The views of layout fragment_bill_new_charge by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_proceed: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_proceed)
val Fragment.edt_date: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_date)
val Fragment.edt_description: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_description)
val Fragment.edt_document: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_document)
val Fragment.edt_installment_value: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_installment_value)
/**
 * The only field here typed as TextInputEditText. The layout must declare that class or a subclass
 * under this id, or the read throws ClassCastException.
 */
val Fragment.edt_installments_number: TextInputEditText get() = ViewCompat.requireViewById<TextInputEditText>(requireView(), R.id.edt_installments_number)
val Fragment.edt_name: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_name)
val Fragment.edt_phone: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_phone)
val Fragment.edt_total_value: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_total_value)
val Fragment.img_calendar: ImageView get() = ViewCompat.requireViewById<ImageView>(requireView(), R.id.img_calendar)
val Fragment.img_search: ImageView get() = ViewCompat.requireViewById<ImageView>(requireView(), R.id.img_search)
/**
 * Group visibility is pushed to each referenced view, so the installment fields hide and show
 * together through it.
 */
val Fragment.installment_group: Group get() = ViewCompat.requireViewById<Group>(requireView(), R.id.installment_group)
val Fragment.tab_layout: TabLayout get() = ViewCompat.requireViewById<TabLayout>(requireView(), R.id.tab_layout)
