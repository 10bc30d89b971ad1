package app.transfer

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import contacts.ui.ContactsFilter

// Search input for the contact list.
//   – Empty query → restore presenter (grouped contact list).
//   – Non-empty query → switch to the bankDomicile adapter and filter it, and
//     also filter the favorites adapter when there are favorites.
//   – loaded flag prevents repeatedly swapping the same adapter.
class ContactSearchWatcher(fragment: TransferContactsListFragment) : TextWatcher {
    private val fragment: TransferContactsListFragment

    override fun onTextChanged(
        charSequence: CharSequence,
        i: Int,
        i1: Int,
        i2: Int
    ) {
        // An empty query restores the grouped list. It also resets loaded so the next non-empty
        // query swaps the flat adapter back in.
        if (TextUtils.isEmpty(charSequence)) {
            fragment.binding.upperList.setAdapter(fragment.presenter)
            fragment.loaded = false
            return
        }
        // The flat adapter is swapped in only once per search, not on every keystroke.
        if (!fragment.loaded) {
            fragment.binding.upperList.setAdapter(fragment.bankDomicile)
            fragment.loaded = true
        }
        // Filtering only happens when the flat adapter exists. Favorites are filtered only
        // alongside it, and only when there are favorites.
        if (fragment.bankDomicile != null) {
            ContactsFilter(fragment.bankDomicile!!)
                .filter(charSequence)
            if (fragment.contacts != null && !fragment.contacts!!.isEmpty()
                && fragment.selectedContact != null
            ) {
                ContactsFilter(fragment.selectedContact!!)
                    .filter(charSequence)
            }
        }
    }

    /**
     * All handling is done in onTextChanged.
     */
    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    init {
        this.fragment = fragment
    }
}
