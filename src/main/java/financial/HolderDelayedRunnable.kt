/*
 * Performs the delayed rebind of one day row: every action value calls notifyItemChanged with the
 * holder's adapterPosition as read when the runnable runs, not when it was posted.
 */
package financial

internal class HolderDelayedRunnable(private val adapter: FinancialDaysAdapter,
                                     private val holder: FinancialDaysAdapter.DayViewHolder,
                                     private val action: Int) : Runnable {
    override fun run() {
        when (this.action) {
            0 -> adapter.notifyItemChanged(holder.adapterPosition)
            else -> adapter.notifyItemChanged(holder.adapterPosition)
        }
    }
}
