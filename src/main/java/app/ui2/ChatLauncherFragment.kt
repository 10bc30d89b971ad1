/*
 * Inflates the launcher layout and wires one SimulationClickListener, built with this fragment, to
 * both the icon and the root view, so a tap on either starts the chat.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.cobranca.base.LocationFragment
import app.navigation.SimulationClickListener
import com.eltevik.app.cobranca.R

/**
 * The support chat's entry: an icon with its label. A tap goes through SimulationClickListener 3,
 * which opens ChatActivity.
 */
class ChatLauncherFragment : LocationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_chat_launcher, container, false)
        val launcher = SimulationClickListener(this)
        view.findViewById<ImageView>(R.id.img_chat).setOnClickListener(launcher)
        view.setOnClickListener(launcher)
        return view
    }
}
