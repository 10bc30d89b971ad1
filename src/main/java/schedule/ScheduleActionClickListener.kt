/*
 * Handles taps on the scheduled-transfer action buttons: one toggles every row's selection, one
 * approves the selected schedules and any other cancels them. Approval and cancellation scan the
 * adapter's selection for the two transfer categories. They then check permission flags in the
 * "features" shared preferences, where a missing flag counts as false. Only when the flags allow
 * does the listener refresh the adapter and hand off to the fragment's authorizeSelected or
 * showCancelDialog. Otherwise it shows a Snackbar on the fragment's root view.
 */
package schedule

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment

/**
 * The action code picks the branch in onClick: 0 toggles, 1 approves and any other value (for
 * example 2) cancels.
 */
class ScheduleActionClickListener (private val fragment: ScheduledPendingFragment, private val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        // This default text is shown only when the selection has neither transfer category,
        // including an empty selection or one holding only other categories.
        var message = "Não há nenhuma transferencia selecionada"
        when (action) {
            0 -> {
                // The adapter is refreshed right after toggling so every row redraws its new
                // checked state.
                fragment.scheduledAdapter.toggleAll()
                fragment.scheduledAdapter.notifyDataSetChanged()
            }
            1 -> {
                var eltevikSelected = false
                var transferSelected = false
                // The flags become true if any selected schedule matches the category exactly;
                // other categories leave both false.
                fragment.scheduledAdapter.getSelectedSchedules().forEach {
                    if (it.category == "Transferência Eltevik") eltevikSelected = true
                    if (it.category == "Transferência") transferSelected = true
                }
                var parent = fragment.binding.root
                if (eltevikSelected) {
                    // When the selection has the Eltevik category, approval first needs the
                    // inter-account flag. When plain transfers are also selected, it needs the
                    // domicile-account flag as well. Example: both categories with the
                    // inter-account flag true but the domicile flag false reaches the else branch
                    // below.
                    if (!fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS", false)) {
                        message = "Sua conta não pode aprovar uma Transferência Eltevik"
                        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                    } else if (!transferSelected || fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO", false)) {
                        // The adapter is refreshed before the fragment authorizes the current
                        // selection.
                        fragment.scheduledAdapter.notifyDataSetChanged()
                        fragment.authorizeSelected()
                    } else {
                        message = "Sua conta não pode aprovar uma Transferência"
                        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                    }
                } else {
                    // Without Eltevik transfers, only the domicile-account approval flag is
                    // checked.
                    if (transferSelected) {
                        if (fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO", false)) {
                            fragment.scheduledAdapter.notifyDataSetChanged()
                            fragment.authorizeSelected()
                        } else {
                            message = "Sua conta não pode aprovar uma Transferência"
                            Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            else -> {
                // Cancellation repeats the approval category scan but checks the two cancellation
                // flags instead.
                var eltevikSelected = false
                var transferSelected = false
                fragment.scheduledAdapter.getSelectedSchedules().forEach {
                    if (it.category == "Transferência Eltevik") eltevikSelected = true
                    if (it.category == "Transferência") transferSelected = true
                }
                var parent = fragment.binding.root
                if (eltevikSelected) {
                    // Starts permitted, and each missing flag switches it off. So mixed selections
                    // need both cancellation flags, while Eltevik-only selections need just the
                    // inter-account one.
                    var allowed = true
                    if (!fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_PENDENTE", false)) allowed = false
                    if (transferSelected && !fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_PENDENTE", false)) allowed = false
                    if (allowed) {
                        fragment.scheduledAdapter.notifyDataSetChanged()
                        // The dialog receives the adapter's current selection, read again after
                        // the refresh.
                        fragment.showCancelDialog(fragment.scheduledAdapter.getSelectedSchedules())
                    } else {
                        message = "Sua conta não pode cancelar uma Transferência"
                        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                    }
                } else {
                    if (transferSelected) {
                        if (fragment.requireContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_PENDENTE", false)) {
                            fragment.scheduledAdapter.notifyDataSetChanged()
                            fragment.showCancelDialog(fragment.scheduledAdapter.getSelectedSchedules())
                        } else {
                            message = "Sua conta não pode cancelar uma Transferência"
                            Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        // With no transfer category selected, the default message is shown and no
                        // dialog opens.
                        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

}
