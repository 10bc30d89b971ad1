/*
 * Shows a list of attachment slots and lets the user fill each one from the camera or from a
 * document picker, then either keeps the chosen files in the list or sends them at once. The
 * factory methods pack the settings into arguments, onViewCreated reads them back and builds the
 * adapter, and a slot's add button opens a dialog whose AttachmentOptionListener records the slot
 * in selectedIndex and starts an activity. onActivityResult then puts the returned files into that
 * slot or, in auto-send mode, hands their paths to requestLocation. sendAttachments starts a bulk
 * send and counts the slots that hold files in pendingCount.
 */
package app.cobranca.viewmodel

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentAdapter
import app.attachment.FileAdapter
import app.attachment.model.Attachment
import app.attachment.model.AttachmentLocation
import app.callback.ActionDispatcher
import app.callbacks.MultiCallback
import app.cobranca.base.LocationFragment
import app.forms.AttachmentAction
import app.util.AppUtils
import app.util.FileUtils
import security.RootDetector
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.photos.CameraActivity
import java.io.File

class AttachmentFragment : LocationFragment() {
    /**
     * Filled from the fragment arguments in onViewCreated, like the fields below; transactionId,
     * buyerId and attachmentType are also handed to AttachmentAdapter.
     */
    var transactionId: String? = null

    var buyerId: String? = null

    var attachmentType: String? = null
    var propositionId: String? = null

    /**
     * One entry per slot, read from the "attachment_list" argument; each entry's locations list is
     * edited in place when files are added or removed, so it must be non-null.
     */
    lateinit var attachmentsData: ArrayList<Attachment>

    var establishmentId: String? = null

    /**
     * The slot that onActivityResult fills; it is set before the camera or picker starts and is 0
     * until then.
     */
    var selectedIndex: Int = DEFAULT_INDEX

    /**
     * Assigned only in setupRecycler, and only when an activity is attached.
     */
    lateinit var attachmentAdapter: AttachmentAdapter

    var isDetail = false

    /**
     * Number of filled slots still waiting for a successful upload; sendAttachments sets it and
     * CountingUploadCallback decreases it.
     */
    var pendingCount = 0

    /**
     * When true, the files picked in onActivityResult are sent at once instead of being added to
     * the list.
     */
    var isAutoSend = false

