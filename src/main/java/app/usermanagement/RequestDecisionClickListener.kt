/*
 * Turns an accept or reject click into a status update. Type 0 sets ATIVO and any other type sets
 * RECUSADO on the shared request, then the adapter sends it with the row's current position.
 */
package app.usermanagement

import android.view.View
import usermanagement.UsersManagementRequest

class RequestDecisionClickListener(
    private val request: UsersManagementRequest,
    private val adapter: FunctionRequestAdapter,
    private val holder: FunctionRequestAdapter.FunctionRequestViewHolder,
    private val actionType: Int // 0 = approve, 1 = reject
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                request.setStatus("ATIVO")
                // adapterPosition is read at click time, so it accounts for rows that earlier
                // removals have shifted.
                adapter.updateRequestStatus(holder.adapterPosition, true, request)
            }
            else -> {
                request.setStatus("RECUSADO")
                adapter.updateRequestStatus(holder.adapterPosition, false, request)
            }
        }
    }
}
