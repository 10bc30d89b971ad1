/*
 * Reacts to the outcome of sending an attachment on TransactionAttachmentsActivity. On success it
 * shows a congratulation image alert whose text and AttachmentsClickListener index depend on the
 * activity's attachmentType. On failure it shows an error alert naming the attachment and marks
 * the activity as loading. Nothing happens while the activity is already loading.
 */
package app.forms

import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity

/**
 * Implemented as a two-argument function so it can be passed where a (Boolean, String?) -> Unit
 * callback is expected.
 */
internal class AttachmentSendHandler(private val activity: TransactionAttachmentsActivity) :
    Function2<Boolean, String?, Unit> {
    override fun invoke(v: Boolean, attachmentName: String?) {
        if (activity.isLoading) {
            return
        }

        if (v) {
            // Each known type gets its own index, 0, 3, 1 or 2; an attachment type matching none
            // of the four strings shows no alert.
            when (activity.attachmentType) {
                "PAYMENT_SLIP" ->
                    activity.showImageAlert(
                        "PARABÉNS",
                        "Seus boletos foram\nemitidos com sucesso!",
                        AttachmentsClickListener(
                            activity,
                            0,
                        ),
                    )

                "CREDIT_CARD" ->
                    activity.showImageAlert(
                        "PARABÉNS",
                        "Sua proposta foi enviada com sucesso",
                        AttachmentsClickListener(
                            activity,
                            3,
                        ),
                    )

                "CONSIGNED_LOAN" ->
                    activity.showImageAlert(
                        "PARABÉNS",
                        "Sua proposta foi enviada \n" +
                            "com sucesso!\n\n" +
                            "Iremos trabalhar para conseguir \n" +
                            "a aprovação. \n\n" +
                            "Nossa equipe poderá solicitar novas \n" +
                            "informações e/ou documentos para \n" +
                            "conseguir defender a aprovação \n" +
                            "junto às financeiras.",
                        AttachmentsClickListener(
                            activity,
                            1,
                        ),
                    )

                "INSTALLMENT_CREDIT" ->
                    activity.showImageAlert(
                        "PARABÉNS",
                        "Sua proposta foi enviada",
                        AttachmentsClickListener(
                            activity,
                            2,
                        ),
                    )
            }
        } else {
            // Setting isLoading makes every later call return at the top, so after the first
            // failure this handler shows no further success or error alert.
            activity.isLoading = true
            activity.showAlert(
                "Oops",
                "Erro ao enviar o anexo $attachmentName",
            )
        }
    }
}
