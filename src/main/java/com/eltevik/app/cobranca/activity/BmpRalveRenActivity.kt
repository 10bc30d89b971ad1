package com.eltevik.app.cobranca.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseActivity2
import base.TitleBar
import com.eltevik.app.cobranca.R

class BmpRalveRenActivity : BaseActivity2() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button follows the same path as system back, and the event is
                // consumed.
                backDispatcher.onBackPressed()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bmp_account_evolution)

        val actionBar = titleBar()

        // With no title bar, the activity keeps its default appearance.
        actionBar?.let {
            it.setDisplayHomeAsUp(true)

            it.setHomeIndicator(resources.getDrawable(R.drawable.ic_baseline_arrow_back_24))
            val customView: View = layoutInflater.inflate(R.layout.action_bar_base, null)
            val params = TitleBar.Params(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )

            // The inflated layout must contain txv_title as a TextView, or this cast throws.
            val lblTitle = customView.findViewById<View>(R.id.txv_title) as TextView
            lblTitle.text = it.titleText()

            it.setCustomContent(customView, params)
            it.setShowCustomContent(true)
            // The stock title is hidden, so the custom label showing titleText is the only visible
            // title.
            it.setShowTitle(false)
            it.setBarBackground(ColorDrawable(resources.getColor(R.color.matterhorn)))
        }
    }
}
