/*
 * Finds the views of fragment_simulation_success on demand. Each property calls requireView() and
 * ViewCompat.requireViewById with the id of its own name, so there is no cached state and every
 * read walks the tree again. A failed lookup throws an exception rather than returning null. The
 * declared type is checked on use, so an id that is a TextView in the layout but is read through a
 * Button getter throws ClassCastException.
 */
package kotlinx.android.synthetic.main.fragment_simulation_success

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eltevik.app.cobranca.R

// The views of layout fragment_simulation_success by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.btn_go_to_timeline: Button get() = ViewCompat.requireViewById<Button>(requireView(), R.id.btn_go_to_timeline)
/**
 * Three CardView lookups: crv_bill, crv_credit_card and crv_installment_credit. As with every
 * getter, an id absent from the layout throws IllegalArgumentException at the read.
 */
val Fragment.crv_bill: CardView get() = ViewCompat.requireViewById<CardView>(requireView(), R.id.crv_bill)
val Fragment.crv_credit_card: CardView get() = ViewCompat.requireViewById<CardView>(requireView(), R.id.crv_credit_card)
val Fragment.crv_installment_credit: CardView get() = ViewCompat.requireViewById<CardView>(requireView(), R.id.crv_installment_credit)
/**
 * The ImageView getters, like the others, only return the view; click handling is attached by the
 * fragment.
 */
val Fragment.img_close: ImageView get() = ViewCompat.requireViewById<ImageView>(requireView(), R.id.img_close)
val Fragment.img_smile: ImageView get() = ViewCompat.requireViewById<ImageView>(requireView(), R.id.img_smile)
/**
 * The TextView getters accept any subclass the layout uses under the id, such as a Button, since
 * the cast only needs a TextView.
 */
val Fragment.txv_bill_label: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_bill_label)
val Fragment.txv_birthday: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_birthday)
val Fragment.txv_birthday_label: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_birthday_label)
val Fragment.txv_client: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_client)
val Fragment.txv_credit_card_label: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_credit_card_label)
val Fragment.txv_disclaimer: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_disclaimer)
val Fragment.txv_document: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_document)
val Fragment.txv_eligible_value: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_eligible_value)
val Fragment.txv_income: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_income)
val Fragment.txv_installment_credit_label: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_installment_credit_label)
val Fragment.txv_sub_title: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_sub_title)
val Fragment.txv_sub_title_pending: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_sub_title_pending)
val Fragment.txv_title: TextView get() = ViewCompat.requireViewById<TextView>(requireView(), R.id.txv_title)
