/*
 * binding is lateinit, so it must be assigned before it is first read, or Kotlin throws.
 * isBalanceVisible starts false, so the panel begins closed.
 */
package app.balance

import androidx.fragment.app.Fragment
import app.databinding.ToolbarBalanceBinding

/**
 * The user-info toolbar with a balance panel (layout fragment_user_info_toolbar, ToolbarBalanceBinding). Its expand
 * icon goes through MultiClickListener 19: an open panel closes, a closed one fetches the balance, which
 * SummaryCallback shows and opens.
 */
open class BundleHolder : Fragment() {

    lateinit var binding: ToolbarBalanceBinding

    /**
     * true while the balance panel is open.
     */
    var isBalanceVisible = false
}
