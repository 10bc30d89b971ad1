/*
 * Handles a start-screen click, with the behaviour fixed by the clickAction given at construction.
 * Action 0 navigates to the form fragment. Any other value stores migration_skip as true in the
 * eltevik_key preferences and finishes the host activity.
 */
package ralveren

import android.content.Context
import android.view.View
import androidx.core.content.edit
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenStartFragment
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class StartFragmentClickListener(
    private val fragment: BmpRalveRenStartFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                NavigationHelper.findNavController(fragment)
                    .navigate(
                        R.id.action_bmpRalveRenStartFragment_to_bmpRalveRenFormFragment, null, null
                    )
            }
            else -> {
                // The core-ktx edit applies asynchronously, so finish does not wait for the write.
                fragment.requireContext()
                    .getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                    .edit { putBoolean("migration_skip", true) }
                fragment.requireActivity().finish()
            }
        }
    }
}
