/*
 * Shows the attachments of the logged-in profile. When the view is created, refresh fetches the
 * profile's attachment list from the application API and then hosts an AttachmentFragment built
 * from the response inside the child container. refresh is also the method this fragment exposes
 * through AttachmentAction, and the confirm button hands this fragment to an ActionClickListener.
 * On a rooted device the user gets an alert and no request is made. Each callback dismisses the
 * progress dialog before checking whether the fragment is still attached, so the dialog closes
 * even after the user has left.
 */
package com.eltevik.app.cobranca.fragments.bmp_account_evolution

import app.forms.AttachmentAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.cobranca.viewmodel.AttachmentFragment
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import app.databinding.AttachmentsBinding
import http.HttpClient
import app.concurrent.TimeoutConfig as Durations
import app.account.listener.ActionClickListener
import app.account.model.ErrorBody
import api.ApiCallback
import network.AuthInterceptor
import app.model.ListResponse
import retrofit2.Call
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import security.RootDetector
import app.util.AppUtils
import app.util.SessionPrefs
import java.util.concurrent.TimeUnit

class BmpRalveRenAttachmentsFragment : LocationFragment(), AttachmentAction {

    lateinit var binding: AttachmentsBinding
    /**
     * Set only once a fetch succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachmentsFragment: AttachmentFragment

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AttachmentsBinding.inflate(inflater)
        // The fetch starts here, so the list is requested again each time the view is recreated.
        refresh()
        binding.btnConfirm.setOnClickListener(ActionClickListener(this))
        return binding.root
    }

    override fun refresh() {

        if (RootDetector(requireContext()).isRooted) {
            AppUtils.showAlertWithButton(requireActivity(),
                "Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
        }

        else {
            AppUtils.showProgress(requireActivity())

            // The client carries the auth interceptor so the call is sent with app credentials;
            // both timeouts go through Durations.checkDuration, with 60 s read and 10 s connect as
            // inputs.
            val builder = HttpClient.Builder()
            builder.interceptors.add(AuthInterceptor(requireContext()))
            builder.readTimeout = Durations.checkDuration("timeout", 60L, TimeUnit.SECONDS)
            builder.connectTimeout = Durations.checkDuration("timeout", 10L, TimeUnit.SECONDS)
            val api = RetrofitFactory.create(BaseUrlProvider.forUrl("https://application-api.service.example/v4/"),
                HttpClient(builder), BmpRalveRenApi::class.java)

            val callback = api.getProfileAttachmentsData(
                SessionPrefs.getProfileId(requireContext()))
            // Captured now because requireActivity throws once the fragment is detached, and the
            // callback may run after that.
            val hostActivity = requireActivity()

            callback.enqueue(object : ApiCallback<ListResponse>() {

                override fun onSuccess(result: ListResponse) {
                    AppUtils.dismissProgress(hostActivity)
                    if (!isAdded) return
                    val establishmentId = SessionPrefs.getEstablishmentId(requireContext())
                    val items = result.payload
                    // Each successful refresh builds a new instance from the session's
                    // establishment id and the response payload, and adds it to the container
                    // rather than replacing an earlier one.
                    attachmentsFragment =
                        AttachmentFragment.newEstablishmentInstance(establishmentId, items, true)

                    val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                    ft.add(R.id.frm_attachments_fragment_container, attachmentsFragment)
                    ft.commit()
                }

                override fun onError(errorBody: ErrorBody) {
                    AppUtils.dismissProgress(hostActivity)
                    if (!isAdded) return
                    AppUtils.showAlertWithButton(requireActivity(),
                        "Oops!", errorBody.message(), "Voltar")
                }

                override fun onFailure(call: Call<ListResponse>, t: Throwable) {
                    AppUtils.dismissProgress(hostActivity)
                    if (!isAdded) return
                    AppUtils.showAlertWithButton(requireActivity(),
                        "Oops!", t.message, "Ok")
                }
            })
        }
    }

}
