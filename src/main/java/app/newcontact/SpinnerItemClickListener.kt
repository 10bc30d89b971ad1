/*
 * Records a spinner selection on the hosting TransferActivity; action 0 stores a type index and
 * refreshes the form, and every other action stores a status index.
 */
package app.newcontact

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment

class SpinnerItemClickListener(private val fragment:TransferBankAccountFormFragment, private val action: Int):AdapterView.OnItemClickListener{
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {

        when (action)
        {
            // The type position also changes which account type fields the fragment shows, so the
            // view is refreshed.
            0 ->{
                (fragment.requireActivity() as TransferActivity).selectedTypeIndex = position
                fragment.updateAccountTypeVisibility()
            }
            else ->{
                (fragment.requireActivity() as TransferActivity).selectedStatusIndex = position
            }
        }
    }
}
