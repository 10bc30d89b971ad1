/*
 * Gson target shared by the contact calls: data for a single created or updated contact, payload
 * for the lists. Gson leaves absent fields null, so a caller reads only the part its call fills
 * and finds the other one null.
 */
package contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.eltevik.app.cobranca.rest.model.contacts.Contact;

/**
 * Answer of the contact calls. Creating or updating a contact returns it in data; the contacts
 * list comes in payload, all contacts and the favourite ones apart.
 */
public class ContactResponse {

    @SerializedName("data")
    private Data data;
    @SerializedName("payload")
    private Payload payload;

    public Data getData() {
        return data;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * The contact that was created or updated.
     */
    public static class Data {
        @SerializedName("contact")
        private Contact contact;

        public Contact getContact() {
            return contact;
        }
    }

    /**
     * The profile's contacts, and those of them marked favourite.
     */
    public static class Payload {
        @SerializedName("contacts")
        private List<Contact> contacts;
        /**
         * A separate list in the reply; each of the two lists is null when its field is absent.
         */
        @SerializedName("favoriteContacts")
        private List<Contact> favoriteContacts;

        public List<Contact> getContacts() {
            return contacts;
        }

        public List<Contact> getFavoriteContacts() {
            return favoriteContacts;
        }
    }
}
