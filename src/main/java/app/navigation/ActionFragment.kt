/*
 * Wraps one action in a fragment that shows a single button. The host creates the fragment, passes
 * the label in the arguments Bundle and assigns action. The click listener built in onCreateView
 * calls back into onActionClick, which runs whatever action holds at tap time. Because action is a
 * plain property and not an argument, a fragment the system recreates starts with the empty
 * default again.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R

/**
 * One action as a button: its label comes from the "title" argument and its work from action,
 * which the screen that adds the fragment sets. A tap goes through SimulationClickListener 0 to
 * onActionClick.
 */
class ActionFragment : LocationFragment() {

    /** Does nothing until the host sets it. */
    var action: () -> Unit = {}

    /**
     * Reads action at call time, so a host may replace it after the view is built and taps then
     * run the new one.
     */
    fun onActionClick() {
        action()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_action, container, false)
        val button = view.findViewById<Button>(R.id.btn_action)
        // With no arguments or no "title" key this sets null, which a TextView shows as empty
        // text.
        button.text = arguments?.getString("title")
        // Only the fragment itself is passed to the listener, so the label and action live here
        // and nowhere else.
        button.setOnClickListener(SimulationClickListener(this))
        return view
    }
}
