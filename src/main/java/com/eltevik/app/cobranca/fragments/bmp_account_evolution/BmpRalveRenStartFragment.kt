/*
 * Shows the intro screen of the account evolution flow, with the action bar visible, a fixed list
 * of benefits and a button that starts the evolution. A skip link is offered only when the session
 * says evolving is not mandatory. Both controls share StartFragmentClickListener and are told
 * apart by its second argument.
 */
package com.eltevik.app.cobranca.fragments.bmp_account_evolution

import ralveren.StartFragmentClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.activity.BmpRalveRenActivity
import app.databinding.OnboardingBinding
import app.util.SessionPrefs

class BmpRalveRenStartFragment : LocationFragment() {

    lateinit var binding: OnboardingBinding

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingBinding.inflate(inflater)
        val toolbar = (requireActivity() as BmpRalveRenActivity).supportActionBar
        toolbar?.show()
        binding.txvBullets.text = "• Fazer transferências \n• Realizar pagamentos de contas\n• Em breve PIX e Muito, Muito mais..."
        binding.btnEvolve.setOnClickListener(StartFragmentClickListener(this, 0))

        // When evolving is mandatory, the skip link is removed from the layout entirely (GONE),
        // leaving only the evolve button.
        if (SessionPrefs.isEvolveMandatory(requireContext())) {
            binding.txvSkip.visibility = View.GONE
        }

        else {
            binding.txvSkip.visibility = View.VISIBLE
            binding.txvSkip.setOnClickListener(StartFragmentClickListener(this, 1))
        }

        return binding.root
    }

}
