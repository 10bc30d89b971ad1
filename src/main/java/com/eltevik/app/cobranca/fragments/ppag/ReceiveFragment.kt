/*
 * Shows a QR code that encodes the signed-in user's account data and an optional amount, and keeps
 * it in step with the amount field. onViewCreated attaches a money mask and a second watcher to
 * the same field, draws an initial code with no amount, and each later edit redraws it through
 * generateQrCode. onResume clears the field with the mask detached; the QR watcher is still
 * attached, so it redraws the code from the cleared text.
 */
package com.eltevik.app.cobranca.fragments.ppag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.account.listener.ActionClickListener
import app.cobranca.base.LocationFragment
import app.util.MaskedInputWatcher
import app.util.QrCodeGenerator
import app.util.SessionPrefs
import com.google.gson.Gson
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class ReceiveFragment : LocationFragment() {
    /**
     * Assigned in onViewCreated, and onResume relies on that having run first, since reading a
     * lateinit property before assignment throws.
     */
    lateinit var moneyMask: TextWatcher

    /**
     * Fills a Contact from session preferences plus value, turns it into JSON with Gson and
     * renders that string as the QR bitmap; with Gson's default settings a null value leaves
     * transferenceValue out of the JSON.
     */
    fun generateQrCode(value: String?) {
        val contact = Contact()
        contact.formattedDocument = SessionPrefs.getUserDocument(context)
        contact.accountNumber = SessionPrefs.getAccountNumber(context)
        contact.profileId = SessionPrefs.getProfileId(context)
        contact.userId = SessionPrefs.getUserId(context)
        contact.accountId = SessionPrefs.getAccountId(context)
        contact.nickName = SessionPrefs.getUserName(context)
        contact.transferenceValue = value

        val gson = Gson()
        val contatoJsonString = gson.toJson(contact)

        val qrCodeBitmap = QrCodeGenerator.getInstance(context)
            .setContent(contatoJsonString)
            .setCorrectionLevel(ErrorCorrectionLevel.Q)
            .setMargin(1)
            .toBitmap()

        requireView().findViewById<ImageView>(R.id.qr_code).setImageBitmap(qrCodeBitmap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moneyMask = MaskedInputWatcher(7, requireView().findViewById(R.id.value_field))

        requireView().findViewById<EditText>(R.id.value_field).addTextChangedListener(moneyMask)

        generateQrCode(null)

        requireView().findViewById<Button>(R.id.select_account_button)
            .setOnClickListener(ActionClickListener(this))

        requireView().findViewById<EditText>(R.id.value_field).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Passes the field's displayed text, so whatever formatting the mask applied goes
                // into the QR content.
                generateQrCode(requireView().findViewById<EditText>(R.id.value_field).text.toString())
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_receive, container, false)
    }

    override fun onResume() {
        requireView().findViewById<EditText>(R.id.value_field).removeTextChangedListener(moneyMask)
        requireView().findViewById<EditText>(R.id.value_field).setText("")
        requireView().findViewById<EditText>(R.id.value_field).addTextChangedListener(moneyMask)

        super.onResume()
    }
}
