/*
 * Provides a two-page pager whose pages are an amount fragment and a total-amount fragment, both
 * created once with the adapter and returned on every getItem call. setAmount pushes a cap into
 * both fragments, and a label or progress bar that is still null is skipped.
 */
package app.pager

import androidx.fragment.app.FragmentStatePagerAdapter as BaseFragmentPagerAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.installment.credit.AmountFragment
import app.installment.credit.InstallmentTotalAmountFragment
import app.util.MaskUtils

class AmountPagerAdapter(fm: FragmentManager?) : BaseFragmentPagerAdapter(fm!!, 1) {
    var amountFragment: AmountFragment =  AmountFragment()
    var resultFragment : InstallmentTotalAmountFragment = InstallmentTotalAmountFragment()

    override fun getCount(): Int {
        return 2
    }

    // Both pages are limited to a fifth of the entered amount
    fun setAmount(value : String) {
        // If MaskUtils.unmask gives "1000.50", toInt makes 1000 and the cap is 200; text that
        // cannot be parsed gives 0.
        val amount : Int = (MaskUtils.unmask(value).toDoubleOrNull() ?: 0.0).toInt() / 5
        amountFragment.maxInstallments = amount
        amountFragment.maxLabel?.text = "R$ " + amount + ",00"
        amountFragment.progressBar?.max = amount
        try {
            resultFragment.maxInstallmentValue = (MaskUtils.unmask(value).toDouble()).toInt() / 5
        } catch (e: Exception) {
            resultFragment.maxInstallmentValue = 0
        }
    }

    /**
     * getCount of 2 keeps positions at 0 and 1, and any other position reaches the !! and throws.
     */
    override fun getItem(position: Int): Fragment {
      return  when (position) {
            0 -> amountFragment
            1 -> resultFragment
            else -> null
        }!!
    }

    interface BundleHolder {
        fun restoreState(state: Bundle?)

        fun saveState(): Bundle?
    }

}
