/*
 * Shows an account-evolution screen whose action bar has a back arrow, a matterhorn background and
 * a custom centered label in place of the stock title. Pressing the arrow behaves like the system
 * back action.
 */
package com.eltevik.app.cobranca.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.ActionBar
import com.eltevik.app.cobranca.R

class BmpRalveRenActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Routing through the back dispatcher gives the arrow the same behaviour as system
                // back; returning true marks the item as handled.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bmp_account_evolution)

        val actionBar = supportActionBar

        // If the theme provides no action bar, this whole setup is skipped.
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)

            it.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_baseline_arrow_back_24))
            // Inflated with no parent; its layout params are applied when it is set as the custom
            // view.
            val customView: View = layoutInflater.inflate(R.layout.action_bar_base, null)
            val params = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )

            val lblTitle = customView.findViewById<View>(R.id.txv_title) as TextView
            // The bar's current title is copied into the label before the stock title is hidden.
            lblTitle.text = it.title

            it.setCustomView(customView, params)
            it.setDisplayShowCustomEnabled(true)
            // The stock title is hidden, so the custom label showing the bar title is the only visible
            // title.
            it.setDisplayShowTitleEnabled(false)
            it.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.matterhorn)))
        }
    }
}
