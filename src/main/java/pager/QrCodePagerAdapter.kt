/*
 * Any position other than 0 gives the scan page. FragmentPagerAdapter calls getItem only when the
 * FragmentManager holds no fragment for that page yet. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page is resumed.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.navigation.QrCodeReceiveFragment
import com.eltevik.app.cobranca.fragments.qr_code.QrCodeScanFragment

/**
 * The two tabs of QrCodeActivity: page 0 shows the account's QR code to receive, page 1 scans
 * another account's code to transfer.
 */
class QrCodePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) QrCodeReceiveFragment() else QrCodeScanFragment()
}
