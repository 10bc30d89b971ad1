/*
 * Serves two click targets of PPagNewContactFragment, chosen by mode. Mode 0 shows or hides the
 * nickname input to follow the save-contact checkbox, and any other mode moves on to
 * PPagFormFragment. Moving on needs the contact that AccountLookupCallback sets. If the checkbox
 * is ticked, the contact is first created on the server and CreateContactCallback does the
 * navigation; otherwise the selected contact is sent on at once. Both paths carry the view model's
 * transfer amount and use the same navigation action and bundle key.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PPagNewContactFragment
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import security.RootDetector
import app.util.SessionPrefs
import contacts.CreateContactRequest
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import java.io.Serializable

class NewContactClickListener(private val fragment : PPagNewContactFragment,private val mode : Int): View.OnClickListener
{
    override fun onClick(v: View?) {
        when (mode) {
            0->{
                // The checkbox state is read at click time, so ticking it shows nick_name_layout
                // and unticking it collapses the layout with GONE.
                if ((fragment.view?.findViewById<View>(R.id.save_contact) as CheckBox).isChecked)
                    (fragment.view?.findViewById<View>(R.id.nick_name_layout) as TextInputLayout).visibility = View.VISIBLE
                else
                    (fragment.view?.findViewById<View>(R.id.nick_name_layout) as TextInputLayout).visibility = View.GONE
            }
            else->{
                // Before a lookup succeeds, selectedContact is null and the click is ignored.
                if (fragment.selectedContact!=null)
                {
                    val activity = fragment.activity
                    if ((fragment.view?.findViewById<View>(R.id.save_contact) as CheckBox).isChecked)
                    {
                        val rootDetection = RootDetector(activity)

                        // On a rooted device, the save request is never sent and only an alert
                        // appears.
                        if (rootDetection.isRooted()) {
                            fragment.showAlert("Oops","Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!","Voltar",activity)


                        } else {
                            // CreateContactCallback dismisses this progress on success, error or
                            // failure.
                            fragment.showProgress(activity)

                            val createContactRequest = CreateContactRequest()
                            createContactRequest.setProfileId(SessionPrefs.getProfileId(activity))
                            createContactRequest.setUserId(SessionPrefs.getUserId(activity))
                            createContactRequest.setAccountId(SessionPrefs.getAccountId(activity))
                            // The account number comes from the editable field that
                            // AccountLookupCallback filled, so whatever text it holds at click
                            // time is what gets saved.
                            createContactRequest.setAccountNumber((fragment.view?.findViewById<View>(R.id.account_number_field) as EditText).text.toString())
                            createContactRequest.setNickname((fragment.view?.findViewById<View>(R.id.nick_name_field) as EditText).text.toString())
                            // This is always true here, because this branch runs only when the
                            // checkbox is ticked.
                            createContactRequest.setSaveContact(true)
                            fragment.apiClient!!.getApi().createContact(createContactRequest).enqueue(
                                CreateContactCallback(fragment)
                            )
                        }

                    } else {
                        // CreateContactCallback copies this same value onto the server's contact,
                        // so the form receives the amount on both paths.
                        fragment.selectedContact?.transferenceValue = fragment.viewModel.transferenceValue
                        val contact = fragment.selectedContact!!
                        val navController = NavigationHelper.findNavController(fragment)
                        // The contact goes as Parcelable or Serializable, whichever it implements
                        val bundle = Bundle()
                        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
                            bundle.putParcelable("contact", contact as Parcelable)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(Contact::class.java)) {
                                throw UnsupportedOperationException(Contact::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                            bundle.putSerializable("contact", contact)
                        }
                        navController.navigate(
                            R.id.action_PPagNewContactFragment_to_PPagFormFragment,
                            bundle,
                            null
                        )
                    }
                }

            }
        }
    }
}
