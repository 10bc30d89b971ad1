/*
 * Shows the label from the "title" argument beside an icon, and sends icon clicks to a
 * SimulationClickListener bound to this fragment.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import app.databinding.ImageTextBinding
import app.navigation.SimulationClickListener

class BasicToolbarFragment : LocationFragment() {

    companion object {
        const val defaultIndex = 0
    }

    private lateinit var binding: ImageTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is lateinit and is assigned anew on each onCreateView.
        binding = ImageTextBinding.inflate(inflater)

        // Without arguments, the label keeps the text from its layout.
        arguments?.let {
            binding.labelText.text = it.getString("title")
        }

        binding.iconImage.setOnClickListener(SimulationClickListener(this))

        return binding.root
    }
}
