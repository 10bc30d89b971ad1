/*
 * Validates the installment count on the recurrent credit-card screen and, when it passes, asks
 * the fragment for the operation values. Watchers post it with a delay. A shared Ref.BooleanRef
 * guard alternates the runs: a run that finds it false sets it and validates, and a run that finds
 * it true only clears it. The error on the installment field's TextInputLayout is cleared before
 * each validation, then set again from InstallmentValidator's message when there is one.
 */
package creditcard.callbacks

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import kotlin.jvm.internal.Ref
import installment.InstallmentValidator

/**
 * RecurrentDelayedTextWatcher passes 0 for mode and RecurrentInstallmentTextWatcher passes 1.
 */
class DelayedInstallmentValidation(val guard: Ref.BooleanRef, val fragment: CreditCardRecurrentFragment, val mode: Int) : Runnable {

    // Every mode runs the same validation; the guard makes every other posted run a no-op
    override fun run() {
        when(mode) {
            0 -> {
                // With two runs queued by quick edits, the first validates and the second clears
                // the guard, so a third run would validate again.
                if (!guard.element) {
                    // The guard is set before the field checks, so a run that stops early on an
                    // empty field still leaves it set for the next run to clear.
                    guard.element = true
                    // A missing view or field gives null text, which isNullOrEmpty treats as
                    // empty, so the run stops.
                    if (fragment.view?.findViewById<TextInputEditText>(
                            R.id.edt_installment_value
                        )?.text.isNullOrEmpty() == false
                    ) {
                        // Both the installment value and the installment count must have text
                        // before anything is validated.
                        if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.text.isNullOrEmpty()
                        ) {
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                null
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).isErrorEnabled =
                                false
                            // The count text is checked with 2 and 12 as bounds. A non-null result
                            // is the message shown on the layout, found two parent levels above
                            // the edit text.
                            if (InstallmentValidator.validate(
                                    fragment.view?.findViewById<TextInputEditText>(
                                        R.id.edt_installment
                                    )!!.text.toString(), 2, 12
                                ) != null
                            ) {
                                (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                    InstallmentValidator.validate(
                                        fragment.view?.findViewById<TextInputEditText>(
                                            R.id.edt_installment
                                        )!!.text.toString(), 2, 12
                                    )
                            } else {
                                // Only a null result from the validator leads to the request.
                                fragment.requestOperationValues()
                            }
                        }
                    }
                } else {
                    // Clearing the guard here lets the next queued run act.
                    guard.element = false
                }
            }
            // This branch runs the same steps as mode 0, using the guard passed in to this
            // instance.
            1 -> {
                if (!guard.element) {
                    guard.element = true
                    if (fragment.view?.findViewById<TextInputEditText>(
                            R.id.edt_installment_value
                        )?.text.isNullOrEmpty() == false
                    ) {
                        if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.text.isNullOrEmpty()
                        ) {
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                null
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).isErrorEnabled =
                                false
                            // On error the validator is called twice, once to test and once for
                            // the message, with the same text and bounds.
                            if (InstallmentValidator.validate(
                                    fragment.view?.findViewById<TextInputEditText>(
                                        R.id.edt_installment
                                    )!!.text.toString(), 2, 12
                                ) != null
                            ) {
                                (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                    InstallmentValidator.validate(
                                        fragment.view?.findViewById<TextInputEditText>(
                                            R.id.edt_installment
                                        )!!.text.toString(), 2, 12
                                    )
                            } else {
                                fragment.requestOperationValues()
                            }
                        }
                    }
                } else {
                    guard.element = false
                }
            }
            else -> {
                // Any other mode value falls here and behaves as modes 0 and 1 do.
                if (!guard.element) {
                    guard.element = true
                    if (fragment.view?.findViewById<TextInputEditText>(
                            R.id.edt_installment_value
                        )?.text.isNullOrEmpty() == false
                    ) {
                        if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.text.isNullOrEmpty()
                        ) {
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                null
                            (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).isErrorEnabled =
                                false
                            if (InstallmentValidator.validate(
                                    fragment.view?.findViewById<TextInputEditText>(
                                        R.id.edt_installment
                                    )!!.text.toString(), 2, 12
                                ) != null
                            ) {
                                (fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.parent.parent as TextInputLayout).error =
                                    InstallmentValidator.validate(
                                        fragment.view?.findViewById<TextInputEditText>(
                                            R.id.edt_installment
                                        )!!.text.toString(), 2, 12
                                    )
                            } else {
                                // As in the other branches, a passed count triggers
                                // requestOperationValues with no arguments.
                                fragment.requestOperationValues()
                            }
                        }
                    }
                } else {
                    guard.element = false
                }
            }
        }
    }
}