    companion object AttachmentFragmentFactory {

        const val DEFAULT_INDEX = 0

        /**
         * Builds the fragment for a transaction's attachments; the is_auto_send argument takes the
         * value of isDetail.
         */
        @JvmStatic
        fun newInstance(
                attachmentType: String?,
                transactionId: String?,
                propositionId: String?,
                buyerId: String?,
                attachments: ArrayList<Attachment>,
                isDetail: Boolean
        ) = AttachmentFragment().apply {
            arguments = Bundle().apply {
                putString("attachment_type", attachmentType)
                putString("transaction_id", transactionId)
                putString("proposition_id", propositionId)
                putString("buyer_id", buyerId)
                putParcelableArrayList("attachment_list", attachments)
                putBoolean("is_detail", isDetail)
                putBoolean("is_auto_send", isDetail)
            }
        }

        /**
         * Carries only the slots and their type, so the ids read back as null and both flags as
         * false.
         */
        @JvmStatic
        fun newTypeInstance(attachments: ArrayList<Attachment>, attachmentType: String?) =
                AttachmentFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("attachment_list", attachments)
                        putString("attachment_type", attachmentType)
                    }
                }

        /**
         * Used for an establishment: the transaction ids stay null and is_detail reads back as
         * false, so onViewCreated always shows the list.
         */
        @JvmStatic
        fun newEstablishmentInstance(
                establishmentId: String?,
                attachments: ArrayList<Attachment>,
                isAutoSend: Boolean
        ) = AttachmentFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("attachment_list", attachments)
                putString("establishment_id", establishmentId)
                putBoolean("is_auto_send", isAutoSend)
            }
        }
    }

    /**
     * Request code 1 is the camera activity, which returns file names under "photo_name_list";
     * code 3 is the document picker, whose URIs are first copied into files.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // paths feeds the slot's list, and raw holds the same strings for the auto-send
            // callback.
            val paths = arrayListOf<AttachmentLocation>()
            val raw = arrayListOf<String>()

            when (requestCode) {
                1 -> {
                    data!!.getStringArrayListExtra("photo_name_list")?.let {
                        it.forEach { filename ->
                            paths.add(AttachmentLocation(filename))
                            raw.add(filename)
                        }
                    }
                }
                3 -> {
                    // A single pick comes back in data.data and several picks in clipData, one
                    // item each; for example, three chosen PDFs give three copied files and three
                    // entries.
                    if (null == data!!.clipData) {
                        val file: File = FileUtils.copyUriToFile(activity, data.data)
                        paths.add(AttachmentLocation(file.absolutePath))
                        raw.add(file.absolutePath)
                    } else {
                        for (i in 0 until data.clipData!!.itemCount) {
                            val uri = data.clipData!!.getItemAt(i).uri

                            val file: File = FileUtils.copyUriToFile(activity, uri)
                            paths.add(AttachmentLocation(file.absolutePath))
                            raw.add(file.absolutePath)
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }

            // The files go to the slot that was recorded before the activity started.
            val attachment = attachmentsData[selectedIndex]
            if (!isAutoSend) {
                attachment.locations!!.addAll(paths)
                attachmentAdapter.setAttachments(attachmentsData)
            } else {
                // The action comes from the parent fragment when there is one, otherwise from the
                // host activity.
                val callback: AttachmentAction =
                        (parentFragment as AttachmentAction? ?: requireActivity()) as AttachmentAction
                // On a rooted device an alert is shown and nothing is sent.
                val detector = RootDetector(context)
                if (detector.isRooted) {
                    showAlert(
                        "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            "Voltar",
                            activity
                    )
                } else {
                    AppUtils.showProgress(requireActivity())
                    // requestLocation receives a MultiCallback that holds this fragment, the raw
                    // paths and the action.
                    requestLocation(MultiCallback(this, raw, callback))
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_attachment, container, false)
    }

    /**
     * The fields stay unset until this runs, and a missing attachment_list throws at the !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            attachmentsData = getParcelableArrayList("attachment_list")!!
            attachmentType = getString("attachment_type")
            establishmentId = getString("establishment_id")

            transactionId = getString("transaction_id")
            propositionId = getString("proposition_id")
            buyerId = getString("buyer_id")
            isDetail = getBoolean("is_detail")
            isAutoSend = getBoolean("is_auto_send")

            // In detail mode the list is hidden unless the "CRIACAO_SIMULACAO_PROPOSTA" flag in
            // the "features" preferences is true; a missing flag counts as false.
            if (isDetail && !requireContext().getSharedPreferences(
                            "features",
                            Context.MODE_PRIVATE
                    ).getBoolean("CRIACAO_SIMULACAO_PROPOSTA", false)
            ) {
                requireView().findViewById<RecyclerView>(R.id.rcv_attachments).visibility =
                        View.GONE
                requireView().findViewById<TextView>(R.id.txv_empty).visibility = View.VISIBLE
            } else setupRecycler()
        }
    }

    /**
     * Shows the list and gives it an adapter. Its add button opens the source dialog and its
     * remove button drops one file from a slot; with no activity attached, the list's adapter is
     * set to null.
     */
    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rcv_attachments).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_empty).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rcv_attachments).adapter = activity?.let {
            attachmentAdapter = AttachmentAdapter(
                    it,
                    FileAdapter.AddClickListener { attachment ->
                        run {

                            // The slot's position, found with indexOf, is the index the dialog's
                            // listener stores in selectedIndex.
                            val index = attachmentsData.indexOf(attachment)

                            // The dialog appears only while the activity is alive; the positive
                            // button passes mode 0 (camera) and the negative button mode 1
                            // (picker).
                            if (activity != null && !requireActivity().isFinishing) {
                                AlertDialog.Builder(activity)
                                        .setTitle("Arquivo")
                                        .setMessage("Escolha de onde quer pegar esse arquivo")
                                        .setPositiveButton(
                                                "Câmera",
                                                AttachmentOptionListener(this, index, 0)
                                        )
                                        .setNegativeButton(
                                                "Galeria",
                                                AttachmentOptionListener(this, index, 1)
                                        )
                                        .show()
                            }
                        }
                    },
                    FileAdapter.RemoveClickListener { attachment, id_file ->
                        run {
                            // id_file is the file's position in the slot's locations; removing it
                            // edits that list, which is then set back and the adapter redrawn.
                            val newList =
                                    attachmentsData[attachmentsData.indexOf(attachment)].locations!!
                            newList.removeAt(id_file)
                            attachmentsData[attachmentsData.indexOf(attachment)].locations = newList
                            attachmentAdapter.setAttachments(attachmentsData)
                        }
                    },
                    buyerId,
                    transactionId,
                    attachmentType
            )
            // The adapter is given the current data before it is returned and attached to the
            // list.
            attachmentAdapter.setAttachments(attachmentsData)
            attachmentAdapter
        }
    }

    /**
     * When permissions are missing nothing starts here; onRequestPermissionsResult calls this
     * again with the same index.
     */
    fun openCamera(index: Int) {
        if (ensurePermissions(index)) {
            selectedIndex = index
            startActivityForResult(Intent(context, CameraActivity::class.java), 1)
        }
    }

    fun ensurePermissions(index: Int): Boolean {
        // Below API 23 permissions are granted at install time, so nothing is checked.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            // All three permissions are requested together with the slot index as request code,
            // and false tells the caller to wait.
            requestPermissions(
                    arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ), index
            )
            false
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>,
            grantResults: IntArray
    ) {

        // The result arrays are not read; the permissions are checked again directly. When all
        // three are granted the camera opens for the slot that asked (its index is the request
        // code), whichever option made the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera(requestCode)
        } else {
            showAlert("Oops", "Você precisa dar permissão para funcionar", "Ok", activity)
        }
    }

    /**
     * Reports through listener: (true, "") when there is nothing to send or when every upload
     * succeeds, with the counting done in CountingUploadCallback.
     */
    fun sendAttachments(listener: (Boolean, String?) -> Unit) {
        val detector = RootDetector(context)
        if (detector.isRooted) {
            showAlert(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar",
                    activity
            )
        } else if (attachmentsData.none { it.locations!!.isNotEmpty() }) {
            // No slot has a file: nothing to upload, so the send is done at once.
            listener(true, "")
        } else {
            AppUtils.showProgress(requireActivity())
            // For example, slots holding 2, 0 and 1 files give pendingCount 2: one per filled
            // slot, not one per file.
            pendingCount = attachmentsData.count { it.locations!!.isNotEmpty() }
            // The listener is passed on inside an ActionDispatcher given to requestLocation.
            requestLocation(ActionDispatcher(this, listener))
        }
    }
}
