/*
 * Answers yes-or-no questions about the signed-in account from two private SharedPreferences
 * files. The public getters open the files, and the two private readers look up one boolean key.
 * Every public check either reads a key directly or forwards to another check. The object keeps no
 * state, so each call sees the currently stored value and needs only a Context.
 */
package features

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the flags that CustomToolbar stores after loading the user data: the "features" file
 * holds each enabled feature name as true, the "restrictions" file each restriction of the
 * account. A missing key reads as false.
 */
object FeatureFlags {

    /**
     * Public so that the code that writes the flags opens the same file; with MODE_PRIVATE only
     * this app can read it.
     */
    @JvmStatic
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("features", Context.MODE_PRIVATE)

    @JvmStatic
    fun restrictionPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)

    /**
     * Android caches SharedPreferences per file name, so a repeated check is an in-memory lookup,
     * not a file read.
     */
    private fun feature(context: Context, name: String) = prefs(context).getBoolean(name, false)

    /**
     * A stored true here means a block, so an unwritten restrictions file leaves the account
     * unrestricted.
     */
    private fun restriction(context: Context, name: String) =
        restrictionPreferences(context).getBoolean(name, false)

    // Header pages of the dashboard.
    @JvmStatic fun isBalanceEnabled(context: Context) = feature(context, "ACESSO_SALDOS")
    @JvmStatic fun isSellsEnabled(context: Context) = feature(context, "RESUMO_VENDAS")
    @JvmStatic fun isReceivableEnabled(context: Context) = feature(context, "TOTAL_A_RECEBER")

    // Pag: paying and requesting payments between accounts.
    @JvmStatic fun isPayEnabled(context: Context) = feature(context, "CRIACAO_PAGAMENTOS_PAG")
    @JvmStatic fun isReceiveEnabled(context: Context) = feature(context, "CRIACAO_SOLICITACOES_PAGAMENTOS_PAG")
    /**
     * These two only forward, so they always match isPayEnabled and isReceiveEnabled.
     */
    @JvmStatic fun hasPagPayments(context: Context) = isPayEnabled(context)
    @JvmStatic fun hasPagBills(context: Context) = isReceiveEnabled(context)

    // Scheduled transfers to the home (domicílio) account and between accounts: scheduling,
    // approving and cancelling pending ones.
    @JvmStatic fun hasHomeAccountTransfer(context: Context) = feature(context, "AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS")
    /**
     * Reads the CONTA_DOMICILIO key. hasHomeAccountTransfer above and hasScheduledBill below both
     * read the ENTRE_CONTAS key, so those two always agree with each other.
     */
    @JvmStatic fun hasScheduledTransfer(context: Context) = feature(context, "AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO")
    @JvmStatic fun hasScheduledBill(context: Context) = feature(context, "AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS")
    @JvmStatic fun isAuthorizeEnabled(context: Context) = feature(context, "APROVACAO_AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO")
    @JvmStatic fun isAuthorizeVisible(context: Context) = feature(context, "APROVACAO_AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS")
    @JvmStatic fun isCancelEnabled(context: Context) = feature(context, "CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_PENDENTE")
    @JvmStatic fun isCancelVisible(context: Context) = feature(context, "CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_PENDENTE")
    /**
     * Each of these four forwards to an approval or a cancellation check: hasScheduledPix and
     * hasScheduledTed follow the two approval keys, and hasScheduledDarf and hasScheduledDoc
     * follow the two cancellation keys.
     */
    @JvmStatic fun hasScheduledPix(context: Context) = isAuthorizeEnabled(context)
    @JvmStatic fun hasScheduledTed(context: Context) = isAuthorizeVisible(context)
    @JvmStatic fun hasScheduledDarf(context: Context) = isCancelEnabled(context)
    @JvmStatic fun hasScheduledDoc(context: Context) = isCancelVisible(context)

    // Restrictions. A bill is blocked by "restriction_bill", or when both the simple bill and
    // the bill with collection are restricted.
    @JvmStatic fun isRestrictedAccount(context: Context) = restriction(context, "restriction_pre_analyze")
    @JvmStatic fun isBillingBlocked(context: Context) = restriction(context, "restriction_bill")
    @JvmStatic fun isCardBlocked(context: Context) = restriction(context, "restriction_simple_bill")
    @JvmStatic fun isInstallmentBlocked(context: Context) = restriction(context, "restriction_charge_bill")
    @JvmStatic fun isCreditCardRestricted(context: Context) = restriction(context, "restriction_credit_card")
    /**
     * The aliases below share keys. isKeypadTerminal reads restriction_pre_analyze; isPPv4 and
     * isBillRestricted read restriction_bill; isMobileGroup and canHideBill read
     * restriction_simple_bill; isPaidAccount and shouldHideBill read restriction_charge_bill.
     */
    @JvmStatic fun isKeypadTerminal(context: Context) = isRestrictedAccount(context)
    @JvmStatic fun isPPv4(context: Context) = isBillingBlocked(context)
    @JvmStatic fun isMobileGroup(context: Context) = isCardBlocked(context)
    @JvmStatic fun isPaidAccount(context: Context) = isInstallmentBlocked(context)
    @JvmStatic fun isBillRestricted(context: Context) = isBillingBlocked(context)
    @JvmStatic fun canHideBill(context: Context) = isCardBlocked(context)
    @JvmStatic fun shouldHideBill(context: Context) = isInstallmentBlocked(context)
}
