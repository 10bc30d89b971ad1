/*
 * Receives the asynchronous timeline response started by DigitalAccountFragment.loadTimeline and
 * writes the outcome into that fragment's views. On success it merges the remote transactions with
 * drafts from the local database, sorts them by date, keeps at most five and installs a
 * TransactionListAdapter. The error and failure paths show an alert instead. All three paths hide
 * the progress bar.
 */
package app.charges.ui

import adapter.TransactionListAdapter
import android.view.View
import api.ApiCallback
import com.eltevik.app.cobranca.MyApplication
import app.account.model.ErrorBody
import retrofit2.Call
import app.ui.DateOrderComparator
import timeline.AccountListResponse
import model.Transaction
import java.text.SimpleDateFormat
import java.util.Collections

class TimelineCallback(
    @JvmField val fragment: DigitalAccountFragment
) : ApiCallback<AccountListResponse>() {

    override fun onSuccess(result: AccountListResponse) {
        val response = result as AccountListResponse
        val transactions = response.transactions

        if (transactions != null) {
            val database = MyApplication.database
            // Drafts are read synchronously inside the callback, and each becomes a Transaction
            // typed "RASCUNHO".
            val drafts = database!!.draftDao().getAll()

            // locally stored drafts are listed together with the remote entries
            for (draft in drafts) {
                val date = draft.date
                val id = draft.draftId.toString()
                val amount = draft.installmentAmount
                val installments = draft.installmentNumber
                val total = draft.totalAmountValue
                val name = draft.name

                val transaction = Transaction()
                transaction.buyerName = name
                transaction.creditId = id
                transaction.amount = amount
                transaction.totalValue = total
                // Throws if a draft's installmentNumber is null.
                transaction.installments = installments!!.toInt()
                transaction.date = date
                // A draft carries a single date, so it fills both the date and the due date.
                transaction.dueDate = date
                transaction.type = "RASCUNHO"
                transaction.status = "Rascunho"

                transactions.add(transaction)
            }

            // Sorting after the merge places drafts among the remote entries by date.
            Collections.sort(transactions, DateOrderComparator(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:s.SSS'Z'"), 1
            ))

            // Trims from the end down to five entries. For example, 4 remote entries and 3 drafts
            // give 7, and the last 2 after sorting are removed.
            while (transactions.size > 5) {
                transactions.removeAt(transactions.size - 1)
            }

            fragment.binding.rcvTimeline.adapter = TransactionListAdapter(transactions, fragment.activity)
        }

        // A null list leaves the adapter untouched and hides "see more".
        if (transactions == null || transactions.isEmpty()) {
            fragment.binding.btnSeeMore.visibility = View.GONE
        } else {
            fragment.binding.btnSeeMore.visibility = View.VISIBLE
        }
        fragment.binding.progressBar.visibility = View.GONE
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.showAlert("Oops", errorBody.message, "Voltar", fragment.activity)
        fragment.binding.progressBar.visibility = View.GONE
        // Unlike an empty successful result, an error leaves "see more" visible.
        fragment.binding.btnSeeMore.visibility = View.VISIBLE
    }

    override fun onFailure(call: Call<AccountListResponse>, t: Throwable) {
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.btnSeeMore.visibility = View.VISIBLE
    }
}
