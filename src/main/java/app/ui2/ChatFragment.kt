/*
 * Draws the chat title bar, wiring its close and minimize buttons to ChatToolbarClickListener by
 * index, and turns off the activity's up arrow. The hosting activity must be a BaseActivity with a
 * support action bar, or the cast or the !! fails.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import app.databinding.TitleBarBinding
import com.eltevik.app.cobranca.activity.BaseActivity

class ChatFragment : LocationFragment() {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var binding: TitleBarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = TitleBarBinding.inflate(inflater)

        binding.txvTitle.text = "Chat"

        // Index 0 equals defaultIndex and asks for confirmation before leaving. Index 1 falls to
        // the branch that finishes the activity.
        binding.imgClose.setOnClickListener(ChatToolbarClickListener(this, 0))
        binding.imgMinimize.setOnClickListener(ChatToolbarClickListener(this, 1))

        (requireActivity() as BaseActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        return binding.root
    }
}
