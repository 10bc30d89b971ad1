/*
 * Shows the buyer list of a billing screen. On success it replaces the fragment's mClientAdapter
 * with a BuyerAdapter over the returned buyers and attaches it to the clients RecyclerView. Errors
 * and failures dismiss progress and show a dialog.
 */
package app.bill

import androidx.recyclerview.widget.RecyclerView
import app.account.model.ErrorBody
import api.ApiCallback
import app.bill.model.BillClients
import app.bill2.BuyerAdapter
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bill.BillClientsFragment
import retrofit2.Call

class BillClientsCallback(private val fragment: BillClientsFragment) : ApiCallback<BillClients>() {

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onSuccess(o: BillClients?) {
        val clients = o as BillClients?
        fragment.dismissProgress()
        val ha = fragment.activity
        // With no attached activity the adapter is not rebuilt, so the RecyclerView gets whatever
        // mClientAdapter already held.
        if (ha != null) {
            fragment.mClientAdapter = BuyerAdapter(ha, clients?.buyers)
        }
        fragment.requireView().findViewById<RecyclerView>(R.id.rcv_clients).adapter = fragment.mClientAdapter
    }

    override fun onFailure(call: Call<BillClients>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }
}
