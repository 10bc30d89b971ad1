/*
 * Looks up a user by CPF once the masked input reaches full length. A second text watcher, added
 * after the mask watcher, sends the lookup through UserManagementApi, and UserLoadCallback
 * receives the result. On a rooted device the lookup is replaced by an alert. The add button goes
 * to SimulationClickListener.
 */
package com.eltevik.app.cobranca.fragments.users_management

import security.RootDetector
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import network.AuthInterceptor
import app.navigation.SimulationClickListener
import okhttp3.OkHttpClient
import app.users.UserLoadCallback
import app.util.MaskedInputWatcher
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.usermanagement.ProfileAdapter
import app.databinding.UserInfoBinding
import app.cobranca.base.LocationFragment
import java.util.concurrent.TimeUnit

class AddUserFragment : LocationFragment() {

    lateinit var binding: UserInfoBinding
    lateinit var profileAdapter: ProfileAdapter
    /**
     * Never assigned in this fragment.
     */
    var cpf: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserInfoBinding.inflate(inflater)
        // Added before the lookup watcher, so the lookup watcher is notified after the mask
        // watcher.
        binding.cpfInput.addTextChangedListener(MaskedInputWatcher(2, binding.cpfInput))
        binding.cpfInput.addTextChangedListener(object : TextWatcher {
            // Toggles on each full-length text event, so only every other event at 14 characters
            // triggers a lookup; the next one just resets the flag.
            var isLoading = false

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val leng = s.toString()
                // 14 characters matches the formatted pattern 000.000.000-00, which is 11 digits
                // plus 3 separators.
                if (leng.length == 14) { //Tamanho do CPF
                    if (!isLoading) {
                        // Set even when the device turns out to be rooted, so the next full-length
                        // event only clears the flag.
                        isLoading = true
                        // Reads the field directly; it holds the same text as s at this point.
                        val typedCpf = binding.cpfInput.text.toString()
                        if (RootDetector(requireActivity()).isRooted()) {
                            showAlert(
                                "Oops",
                                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                                "Ok", requireActivity()
                            )
                        } else {
                            // Each qualifying event builds a fresh client and service, with a 10 s
                            // connect timeout and a 60 s read timeout.
                            showProgress(requireActivity())
                            RetrofitFactory.create(
                                BaseUrlProvider.forUrl("https://application-api.example/v4/"),
                                OkHttpClient.Builder()
                                    .addInterceptor(AuthInterceptor(requireContext()))
                                    .readTimeout(60L, TimeUnit.SECONDS)
                                    .connectTimeout(10L, TimeUnit.SECONDS)
                                    .build(),
                                UserManagementApi::class.java
                            ).getUserByCpf(typedCpf)
                                .enqueue(UserLoadCallback(this@AddUserFragment))
                        }
                    } else {
                        isLoading = false
                    }
                }
            }
        })


        binding.addButton.setOnClickListener(
            SimulationClickListener(this)
        )
        return binding.root
    }
}
