/*
 * Screen that, when started with an intent, reads the attachment type, transaction id and buyer id
 * from its extras. It then either blocks a rooted device with an alert, or shows progress and asks
 * the API service for the attachment list of that type, handing the reply to
 * AttachmentsLoadCallback. Clicks on the proceed button go to ActivityClickListener.
 */
package com.eltevik.app.cobranca.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.eltevik.app.cobranca.R

import security.RootDetector
import api.ApiClient
import app.cobranca.viewmodel.AttachmentFragment
import app.forms.ActivityClickListener
import app.forms.AttachmentsLoadCallback

class TransactionAttachmentsActivity : BaseActivity() {
	var apiHelper: ApiClient? = null
	var loadingDialog: AttachmentFragment? = null
	var isLoading = false
	var buyerId: String? = null

	var attachmentType: String? = null
	
	var transactionId: String? = null

	override fun onBackPressed() {
		// super is not called. This screen closes only because FLAG_ACTIVITY_CLEAR_TOP finishes
		// every activity above an already running DashboardActivity in the task.
		SessionManager.reset()
		val intent = Intent(this@TransactionAttachmentsActivity, DashboardActivity::class.java)
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
		startActivity(intent)
	}
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_transaction_attachments)
		apiHelper = ApiClient(this)
		val proceedbutton = findViewById<View>(R.id.proceed_button) as Button
		
		if (intent != null) {
			attachmentType = intent.extras?.getString("attachment_type")
			transactionId = intent.extras?.getString("transaction_id")
			buyerId = intent.extras?.getString("buyer_id")

			if (RootDetector(this).isRooted()) {
				showAlertWithButton("Oops",
						"Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT" +
								" e não podemos prosseguir!", "Voltar")
			} else {
				showProgress(this)
				// The request runs asynchronously, and the callback receives this activity, so the
				// ids read from the extras are already set when it runs.
				apiHelper!!.createService().getAttachmentsList(attachmentType)
						.enqueue(AttachmentsLoadCallback(this))
			}
		}

		findViewById<Button>(R.id.proceed_button).setOnClickListener(ActivityClickListener(this))
	}
}
