/*
 * Routes chat title-bar clicks by index. defaultIndex opens a confirmation dialog whose answer
 * goes to ChatConversationListener, and any other index finishes the hosting activity at once.
 */
package app.ui2

import android.view.View
import dialogs.ChatEvents

class ChatToolbarClickListener(
    private val owner: ChatFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (index) {

            ChatFragment.defaultIndex -> {
                val inner = owner
                ChatEvents.showConfirmDialog(inner.activity, "Oops!", "Tem certeza que deseja sair do chat?", "Ok", "Cancelar", ChatConversationListener(inner))
            }
            else -> {
                val inner = owner
                inner.requireActivity().finish()
            }
        }
    }
}
