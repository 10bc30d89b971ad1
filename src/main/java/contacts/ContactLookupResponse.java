/*
 * Gson target for the lookup reply; contact stays null when the reply has no contact field.
 */
package contacts;

import com.google.gson.annotations.SerializedName;

import com.eltevik.app.cobranca.rest.model.contacts.Contact;

/**
 * Answer of the contact lookup by document: the account holder found, or no contact.
 */
public class ContactLookupResponse {

    @SerializedName("contact")
    private Contact contact;

    public Contact getContact() {
        return contact;
    }
}
