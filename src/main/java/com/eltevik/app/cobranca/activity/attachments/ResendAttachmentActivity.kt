/*
 * Shows one location of an attachment passed in the intent: a WebView for PDFs and Picasso for
 * anything else. The title, button text and click handlers are chosen by that location's status.
 * openCamera checks storage and camera permissions before starting CameraActivity with request
 * code 1. onActivityResult turns the returned photo names (code 1) or a copied file (code 3) into
 * paths and calls submitAttachments. submitAttachments either stops a rooted device or shows
 * progress and requests a location through a CallbackDispatcher that carries the attachment, the
 * paths and an action that sets RESULT_OK and finishes.
 */
package com.eltevik.app.cobranca.activity.attachments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.photos.CameraActivity
import com.squareup.picasso.Picasso

import app.attachment.model.Attachment
import app.attachment.model.AttachmentLocation
import app.callback2.CallbackDispatcher
import app.util.FileUtils
import security.RootDetector
import androidx.core.content.ContextCompat
import resend.ui.ResendClickListener

class ResendAttachmentActivity : BaseActivity() {
	/**
	 * Index into mAttachment.locations. It stays -1 until onCreate reads the "position" extra,
	 * which falls back to 0 when absent.
	 */
	private var mPosition = -1
	lateinit var mLocation: AttachmentLocation
	var transactionId: String? = null
	var buyerId: String? = null
	var attachmentType: String? = null

	/**
	 * Set only inside the intent check in onCreate, so any use before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var mAttachment: Attachment

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_resend_attachment)
		// The int passed to each ResendClickListener tells the controls apart: 0 close, 1 resend,
		// 2 back when approved, 3 download, 4 back for any other status.
		findViewById<ImageView>(R.id.img_close).setOnClickListener(ResendClickListener(this, 0))

		if (intent != null) {

			// Throws if the extra is missing or not an Attachment, if locations is null, or if the
			// position is out of range (position 2 with two locations).
			mAttachment = intent.getParcelableExtra<Parcelable>("attachment") as Attachment
			mPosition = intent.getIntExtra("position", 0)
			mLocation = mAttachment.locations!![mPosition]
			transactionId = intent.getStringExtra("transaction_id")
			buyerId = intent.getStringExtra("buyer_id")
			attachmentType = intent.getStringExtra("attachment_type")

			// Exact match only, so a mime such as "application/PDF" goes to the image branch.
			if (mLocation.mime == "application/pdf") {
				// PDFs are rendered through the Google Docs viewer
				findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
				findViewById<ImageView>(R.id.img_location).visibility = View.GONE
				findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
				findViewById<WebView>(R.id.web_view).settings.setSupportZoom(true)
				// Uri.encode escapes the location so its own "?" and "&" stay inside the url
				// parameter instead of becoming parameters of the viewer.
				findViewById<WebView>(R.id.web_view).loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(mLocation.location))
			} else {
				findViewById<WebView>(R.id.web_view).visibility = View.GONE
				findViewById<ImageView>(R.id.img_location).visibility = View.VISIBLE
				Picasso.get().load(mLocation.location).into(findViewById<ImageView>(R.id.img_location), null)
			}

			val status = mLocation.status
			if (status == "REPROVADO") {
				actionBarTitle.text = "Reenviar"
				findViewById<TextView>(R.id.txv_disapproval_motive).visibility = View.VISIBLE
				findViewById<TextView>(R.id.txv_download).visibility = View.GONE
				findViewById<TextView>(R.id.txv_disapproval_motive).text  = mLocation.reason
				findViewById<Button>(R.id.btn_resend).text = resources.getString(R.string.resend)
				// When the whole attachment is "APPROVED", the button still shows the resend text
				// but gets no listener.
				if (mAttachment.status != "APPROVED") {
					findViewById<Button>(R.id.btn_resend).setOnClickListener(ResendClickListener(this, 1))
				}
			} else if (status == "APROVADO") {
				actionBarTitle.text = "Visualizar"
				findViewById<Button>(R.id.btn_resend).text = resources.getString(R.string.back)
				findViewById<Button>(R.id.btn_resend).setOnClickListener(ResendClickListener(this, 2))
				findViewById<TextView>(R.id.txv_download).visibility = View.VISIBLE
				findViewById<TextView>(R.id.txv_download).setOnClickListener(ResendClickListener(this, 3))
			} else {
				actionBarTitle.text = "Visualizar"
				findViewById<Button>(R.id.btn_resend).text = resources.getString(R.string.back)
				findViewById<Button>(R.id.btn_resend).setOnClickListener(ResendClickListener(this, 4))
				findViewById<TextView>(R.id.txv_download).visibility = View.GONE
			}
		}
	}

	/**
	 * Does nothing while a permission is missing; onRequestPermissionsResult calls this again once
	 * all three are granted.
	 */
	fun openCamera() {
		if (checkOrRequestPermissions()) {
			val intent = Intent(this, CameraActivity::class.java)
			intent.putExtra("is_single_image", true)
			startActivityForResult(intent, 1)
		}
	}

	fun checkOrRequestPermissions(): Boolean {
		// Below API 23, permissions are granted at install, so the method returns true without
		// checking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

				requestPermissions(arrayOf(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA),
						1
				)
				return false
			}
		}
		return true
	}

	fun submitAttachments(attachment: Attachment, filenames: List<String>, onDone: (Any?) -> Unit) {

		// On a rooted device only the alert appears and onDone never runs.
		if (RootDetector(this).isRooted()) {
			showAlertWithButton("Oops",
					"Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT" +
							" e não podemos prosseguir!",
					"Voltar")
		} else {
			showProgress(this)
			requestLocation(CallbackDispatcher(this, attachment, filenames, onDone))
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// A cancelled or failed result is only forwarded to super.
		if (resultCode == Activity.RESULT_OK) {
			val attachments = ArrayList<AttachmentLocation>()
			val filenames = ArrayList<String>()
			when (requestCode) {
				1 -> {
					// get files names from intent
					val photos = data!!.getStringArrayListExtra("photo_name_list")
					if (photos != null) {
						for (photo_name in photos) {
							attachments.add(AttachmentLocation(photo_name))
							filenames.add(photo_name)
						}
					}
					submitAttachments(mAttachment, filenames) {
						setResult(Activity.RESULT_OK)
						finish()
					}
				}

				3 -> {
					// Copies the content behind the returned URI into a local file and submits
					// that file's absolute path.
					val filePath = FileUtils.copyUriToFile(this, data!!.data).absolutePath
					attachments.add(AttachmentLocation(filePath))
					filenames.add(filePath)
					submitAttachments(mAttachment, filenames) {
						setResult(Activity.RESULT_OK)
						finish()
					}
				}

				else -> super.onActivityResult(requestCode, resultCode, data)
			}

			// Runs right after submitAttachments has only started its work, so the new locations
			// are appended locally before submission finishes. Unhandled request codes add
			// nothing.
			mAttachment.locations!!.addAll(attachments)
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}


	/**
	 * Rechecks the live grant state instead of reading grantResults, so permissions granted
	 * earlier also count.
	 */
	override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openCamera()
		} else {
			showAlertWithButton("Oops", "Você precisa dar permissão para funcionar", "Ok")
		}
	}

	companion object {
		const val DEFAULT_INT3 = 0
	}
}
