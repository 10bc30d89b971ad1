/*
 * Looks up the search field and the clients RecyclerView by calling requireView() and
 * ViewCompat.requireViewById on every read. Nothing is cached, and a missing id throws rather than
 * giving null.
 */
package kotlinx.android.synthetic.main.fragment_bill_clients

import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R

// The views of layout fragment_bill_clients by id, for a fragment, as the Kotlin Android Extensions
// plugin made them (kotlinx.android.synthetic has no compiler plugin in Kotlin 2). They read
// the fragment's view, so they are for use between onViewCreated and onDestroyView.

val Fragment.edt_search: EditText get() = ViewCompat.requireViewById<EditText>(requireView(), R.id.edt_search)
val Fragment.rcv_clients: RecyclerView get() = ViewCompat.requireViewById<RecyclerView>(requireView(), R.id.rcv_clients)
