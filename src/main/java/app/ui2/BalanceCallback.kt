/*
 * Builds the balance pager of a UserInfoFragment once the balance request succeeds. It copies the
 * available and blocked balance, the sale count and amount, and the receivable text into the
 * Bundle arguments of three toolbar fragments. It then attaches a TabPagerAdapter and a page
 * indicator, and drops the pages whose feature flag is off. Last, it marks the owner expanded and
 * shows the expanded group. UserInfoClickListener shows progress before enqueueing this callback,
 * and every ending path here dismisses it.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.account.model.ErrorBody
import api.ApiCallback
import features.FeatureFlags
import app.ui.pager.TabPagerAdapter
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import payments.balance.BalanceResponse
import retrofit2.Call

class BalanceCallback(
    owner: UserInfoFragment
) : ApiCallback<BalanceResponse>() {

    private val owner: UserInfoFragment = owner

    override fun onSuccess(o: BalanceResponse?) {

        val result: BalanceResponse = o as BalanceResponse

        // The payload, the inner transactionsAmount and availableBalance are asserted non-null. If
        // any is missing, a NullPointerException stops the method before the pager is built.
        val payload = result.payload!!

        val amounts = payload.amounts
        val transactions = payload.transactionsAmount?.transactionsAmount!!

        val list = ArrayList<Fragment>()

        val availableBalance = amounts?.availableBalance!!
        // No safe call is needed on amounts here, because the !! on the line above has already
        // proven it non-null.
        val pendingBalance = amounts.blockedBalance

        val userInfoNoHeaderToolbarFragment: Fragment = UserInfoToolbarFragment()
        val userInfoArgs = Bundle()
        userInfoArgs.putDouble("available_balance", availableBalance)
        userInfoArgs.putDouble("pending_balance", pendingBalance)
        userInfoNoHeaderToolbarFragment.arguments = userInfoArgs

        val sellsToolbarFragment: Fragment = SalesToolbarFragment()
        val sellsArgs = Bundle()
        sellsArgs.putInt("sells", transactions.total)
        sellsArgs.putString("total_amount", transactions.amount)
        sellsToolbarFragment.arguments = sellsArgs

        // If receivable is missing, the argument is stored as null and the page reads back null.
        val receivable = payload.receivable?.receivable
        val receivableToolbarFragment: Fragment = ReceivablesToolbarFragment()
        val receivableArgs = Bundle()
        receivableArgs.putString("receivable", receivable)
        receivableToolbarFragment.arguments = receivableArgs

        list.add(userInfoNoHeaderToolbarFragment)
        list.add(sellsToolbarFragment)
        list.add(receivableToolbarFragment)

        // The same list object is handed to the adapter. The removals below edit it after it is
        // attached, then call notifyDataSetChanged.
        val adapter = TabPagerAdapter(owner.childFragmentManager, list)
        owner.binding.viewPager.adapter = adapter
        // A limit of 2 around page 0 keeps all three pages created at once.
        owner.binding.viewPager.offscreenPageLimit = 2
        owner.binding.viewPagerIndicator.attachToPager(owner.binding.viewPager, ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher())

        // Drop the pages whose feature is disabled
        if (!FeatureFlags.isBalanceEnabled(owner.requireContext())) {
            // Pages are removed by identity, not by index, so one removal does not shift which
            // fragment the next one targets. For example, with balance and sells disabled, only
            // the receivable page is left.
            list.remove(userInfoNoHeaderToolbarFragment)
            adapter.notifyDataSetChanged()
        }
        if (!FeatureFlags.isSellsEnabled(owner.requireContext())) {
            list.remove(sellsToolbarFragment)
            adapter.notifyDataSetChanged()
        }
        if (!FeatureFlags.isReceivableEnabled(owner.requireContext())) {
            list.remove(receivableToolbarFragment)
            adapter.notifyDataSetChanged()
        }

        // The expand button is hidden only when no page is left
        if (!FeatureFlags.isBalanceEnabled(owner.requireContext())
            && !FeatureFlags.isSellsEnabled(owner.requireContext())
            && !FeatureFlags.isReceivableEnabled(owner.requireContext())) {
            // All three flags are read again here. The button hides only when every page was
            // removed.
            owner.binding.imgExpand.visibility = View.GONE
        } else {
            owner.binding.imgExpand.visibility = View.VISIBLE
        }

        // Setting expanded makes the next tap on imgExpand collapse the panel instead of fetching
        // again.
        owner.expanded = true
        owner.binding.groupExpand.visibility = View.VISIBLE
        owner.binding.imgExpand.setImageDrawable(owner.requireContext().getDrawable(R.drawable.ic_expand_less_black_24dp))
        AppUtils.dismissProgress(owner.requireActivity())
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(owner.requireActivity())
        AppUtils.showAlertWithButton(owner.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<BalanceResponse>, t: Throwable) {
        AppUtils.dismissProgress(owner.requireActivity())
        AppUtils.showAlertWithButton(owner.requireActivity(), "Oops!", t.message, "Ok")
    }
}
