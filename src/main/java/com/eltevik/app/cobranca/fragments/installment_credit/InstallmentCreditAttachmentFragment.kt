/*
 * Shows the installment-credit attachment screen for the draft named by the `draftId` navigation
 * argument. On a rooted device it only shows an alert. Otherwise it shows progress and
 * asynchronously requests the `INSTALLMENT_CREDIT` attachment list, passing the reply to
 * `AttachmentListCallback` with this fragment. The proceed button and the back override are wired
 * in both cases, and back always leads to the professional-data screen.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import app.installment.credit.AttachmentListCallback
import app.installment.credit.InstallmentCreditAttachmentFragmentArgs
import network.AuthInterceptor
import app.account.listener.ActionClickListener
import app.account.listener.BundleFactory
import app.cobranca.model.Draft
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import security.RootDetector
import app.cobranca.viewmodel.AttachmentFragment
import java.util.concurrent.TimeUnit

class InstallmentCreditAttachmentFragment : LocationFragment() {

    /**
     * Assigned first thing in `onViewCreated`; the back handler reads it, so the handler cannot
     * run before it is set.
     */
    lateinit var mDraft: Draft
    private val navArgs : InstallmentCreditAttachmentFragmentArgs by navArgs()

    var viewModel: AttachmentFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both `!!` throw `NullPointerException` if the database is unset or no draft has this id,
        // and the screen then fails to build.
        mDraft = MyApplication.database!!.draftDao().getById(navArgs.draftId)!!

        // On a rooted device no request is sent and no progress is shown, but the button and back
        // handler below are still attached.
        if (RootDetector(activity).isRooted()) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar",
                activity
            )
        } else {
            showProgress(activity)

            // A new client is built on each view creation, with `AuthInterceptor` applied to every
            // request, a 10 s connect timeout and a 60 s read timeout.
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(activity))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()

            val call = RetrofitFactory.create(
                BaseUrlProvider.get("https://application-api.lender.example/v4/"),
                client,
                BaseAPI::class.java
            ).getAttachmentsList("INSTALLMENT_CREDIT")
            // `enqueue` returns at once, and the callback handles the reply on this fragment
            // later.
            call.enqueue(AttachmentListCallback(this))
        }

        requireView().findViewById<Button>(R.id.btn_proceed).setOnClickListener(
            ActionClickListener(this))

        // Owned by this fragment's view lifecycle, and enabled from the
        // start, so it replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The id is read when back is pressed, from the draft loaded in `onViewCreated`.
                val draftId = mDraft.draftId
                val navController = NavHostFragment.findNavController(this@InstallmentCreditAttachmentFragment)

                // `isConfirmation` is passed as false, and the third argument is null, so no
                // `NavOptions` are applied.
                navController.navigate(
                    R.id.action_installmentCreditAttachmentFragment_to_installmentCreditProfessionalFragment,
                    BundleFactory.createBundle(
                        "draftId", draftId,
                        "isConfirmation", false
                    ),
                    null
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_installment_credit_attachment, container, false)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
