package app.account.listener

import android.view.View
import app.account.adapter.ContactAccountsAdapter
import app.account.model.MerchantAccount
import app.pay.payment.PaymentPrepareFragment
import app.screens.ClickHost
import app.ui.ClickTarget
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity
import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity
import com.eltevik.app.cobranca.activity.signup.SignupSuccessActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenAttachmentsFragment
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardClientDataFragment
import com.eltevik.app.cobranca.fragments.financial_plan.ZenviMexDateFilterFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAdditionalInformationFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAddressFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAttachmentFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditGuaranteesFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsInsertCodeFragment
import com.eltevik.app.cobranca.fragments.ppag.PPagContactFragment
import com.eltevik.app.cobranca.fragments.ppag.PayFragment
import com.eltevik.app.cobranca.fragments.ppag.ReceiveFragment
import com.eltevik.app.cobranca.rest.model.ppag.Request
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import creditcard.callbacks.PdfLoadCallback

/**
 * Shared click listener; [caseId] tells which kind of object [fragment] holds.
 */
class ActionClickListener : View.OnClickListener {

    /** Selects the kind of target stored in [fragment]. */
    val caseId: Int

    /** The object this listener forwards its clicks to. */
    val fragment: Any

    /**
     * Every constructor sets a code from 0 to 29, each used exactly once, so caseId alone tells
     * which parameter type fragment holds. All thirty codes are taken, so a new overload needs 30
     * or above to keep them distinct. The codes do not follow declaration order; this first one is
     * 8.
     */
    constructor(fragment: PaymentPrepareFragment) {
        this.caseId = 8
        this.fragment = fragment
    }

    constructor(fragment: SignupFormActivity) {
        this.caseId = 0
        this.fragment = fragment
    }

    constructor(fragment: SignupSmsCodeActivity) {
        this.caseId = 1
        this.fragment = fragment
    }

    constructor(fragment: SignupSuccessActivity) {
        this.caseId = 2
        this.fragment = fragment
    }

    constructor(fragment: TimeLineActivity) {
        this.caseId = 3
        this.fragment = fragment
    }

    constructor(fragment: BmpRalveRenAttachmentsFragment) {
        this.caseId = 9
        this.fragment = fragment
    }

    constructor(fragment: BmpRalveRenFormFragment) {
        this.caseId = 10
        this.fragment = fragment
    }

    constructor(fragment: BmpTransferConfirmationFragment) {
        this.caseId = 11
        this.fragment = fragment
    }

    constructor(fragment: TransferBankAccountFormFragment) {
        this.caseId = 12
        this.fragment = fragment
    }

    constructor(fragment: CreditCardClientDataFragment) {
        this.caseId = 13
        this.fragment = fragment
    }

    constructor(fragment: ZenviMexDateFilterFragment) {
        this.caseId = 16
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditAdditionalInformationFragment) {
        this.caseId = 17
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditAddressFragment) {
        this.caseId = 18
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditAttachmentFragment) {
        this.caseId = 19
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditGuaranteesFragment) {
        this.caseId = 20
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditPersonalDataFragment) {
        this.caseId = 21
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditProfessionalFragment) {
        this.caseId = 22
        this.fragment = fragment
    }

    constructor(fragment: InstallmentCreditProposeFragment) {
        this.caseId = 23
        this.fragment = fragment
    }

    constructor(fragment: PaymentsConfirmationFragment) {
        this.caseId = 24
        this.fragment = fragment
    }

    constructor(fragment: PaymentsInsertCodeFragment) {
        this.caseId = 25
        this.fragment = fragment
    }

    constructor(fragment: PPagContactFragment) {
        this.caseId = 27
        this.fragment = fragment
    }

    constructor(fragment: PayFragment) {
        this.caseId = 28
        this.fragment = fragment
    }

    constructor(fragment: ReceiveFragment) {
        this.caseId = 29
        this.fragment = fragment
    }

    /**
     * Not only screens are accepted. Request, Schedule and MerchantAccount come from model
     * packages and are stored in fragment unchanged, like every other argument.
     */
    constructor(fragment: Request) {
        this.caseId = 6
        this.fragment = fragment
    }

    constructor(fragment: Schedule) {
        this.caseId = 7
        this.fragment = fragment
    }

    /**
     * An argument whose type fits more than one overload, with neither parameter type more
     * specific, makes Kotlin report an ambiguous call. An example would be one object that is both
     * a ClickTarget and a PdfLoadCallback. The caller must then cast it to one parameter type, and
     * that choice decides the code.
     */
    constructor(fragment: ClickTarget) {
        this.caseId = 14
        this.fragment = fragment
    }

    constructor(fragment: PdfLoadCallback) {
        this.caseId = 15
        this.fragment = fragment
    }

    constructor(fragment: MerchantAccount) {
        this.caseId = 5
        this.fragment = fragment
    }

    /**
     * The parameter name differs here, but the adapter still goes into fragment, under code 4.
     */
    constructor(adapter: ContactAccountsAdapter) {
        this.caseId = 4
        this.fragment = adapter
    }

    constructor(fragment: ClickHost) {
        this.caseId = 26
        this.fragment = fragment
    }

    override fun onClick(view: View) {
    }
}
