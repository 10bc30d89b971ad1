/*
 * Lists profiles as checkboxes whose label, checked state and enabled state come from each
 * Profile. Each bind attaches a ProfileCheckedChangeListener that edits the shared profiles list.
 * The adapter keeps the RecyclerView it is attached to, so that the listener can post a full
 * refresh.
 */
package app.usermanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import usermanagement.Profile

class ProfileAdapter(val profiles: List<Profile>) :
    RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {
    /**
     * Assigned in onAttachedToRecyclerView(). Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.checkBox.text = profiles[position].getProfile()
        // The recycled holder's old listener is detached first; otherwise setting isChecked below
        // would fire it and change the profile the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = profiles[position].isActive()
        holder.checkBox.isEnabled = profiles[position].isEnable()

        holder.checkBox.setOnCheckedChangeListener(
            ProfileCheckedChangeListener(this, holder, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_function, parent, false)
        )

    override fun getItemCount(): Int = profiles.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.ckb_function)
    }
}
