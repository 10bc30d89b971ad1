/*
 * Handles two buttons of the authorized-schedules screen, chosen by the action code: 0 starts
 * cancellation of the selected schedules, and any other value toggles selection of all rows.
 * Cancellation reads a feature flag from the 'features' shared preferences. It then either opens
 * the fragment's cancel dialog with the selected schedules or shows a snackbar saying why it
 * cannot.
 */
package schedule

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment

class ScheduleCancelClickListener(
    private val fragment: ScheduledAuthorizedFragment,
    private val action: Int,

    ) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val selectedSchedules = fragment.scheduledAdapter
                    .getSelectedSchedules()

                // Category matching is exact string equality, so a different spelling or case
                // counts as neither kind of transfer.
                val hasNakedCodes =
                    selectedSchedules.any { it.category == "Transferência Eltevik" }

                val hasNormalTransfer =
                    selectedSchedules.any { it.category == "Transferência" }

                // When there are no "Transferência Eltevik" items, cancelling plain transfers
                // requires the feature flag, which defaults to false when absent.
                if (!hasNakedCodes) {
                    // A selection with nothing of either category, such as only other categories
                    // or an empty selection, stops here.
                    if (!hasNormalTransfer) {
                        Snackbar.make(
                            fragment.binding.root,
                            "Não há nenhuma transferencia selecionada",
                            Snackbar.LENGTH_LONG
                        ).show()
                        return
                    }

                    if (!fragment.requireContext().getSharedPreferences("features", 0)
                            .getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", false)
                    ) {
                        Snackbar.make(
                            fragment.binding.root,
                            "Sua conta não pode cancelar uma Transferência",
                            Snackbar.LENGTH_LONG
                        ).show()
                        return
                    }

                    // The adapter is refreshed before the dialog opens, and the selection is read
                    // again from the adapter rather than reusing selectedSchedules.
                    fragment.scheduledAdapter
                        .notifyDataSetChanged()

                    fragment.showCancelDialog(
                        fragment.scheduledAdapter.getSelectedSchedules()
                    )
                    return
                }

                // When "Transferência Eltevik" items are selected, the dialog opens only while the
                // flag is on. Otherwise the same refusal message is shown as for plain transfers.
                if (fragment.requireContext().getSharedPreferences("features", 0)
                        .getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", false)
                ) {
                    // Reached only with the flag on, so the dialog opens whether or not plain
                    // transfers are also selected.
                    if (!hasNormalTransfer || fragment.requireContext()
                            .getSharedPreferences("features", 0)
                            .getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", false)
                    ) {
                        fragment.scheduledAdapter
                            .notifyDataSetChanged()

                        fragment.showCancelDialog(
                            fragment.scheduledAdapter.getSelectedSchedules()
                        )
                        return
                    }
                }
                // Reached when 'Transferência Eltevik' items are selected and the flag is off or
                // missing.
                Snackbar.make(
                    fragment.binding.root,
                    "Sua conta não pode cancelar uma Transferência",
                    Snackbar.LENGTH_LONG
                ).show()
            }

            else -> {
                // toggleAll changes selection state in the adapter, and notifyDataSetChanged
                // redraws every row so each shows the new state.
                fragment.scheduledAdapter.toggleAll()
                fragment.scheduledAdapter.notifyDataSetChanged()
            }
        }
    }
}
