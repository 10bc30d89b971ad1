/*
 * Shows a receipt for a payment request, or for a contact transfer when no request is passed,
 * fills the screen from navigation arguments, and lets the user share it as a JPEG image.
 * onViewCreated fills the on-screen layout and uses paymentDate to decide which buttons and date
 * rows appear. shareReceipt draws a separate receipt layout off-screen through getPostView, saves
 * it with FileUtils and sends it with an ACTION_SEND intent. On API 23 and up, if storage
 * permissions are missing, shareReceipt asks for them and stops; onRequestPermissionsResult then
 * checks both permissions again and calls shareReceipt once more if both are granted.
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
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.eltevik.app.cobranca.rest.model.ppag.Request
import ppag.PPagReceiptFragmentArgs
import ppag.ReceiptClickListener
import app.util.DateUtils
import app.util.FileUtils
import java.io.File
import java.io.IOException

class PPagReceiptFragment : LocationFragment() {
    /**
     * Set to true by onViewCreated when a paymentDate argument is present, which is when the
     * screen switches to receipt mode.
     */
    var sharing: Boolean = false
    /**
     * Navigation arguments read lazily: request, contact and paymentDate drive both the screen and
     * the shared image.
     */
    val args: PPagReceiptFragmentArgs by navArgs()

    companion object {
        // Request code sent along with the storage permission request.
        const val permissionRequestCode = 0
    }

    /**
     * Builds the receipt image from the same arguments onViewCreated uses, saves it as a JPEG and
     * opens the system share sheet; without both storage permissions it only asks for them, and
     * the share is retried from onRequestPermissionsResult.
     */
    fun shareReceipt() {
        // Local flag that gates the share below; it is cleared when permissions must first be
        // requested.
        var sharing = true;

        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install time, so the share goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val currentActivity = activity
            if (currentActivity != null && (
                            ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // Both permissions are requested together even if only one is missing; the answer
                // arrives in onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
                sharing = false
            }

        }
        if (sharing) {
            try {
                // If the fragment is detached there is no activity, and nothing is saved or
                // shared.
                activity?.let {
                    val file: File

                    val item: Request? = args.request
                    if (item != null) {
                        // Kotlin's toString on a null value yields the text "null", so a missing
                        // requester field is printed as that word in the image.
                        val value: String = item.value.toString()
                        val document: String = item.requester?.document.toString()
                        val accountNumber: String = item.requester?.account.toString()
                        val name: String = item.requester?.name.toString()
                        val askedDate: String = item.requestDate.toString()
                        // The paymentDate cases match onViewCreated: null puts today's date as the
                        // authorization date, an empty string hides the authorization row, and any
                        // other value, such as "10/05", is printed as given.
                        file = FileUtils.saveJpeg(when (args.paymentDate) {
                            null -> getPostView(it, value, document, accountNumber, name, askedDate, DateUtils.currentDate)
                            "" -> getPostView(it, value, document, accountNumber, name, askedDate, null)
                            else -> getPostView(it, value, document, accountNumber, name, askedDate, args.paymentDate)
                        }, "comprovante" + System.currentTimeMillis() + ".jpg")
                    } else {
                        // Contact transfers have no request date, so today's date is used and the
                        // authorization row is always hidden.
                        val contact: Contact? = args.contact
                        val value: String = contact?.transferenceValue.toString()
                        val document: String = contact?.formattedDocument.toString()
                        val accountNumber: String = contact?.accountNumber.toString()
                        val name: String = contact?.nickName.toString()
                        val askedDate: String = DateUtils.currentDate
                        file = FileUtils.saveJpeg(getPostView(it, value, document, accountNumber, name, askedDate, null), "comprovante" + System.currentTimeMillis() + ".jpg")
                    }
                    // Shared through the app's FileProvider: a bare path cannot be opened by the
                    // receiving app.
                    val uri: Uri = FileProvider.getUriForFile(it, "com.eltevik.app.cobranca.provider", file)
                    val shareIntent: Intent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    // Without this flag the receiving app could not read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.type = "image/jpeg"
                    startActivity(shareIntent)
                }
            } catch (e: IOException) {
                showSimpleDialog("Oops", "Não possível compartilhar o comprovante, tente novamente", activity)
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills the receipt screen and sets the button modes: a null paymentDate means the screen is
     * still in its first step, and a non-null one turns it into a final, shareable receipt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val item: Request? = args.request
        if (item != null) {
            val value: String = item.value.toString()
            // These stay nullable and go straight to setText, so a null value shows as an empty
            // field rather than the text "null".
            val document: String? = item.requester?.document
            val accountNumber: String? = item.requester?.account
            val name: String? = item.requester?.name
            val askedDate: String = item.requestDate.toString()
            requireView().findViewById<TextView>(R.id.value).setText(value)
            requireView().findViewById<TextView>(R.id.asked_from_document).setText(document)
            requireView().findViewById<TextView>(R.id.account_number).setText(accountNumber)
            requireView().findViewById<TextView>(R.id.owner).setText(name)
            requireView().findViewById<TextView>(R.id.asked_date).setText(askedDate)

            if (args.paymentDate == null) {
                // Today's date is shown as the authorization date, the same value shareReceipt
                // would print for this case.
                val date: String = DateUtils.currentDate
                requireView().findViewById<TextView>(R.id.authorization_date).setText(date)
            } else {
                // Receipt mode hides the change button, shows the share button and relabels the
                // title and confirm button.
                requireView().findViewById<Button>(R.id.change_data_button).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.shared_button).visibility = View.VISIBLE
                sharing = true
                requireView().findViewById<TextView>(R.id.title).setText("Comprovante")
                requireView().findViewById<Button>(R.id.confirm_button).setText("Continuar")
                // An empty paymentDate means there is no authorization date, so both the value and
                // its label are hidden.
                if (args.paymentDate == "") {
                    requireView().findViewById<TextView>(R.id.authorization_date).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.authorization_date_label).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.authorization_date).text = args.paymentDate
                }
            }
        } else {
            val contact: Contact? = args.contact
            val value: String = contact?.transferenceValue.toString()
            val document: String? = contact?.formattedDocument
            val accountNumber: String? = contact?.accountNumber
            val name: String? = contact?.nickName
            val askedDate: String = DateUtils.currentDate
            requireView().findViewById<TextView>(R.id.value).setText(value)
            requireView().findViewById<TextView>(R.id.asked_from_document).setText(document)
            requireView().findViewById<TextView>(R.id.account_number).setText(accountNumber)
            requireView().findViewById<TextView>(R.id.owner).setText(name)
            requireView().findViewById<TextView>(R.id.asked_date).setText(askedDate)
            // Contact transfers never show an authorization date.
            requireView().findViewById<TextView>(R.id.authorization_date).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.authorization_date_label).visibility = View.GONE
        }
        // One listener class serves all three buttons; the integer tells it which button was
        // pressed.
        requireView().findViewById<Button>(R.id.change_data_button).setOnClickListener(ReceiptClickListener(this, 0))
        requireView().findViewById<Button>(R.id.confirm_button).setOnClickListener(ReceiptClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.shared_button).setOnClickListener(ReceiptClickListener(this, 2))
    }

    /**
     * Inflates a separate receipt layout with no parent, fills it the same way as the screen, and
     * converts it to a bitmap; a null authorizedDate hides the authorization label and value.
     */
    private fun getPostView(context: Context, value: String, document: String, accountNumber: String, name: String, askedDate: String, authorizedDate: String?): Bitmap {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val receiptView: View = inflater.inflate(R.layout.receipt_ppag_authorization, null)
        val valueView: TextView = receiptView.findViewById(R.id.value)
        val documentView: TextView = receiptView.findViewById(R.id.asked_from_document)
        val accountNumberView: TextView = receiptView.findViewById(R.id.account_number)
        val nameView: TextView = receiptView.findViewById(R.id.owner)
        val askedDateView: TextView = receiptView.findViewById(R.id.asked_date)
        val authDateLabelView: TextView = receiptView.findViewById(R.id.authorization_date_label)
        val authDateView: TextView = receiptView.findViewById(R.id.authorization_date)
        valueView.text = value
        documentView.text = document
        accountNumberView.text = accountNumber
        nameView.text = name
        askedDateView.text = askedDate
        if (authorizedDate != null) {
            authDateView.text = authorizedDate
        } else {
            authDateLabelView.visibility = View.GONE
            authDateView.visibility = View.GONE
        }

        return FileUtils.viewToBitmap(receiptView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_p_pag_receipt, container, false)

    /**
     * Reads the actual permission state instead of grantResults or requestCode, and retries the
     * share only when both storage permissions are granted; otherwise it explains that permission
     * is needed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareReceipt()
            } else {
                showSimpleDialog("Oops", "Você precisa dar permissão para funcionar", activity)
            }
        }
    }
}
