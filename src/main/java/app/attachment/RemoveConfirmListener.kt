package app.attachment

import dialogs.ChatEvents

class RemoveConfirmListener(
    private val adapter: FileAdapter,
    private val holder: FileAdapter.FileViewHolder
) : ChatEvents.Listener {

    /**
     * Subtracts one because cell 0 is the add/share action, which turns the adapter position into
     * an index into attachment.locations.
     */
    override fun onConfirm()
        = adapter.removeListener.callback(adapter.attachment, holder.adapterPosition - 1)

    override fun onCancel() {}
}
