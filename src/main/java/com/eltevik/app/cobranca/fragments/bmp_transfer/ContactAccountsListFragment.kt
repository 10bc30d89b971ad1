/*
 * Builds step 2 of a transfer for a contact taken from the arguments, with a header using the host
 * activity's transfer note and the contact's nickname. Unless the root check reports a problem, it
 * shows a progress indicator and asks the transfer API for that contact's accounts. The reply is
 * handed to ContactAccountsCallback together with this fragment, so the list is filled outside
 * this class.
 */
package com.eltevik.app.cobranca.fragments.bmp_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import app.databinding.TransferListBinding
import network.AuthInterceptor
import app.newcontact.ContactAccountsCallback
import okhttp3.OkHttpClient
import app.util.AppUtils
import java.util.concurrent.TimeUnit

class ContactAccountsListFragment : LocationFragment() {

    var binding: TransferListBinding? = null
    var contact: Contact? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_accounts_list, null, false)
        contact = arguments?.getSerializable("contact") as Contact?

        val header = "Transferir ${(requireActivity() as TransferActivity).transferNote}" +
            "\nPara qual conta você quer transferir?"

        // The header shows 66 as step 2 of 3.
        binding!!.wdgHeader.setHeader("etapa 2 de 3", 66, header)
        binding!!.txvName.text = contact?.nickName

        // The network call is made only when checkRootAndAlert returns false. Otherwise the screen
        // shows just the header and the nickname.
        if (!AppUtils.checkRootAndAlert(requireActivity())) {
            AppUtils.showProgress(requireActivity())

            val context = requireActivity()
            // A new client is built on every view creation, with the auth interceptor attached, a
            // 10-second connect timeout and a 60-second read timeout.
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(AuthInterceptor(context))
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
            val client = clientBuilder.build()

            // The "contact" argument is required here, because contact!!.id throws when it is
            // absent.
            RetrofitFactory
                .create(BaseUrlProvider.toBaseUrl("https://application-api.example/v4/"), client, TransferApi::class.java)
                .getContactAccounts(contact!!.id)
                .enqueue(ContactAccountsCallback(this))
        }

        return binding!!.root
    }
}
