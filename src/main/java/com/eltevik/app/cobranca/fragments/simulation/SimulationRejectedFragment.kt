/*
 * Shows the rejected-simulation screen from four string arguments (document, name, birthday and
 * income), placing each in its text view. The birthday row is hidden when the displayed document
 * is longer than 15 characters. The same disclaimer text as the confirmation screen gets a
 * RejectedDisclaimerSpan over its last words. Clicks on the simulate button go to a
 * SimulationClickListener bound to this fragment.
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
import android.widget.TextView
import app.cobranca.base.LocationFragment
import app.navigation.SimulationClickListener
import com.eltevik.app.cobranca.R
import simulation2.RejectedDisclaimerSpan

class SimulationRejectedFragment : LocationFragment() {
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simulation_rejected,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read with getString, so a missing key sets null text, which the TextView
        // shows as empty.
        this.view?.findViewById<TextView>(R.id.txv_document)!!.text = this.arguments?.getString("document")
        this.view?.findViewById<TextView>(R.id.txv_client)!!.text = this.arguments?.getString("name")
        this.view?.findViewById<TextView>(R.id.txv_birthday)!!.text = this.arguments?.getString("birthday")
        this.view?.findViewById<TextView>(R.id.txv_income)!!.text = this.arguments?.getString("income")

        // Length is taken from the text view, not the argument: a missing document gives length 0
        // and the birthday row stays visible, while a 16-character one hides it.
        var isLongDocument = this.view?.findViewById<TextView>(R.id.txv_document)!!.text.toString().length>15

        if (isLongDocument) {
            this.view?.findViewById<TextView>(R.id.txv_birthday_label)!!.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.txv_birthday)!!.visibility = View.GONE
        } else {
            this.view?.findViewById<TextView>(R.id.txv_birthday_label)!!.visibility = View.VISIBLE
            this.view?.findViewById<TextView>(R.id.txv_birthday)!!.visibility = View.VISIBLE
        }


        val spanableText = SpannableString("Análise de danos\nA VALORIX verifica os dados e\n documentos fornecidos por você com\ndados adquiridos de diversos sistemas de...")
        // Offsets 112 to 126 end exactly at the end of the 126-character text; shortening the text
        // without new offsets makes setSpan throw.
        spanableText.setSpan(RejectedDisclaimerSpan(this), 112, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.text = spanableText
        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod routes taps to the span, and the transparent highlight avoids tinting
        // it when pressed.
        this.view?.findViewById<TextView>(R.id.txv_disclaimer)!!.highlightColor = Color.TRANSPARENT



        this.view?.findViewById<Button>(R.id.btn_simulate)!!.setOnClickListener(SimulationClickListener(this))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
