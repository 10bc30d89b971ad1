/*
 * Shows the confirmation screen for a simulation buyer: a Buyer passed in the fragment arguments
 * fills the document, name, birthday and income fields, and the birthday row is hidden when the
 * document text is longer than 15 characters. A fixed disclaimer text gets a
 * ConfirmationDisclaimerSpan over its last words. The close image and the timeline button each get
 * a ConfirmationClickListener bound to this fragment. The layout is inflated in onCreateView, and
 * every view lookup happens in onViewCreated, once the view exists.
 */
package com.eltevik.app.cobranca.fragments.simulation

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import app.account.model.Applicant as Buyer
import simulation2.ConfirmationClickListener
import simulation2.ConfirmationDisclaimerSpan

class SimulationConfirmationFragment : LocationFragment() {
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simulation_confirmation,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment must carry a Serializable Buyer under "buyer"; the cast to a non-null type
        // throws if the argument is missing.
        val dataSnapshotBuyer = arguments?.getSerializable("buyer") as Buyer

        this.view?.findViewById<TextView>(R.id.txv_document)!!.text = dataSnapshotBuyer.document
        this.view?.findViewById<TextView>(R.id.txv_client)!!.text = dataSnapshotBuyer.name
        this.view?.findViewById<TextView>(R.id.txv_birthday)!!.text = dataSnapshotBuyer.birthday
        this.view?.findViewById<TextView>(R.id.txv_income)!!.text = dataSnapshotBuyer.income
        // Example: an 18-character document hides both birthday views, while a 14-character one
        // shows them; a null document throws at the !!.
        if (dataSnapshotBuyer!!.document!!.length > 15) {
            this.view?.findViewById<TextView>(R.id.txv_birthday_label)!!.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.txv_birthday)!!.visibility = View.GONE
        } else {
            this.view?.findViewById<TextView>(R.id.txv_birthday_label)!!.visibility = View.VISIBLE
            this.view?.findViewById<TextView>(R.id.txv_birthday)!!.visibility = View.VISIBLE
        }

        val spanableText = SpannableString("Análise de danos\nA VALORIX verifica os dados e\n documentos fornecidos por você com\ndados adquiridos de diversos sistemas de...")
        // Offsets 112 to 126 cover the final 14 characters of the 126-character text above, so
        // editing the text means recomputing them.
        spanableText.setSpan(ConfirmationDisclaimerSpan(this), 112, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.text = spanableText
        // LinkMovementMethod lets taps on the text reach clickable spans, and the transparent
        // highlight keeps the tapped span from being tinted.
        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.movementMethod = LinkMovementMethod.getInstance()
        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.highlightColor = Color.TRANSPARENT



        // Both controls use the same listener class, told apart only by the integer passed along
        // with the fragment.
        this.view?.findViewById<ImageView>(R.id.img_close)!!.setOnClickListener(ConfirmationClickListener(this, 0))
        this.view?.findViewById<Button>(R.id.btn_go_to_timeline)!!.setOnClickListener(ConfirmationClickListener(this, 1))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
