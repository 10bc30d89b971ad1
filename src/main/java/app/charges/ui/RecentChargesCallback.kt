/*
 * Receives the account-list response for a SellsFragment and fills its timeline list. On success,
 * drafts stored in the local database are turned into Transaction entries and appended to the
 * server's list. The combined list is sorted by date, cut down to five and bound through
 * TransactionListAdapter. Every outcome, including an error body or a transport failure, hides the
 * progress bar and shows the see-more button.
 */
package app.charges.ui

import android.view.View

import com.eltevik.app.cobranca.MyApplication
import app.account.model.ErrorBody
import timeline.AccountListResponse
import model.Transaction
import adapter.TransactionListAdapter
import app.ui.DateOrderComparator
import api.ApiCallback

import retrofit2.Call

import java.text.SimpleDateFormat
import java.util.Collections

class RecentChargesCallback(val fragment: SellsFragment): ApiCallback<AccountListResponse>(){
    override fun onError(errorBody: ErrorBody) {
        fragment.apply {
            showAlert("Oops", errorBody.message, "Voltar", activity)
            binding.progressBar.visibility = View.GONE
            binding.btnSeeMore.visibility = View.VISIBLE
        }
    }

    override fun onSuccess(result: AccountListResponse) {
        val filtro = result.transactions
        // When the response has no transaction list, drafts are not loaded and the adapter stays
        // unchanged; only the loading controls are reset.
        if (filtro != null){
            // Locally stored drafts are shown alongside the server transactions
            with(MyApplication.database){
                // Throws if the database is null; installmentNumber must also be non-null for the
                // toInt conversion below.
                for (draft in this!!.draftDao().getAll()) {
                    val date = draft.date
                    val id = draft.draftId.toString()
                    val amountValue = draft.installmentAmount
                    val nTotalInstallment = draft.installmentNumber
                    val totalAmount = draft.totalAmountValue
                    val name = draft.name
                    val newTransaction = Transaction()
                    newTransaction.buyerName = name
                    newTransaction.creditId = id
                    newTransaction.amount = amountValue
                    newTransaction.totalValue = totalAmount
                    newTransaction.installments = nTotalInstallment!!.toInt()
                    newTransaction.date = date
                    newTransaction.dueDate = date
                    // Fixed type and status values mark these entries as drafts among the server
                    // transactions.
                    newTransaction.type = "RASCUNHO"
                    newTransaction.status = "Rascunho"
                    filtro.add(newTransaction)
                }
            }

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:s.SSS'Z'")
            // The list is changed in place, so the drafts added above stay in result.transactions,
            // and the trimming below keeps the first five entries after sorting.
            Collections.sort(filtro, DateOrderComparator(sdf, 2))
            // Only the first five entries are displayed
            while (filtro.size > 5) filtro.removeAt(filtro.size - 1)
            fragment.binding.rcvTimeline.adapter = TransactionListAdapter(filtro, fragment.context)
        }
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.btnSeeMore.visibility = View.VISIBLE
    }

    override fun onFailure(call: Call<AccountListResponse>, t: Throwable) {
        fragment.apply {
            showAlert("Oops", t.message, "Ok", activity)
            binding.progressBar.visibility = View.GONE
            binding.btnSeeMore.visibility = View.VISIBLE
        }
    }
}
