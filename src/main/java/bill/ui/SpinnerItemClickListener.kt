/*
 * Routes a list click to one of nine hosts. Each constructor stores its host in target along with
 * a kind number, and onItemClick switches on kind to cast target back, so the two must always
 * agree. For kinds 0 to 7, the click position indexes the host's states list, and that entry's
 * cities go into the host's city spinner. Kind 8 instead updates a CustomSpinner's selection and
 * forwards the click.
 */
package bill.ui

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillLegalEntityPayerDataActivity
import com.eltevik.app.cobranca.activity.bill.BillPrivateIndividualPayerDataActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import com.eltevik.app.cobranca.fragments.bill.BillAdditionalInfoFragment
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAddressFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner

class SpinnerItemClickListener : AdapterView.OnItemClickListener {
    val target: Any?
    val kind: Int

    /**
     * The constructors differ only in parameter type, so the static type of the argument picks
     * kind. A bare null literal matches none of them uniquely and does not compile.
     */
    constructor(target: BillLegalEntityPayerDataActivity?) {
        this.target = target
        kind = 0
    }

    constructor(target: BillPrivateIndividualPayerDataActivity?) {
        this.target = target
        kind = 1
    }

    constructor(target: ProfilePersonalDataActivity?) {
        this.target = target
        kind = 2
    }

    constructor(target: PayrollLoanSendProposeActivity?) {
        this.target = target
        kind = 3
    }

    constructor(target: SignupFormActivity?) {
        this.target = target
        kind = 4
    }

    constructor(target: BillAdditionalInfoFragment?) {
        this.target = target
        kind = 5
    }

    constructor(target: BmpRalveRenFormFragment?) {
        this.target = target
        kind = 6
    }

    constructor(target: InstallmentCreditAddressFragment?) {
        this.target = target
        kind = 7
    }

    constructor(target: CustomSpinner?) {
        this.target = target
        kind = 8
    }

    /**
     * Any null reached through !! throws NullPointerException, and a position outside the states
     * list throws IndexOutOfBoundsException. The parent must therefore list entries in the same
     * order as the host's states.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                (target as BillLegalEntityPayerDataActivity).residenceCityField!!.setItemList(
                    target.states!![position].cities
                )
            }

            1 -> {
                (target as BillPrivateIndividualPayerDataActivity).citySpinner!!.setItemList(
                    target.states!![position].cities
                )
            }

            2 -> {
                (target as ProfilePersonalDataActivity).citySpinner!!.setItemList(
                    target.states!![position].cities
                )
                // Only kinds 2 and 4 also set the city hint, after loading the list.
                target.citySpinner!!.setHint(R.string.city)
            }

            3 -> (target as PayrollLoanSendProposeActivity).cityField!!
                .setItemList(target.states!![position]!!.cities)

            4 -> {
                (target as SignupFormActivity).cityField!!.setItemList(
                    target.states!![position].cities
                )
                target.cityField!!.setHint(R.string.city)
            }

            // When the fragment has no view, the safe call yields null and the !! throws.
            5 -> (target as BillAdditionalInfoFragment).view
                ?.findViewById<CustomSpinner>(R.id.spn_city)!!.setItemList(
                target.statesCities[position]?.cities
            )

            6 -> (target as BmpRalveRenFormFragment).binding!!.cspCity.setItemList(target.states!![position]!!.cities)
            // A null states list or a null entry here passes null to setItemList rather than
            // throwing.
            7 -> (target as InstallmentCreditAddressFragment).view
                ?.findViewById<CustomSpinner>(R.id.csp_city)!!.setItemList(
                target.states?.get(position)?.cities
            )

            else -> {
                (target as CustomSpinner).selectedIndex =
                    target.items!!.indexOf(parent!!.getItemAtPosition(position))
                // The clicked item is looked up in target.items, so the forwarded index points
                // into items even if the adapter orders them differently. An item missing from
                // items gives -1, and the spinner's own listener receives that index in place of
                // position.
                val listener = target.onItemClickListener
                if (listener != null) {
                    listener.onItemClick(
                        parent,
                        view,
                        target.selectedIndex,
                        id
                    )
                }
            }
        }
    }
}
