/*
 * Handles the three clicks of the new-contact form, chosen by the step given at construction: 1
 * for the add-to-contacts checkbox, 0 for the transfer button and any other value for the
 * other-account button. Both buttons run the same checks, the account restriction flag and then
 * the nickname rule. After that they either save the contact through createContact or navigate
 * straight on.
 */
package app.newcontact

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact

class NewContactClickListener(
    private val fragment: NewContactFragment,
    private val step: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val f = fragment
        when (step) {
            1 -> {
                val vFurthest = f.binding!!
                // The nickname field is shown only while the checkbox is checked.
                if (vFurthest.checkAddToContacts.isChecked) {
                    vFurthest.layoutNickname.visibility = View.VISIBLE
                    return
                }
                vFurthest.layoutNickname.visibility = View.GONE
            }
            0 -> {
                val vFurthest = f.binding!!
                (vFurthest.edtNickname.parent.parent as TextInputLayout).error = null
                (vFurthest.edtNickname.parent.parent as TextInputLayout).isErrorEnabled = false
                // A true "restriction_between_account" flag in the "restrictions" preferences
                // blocks both buttons with a toast before any contact is saved.
                if (f.requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE).getBoolean("restriction_between_account", false)) {
                    Toast.makeText(f.requireContext(), "Você não pode fazer essa transação, entre em contato com o suporte", Toast.LENGTH_LONG).show()
                    return
                }
                if (vFurthest.checkAddToContacts.isChecked) {
                    // With the checkbox checked, a non-empty nickname is required, and
                    // createContact(false) then goes to the confirmation screen on success.
                    if (vFurthest.edtNickname.text.length > 0) {
                        f.createContact(false)
                        return
                    }
                    vFurthest.edtNickname.setError("O apelido é obrigatório")
                    return
                }
                // Without a looked-up contact, this click does nothing.
                val contact = f.selectedContact
                if (contact != null) {
                    f.findNavController().navigate(R.id.bmpTransferConfirmationFragment, bundleOf("destinationAccount" to f.toTransferAccount(contact)), null)
                }
            }
            else -> {
                val vFurthest = f.binding!!
                (vFurthest.edtNickname.parent.parent as TextInputLayout).error = null
                (vFurthest.edtNickname.parent.parent as TextInputLayout).isErrorEnabled = false
                if (f.requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE).getBoolean("restriction_between_account", false)) {
                    Toast.makeText(f.requireContext(), "Você não pode fazer essa transação, entre em contato com o suporte", Toast.LENGTH_LONG).show()
                    return
                }
                if (vFurthest.checkAddToContacts.isChecked) {
                    if (vFurthest.edtNickname.text.length > 0) {
                        f.createContact(true)
                        return
                    }
                    vFurthest.edtNickname.setError("O apelido é obrigatório")
                    return
                }
                // The new contact replaces any looked-up one and carries only the document as
                // typed, still masked, for the bank account form to complete.
                val contact = Contact()
                f.selectedContact = contact
                contact.formattedDocument = vFurthest.edtCpf.text.toString()
                f.findNavController().navigate(R.id.transferBankAccountFormFragment, bundleOf("contact" to f.selectedContact), null)
            }
        }
    }
}
