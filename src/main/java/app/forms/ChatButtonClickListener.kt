/*
 * Handles the two chat buttons, chosen by the onClick value. A value of 0 sends the typed message,
 * and any other value opens a dialog for picking a file source.
 */
package app.forms

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity

internal class ChatButtonClickListener(private val chatActivity: ChatActivity, private val onClick: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(onClick){
            0 -> {
                // An empty field sends nothing; after sending, the field is cleared so the same
                // text is not sent twice.
                if (chatActivity.findViewById<EditText>(R.id.edt_message).text.isNotEmpty()) {
                    chatActivity.sendMessage(chatActivity.findViewById<EditText>(R.id.edt_message).text.toString())
                    chatActivity.findViewById<EditText>(R.id.edt_message).text.clear()
                }
            }
            else -> {
                if (!chatActivity.isFinishing) {
                    val dialog = AlertDialog.Builder(chatActivity)
                    dialog.setTitle("Arquivo")
                    dialog.setMessage("Escolha de onde quer pegar esse arquivo")
                    // The positive button maps to mode 0 and the negative one to mode 1 of
                    // ChatDialogClickListener.
                    dialog.setPositiveButton("Câmera", ChatDialogClickListener(chatActivity, 0))
                    dialog.setNegativeButton("Galeria", ChatDialogClickListener(chatActivity, 1))
                    dialog.create().show()
                }
            }
        }
    }
}
