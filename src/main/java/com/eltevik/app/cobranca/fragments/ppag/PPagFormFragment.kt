/*
 * Shows a debit-authorization form filled from the contact passed in the navigation arguments, and
 * can share the same data as a JPEG receipt. onViewCreated copies value, document, account number,
 * nickname and the current date into the fragment's views and attaches PPagFormClickListener to
 * three buttons. Sharing goes through shareReceipt: on Android M and later it first requests the
 * storage permissions, and onRequestPermissionsResult re-enters shareReceipt once both are
 * granted. createReceiptBitmap draws the receipt from a separate layout; shareReceipt saves the
 * bitmap to a file and sends it with ACTION_SEND.
 */
package com.eltevik.app.cobranca.fragments.ppag

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import androidx.core.content.ContextCompat as ColorHelper
import androidx.core.content.FileProvider
import androidx.navigation.NavArgsLazy as LazyArgs
import ppag.PPagFormClickListener
import ppag.PPagFormFragmentArgs
import app.util.DateUtils
import app.util.FileUtils
import java.io.IOException

class PPagFormFragment : LocationFragment() {
    var sharePending = false
    /**
     * Inflates the receipt layout detached from any parent, fills its five text views from the
     * parameters and renders it through FileUtils.viewToBitmap; the nullable result goes straight
     * to FileUtils.saveJpeg.
     */
    fun createReceiptBitmap(context: Context, value: String, askedFrom: String, accountNumber: String, owner: String, askedDate: String): Bitmap? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.receipt_debit_authorization, null)
        val valueTextView = view.findViewById<TextView>(R.id.value)
        val askedFromTextView = view.findViewById<TextView>(R.id.asked_from_document)
        val accountNumberTextView = view.findViewById<TextView>(R.id.account_number)
        val ownerTextView = view.findViewById<TextView>(R.id.owner)
        val askedDateTextView = view.findViewById<TextView>(R.id.asked_date)

        valueTextView.text = value
        askedFromTextView.text = askedFrom
        accountNumberTextView.text = accountNumber
        ownerTextView.text = owner
        askedDateTextView.text = askedDate

        return FileUtils.viewToBitmap(view)
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_p_pag_form, container, false)
    }

    /**
     * Parsed from the arguments on first access; with no arguments bundle the access throws
     * IllegalStateException.
     */
    val viewModel : PPagFormFragmentArgs by LazyArgs(PPagFormFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val contact = viewModel.contact

        val value = contact.transferenceValue
        val document = contact.formattedDocument
        val accountNumber = contact.accountNumber
        val nickName = contact.nickName
        // The receipt built in shareReceipt repeats these five values, reading the date from
        // DateUtils.currentDate again rather than reusing this one.
        val today = DateUtils.currentDate


        requireView().findViewById<TextView>(R.id.value).text = value
        requireView().findViewById<TextView>(R.id.asked_from_document).text = document
        requireView().findViewById<TextView>(R.id.account_number).text = accountNumber
        requireView().findViewById<TextView>(R.id.owner).text = nickName
        requireView().findViewById<TextView>(R.id.asked_date).text = today

        val changeDataButton = requireView().findViewById<Button>(R.id.change_data_button)
        // One listener class serves all three buttons, and the second argument tells it which: 0
        // for change data, 1 for confirm, 2 for share.
        changeDataButton.setOnClickListener(PPagFormClickListener(this, 0))

        val confirmButton = requireView().findViewById<Button>(R.id.confirm_button)
        confirmButton.setOnClickListener(PPagFormClickListener(this, 1))

        requireView().findViewById<TextView>(R.id.shared_button).setOnClickListener(PPagFormClickListener(this, 2))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // requestCode and grantResults are not consulted; both storage permissions are checked
        // again directly, so any permission result delivered to this fragment is handled the same
        // way.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val fragmentActivity = activity
        // If the fragment is detached, activity is null and the result is dropped with neither an
        // alert nor a retry.
        if (fragmentActivity != null) {
            if (ColorHelper.checkSelfPermission(fragmentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ColorHelper.checkSelfPermission(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareReceipt()
            } else {
                showAlert("Oops", "Você precisa dar permissão para funcionar", "Ok", activity)
            }
        }
    }
    /**
     * Either asks for permissions and stops, or builds and sends the receipt; the second path is
     * reached on the next call, which onRequestPermissionsResult makes once both permissions are
     * granted.
     */
    fun shareReceipt() {
        var ready = true
        // Below Android M permissions are granted at install time, so the check is skipped and
        // ready stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val fragmentActivity = activity
            // With a null activity no request is made and ready stays true, but the share block
            // below also does nothing without an activity.
            if (fragmentActivity != null &&
                (ColorHelper.checkSelfPermission(fragmentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ColorHelper.checkSelfPermission(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                ready = false
            }
        }
        if (ready) {
            try {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    val contact = viewModel.contact
                    // saveJpeg's result is passed to getUriForFile, which takes a File; appending
                    // System.currentTimeMillis gives each share its own file name.
                    val imageUri = FileUtils.saveJpeg(
                        createReceiptBitmap(
                            fragmentActivity,
                            contact.transferenceValue,
                            contact.formattedDocument,
                            contact.accountNumber,
                            contact.nickName,
                            DateUtils.currentDate
                        ), "comprovante" + System.currentTimeMillis() + ".jpg"
                    )
                    // Shared through the app's FileProvider: a bare path or file:// Uri cannot be
                    // opened by the receiving app.
                    val uri = FileProvider.getUriForFile(fragmentActivity, "com.eltevik.app.cobranca.provider", imageUri)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // Lets the receiving app read the content Uri for this send.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "image/jpeg"
                    startActivity(intent)
                }
            } catch (e: IOException) {
                // Reached when an IOException escapes the try block; the alert asks the user to
                // try again.
                showAlert("Oops", "Não possível compartilhar o comprovante, tente novamente", "Ok", activity)
                e.printStackTrace()
            }
        }
    }
}
