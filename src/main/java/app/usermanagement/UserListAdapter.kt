/*
 * Shows each user as a row with the name, the active profile names and a status switch. Each bind
 * attaches fresh listeners for that position, which send status changes or open editing. A null
 * users list shows as an empty list, and UserStatusListener writes status changes back into the
 * list.
 */
package app.usermanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.user_management.User

class UserListAdapter(
    val context: Context,
    val users: MutableList<User>?
) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.userNameView.text = users?.get(position)?.name

        var textFunctions = ""

        users?.get(position)?.profiles?.let { profiles ->
            for (i in profiles) {
                if (i.isActive()) {
                    // Active profiles are joined with commas: active A, inactive B and active C
                    // give "A, C". If no profile is active, the text stays empty.
                    if (textFunctions.isEmpty()) textFunctions = "${i.getProfile()}"
                    else textFunctions += ", ${i.getProfile()}"
                }

            }
        }
        holder.functionsView.text = textFunctions
        // Detach the listener of a recycled row so setting the state does not send an update
        holder.statusSwitch.setOnCheckedChangeListener(null)
        // Only the exact status "ATIVO" checks the switch. A null user or any other status leaves
        // it off.
        holder.statusSwitch.isChecked = users?.get(position)?.status == "ATIVO"
        holder.statusSwitch.setOnCheckedChangeListener(UserStatusListener(this, position))
        // The name view passes 0 and the functions view passes 1 as the third argument. Both use
        // the same listener type for this position.
        holder.userNameView.setOnClickListener(EditUserClickListener(this, position, 0))
        holder.functionsView.setOnClickListener(EditUserClickListener(this, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_users_mamagement, parent, false)
        return UserViewHolder(view)
    }

    override fun getItemCount(): Int {
        return users?.size ?: 0
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userNameView: TextView = itemView.findViewById(R.id.txv_user_name)
        val functionsView: TextView = itemView.findViewById(R.id.txv_functions)
        val statusSwitch: SwitchCompat = itemView.findViewById(R.id.tgb_status)
    }
}
