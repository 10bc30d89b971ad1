/*
 * Applies a checkbox toggle to the shared profiles list. Checking Master makes every profile
 * active and disables all the others. Unchecking Master makes every profile inactive and enabled,
 * and in both cases a full refresh then redraws the boxes. Toggling any other profile sets only
 * that profile's active flag.
 */
package app.usermanagement

import android.widget.CompoundButton

class ProfileCheckedChangeListener(
    private val adapter: ProfileAdapter,
    private val holder: ProfileAdapter.ProfileViewHolder,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val adapterPosition = holder.adapterPosition
        val profileName = adapter.profiles[position].getProfile()!!

        if (profileName == "Master") {
            adapter.profiles.forEach { profile ->
                when {
                    isChecked -> {
                        profile.setActive(true)
                        if (profile.getProfile() != "Master") profile.setEnable(false)
                    }
                    else -> {
                        if (profile.getProfile() == "Master") profile.setActive(false)
                        profile.setActive(false)
                        profile.setEnable(true)
                    }
                }
            }
            // The refresh is posted, so it runs after this change callback returns rather than
            // redrawing rows from inside it.
            adapter.recyclerView.post(Runnable { adapter.notifyDataSetChanged() })
        } else {
            // Non-Master toggles write at holder.adapterPosition, while the name above is read at the captured
            // position.
            adapter.profiles[adapterPosition].setActive(isChecked)
        }
    }
}
