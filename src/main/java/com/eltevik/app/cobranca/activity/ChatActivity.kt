/*
 * Runs a live-chat screen that sends messages over a WebSocket and uploads files through a
 * Retrofit multipart call. onCreate reads the room id from shared preferences and wires the send,
 * audio and attachment controls. onResume builds and connects a fresh socket client and onPause
 * closes it, so the socket is open only while the screen is in the foreground. Pictures come back
 * through onActivityResult, either as request code 1 from openCamera or as code 3 with a content
 * URI, and reach uploadChatFile as file paths. Camera access is gated by checkPermissions, and the
 * result of its request comes back through onRequestPermissionsResult.
 */
package com.eltevik.app.cobranca.activity

import app.listeners.ChatAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import api.ApiCallback
import app.account.model.ErrorBody as ChatErrorBody
import app.chat.model.ChatMessage
import chat.ChatRequest
import com.google.gson.Gson
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.photos.CameraActivity
import com.eltevik.app.cobranca.websocket.ChatApi
import app.databinding.ChatBinding as ActivityChatBinding
import app.ui2.ChatFragment
import app.forms.ChatButtonClickListener
import app.forms.ChatSocketClient
import app.forms.ChatTouchListener
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import java.io.File
import java.net.URI
import java.text.Normalizer
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlin.random.Random
import kotlin.text.Regex
import retrofit2.Call
import org.java_websocket.client.WebSocketClient
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.OkHttpClient
import app.util.FileUtils

class ChatActivity : BaseActivity() {

    companion object {
        /**
         * Passed as the mode argument to getSharedPreferences, where 0 is Context.MODE_PRIVATE.
         */
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * Not used as-is: uploadChatFile passes it through BaseUrlProvider.from before building the
     * Retrofit service.
     */
    val apiBaseUrl = "https://support.example/api/v1/livechat/"
    /**
     * onResume passes it through BaseUrlProvider.url and chooses TLS from the scheme of the
     * resulting URI, not from this literal.
     */
    val webSocketUrl = "wss://support.example/websocket"

    lateinit var binding: ActivityChatBinding
    /**
     * Read once in onCreate and null when nothing was stored. In that case sendMessage sends a
     * null rid, and uploadChatFile throws on roomId!!.
     */
    var roomId: String? = null
    var mediaRecorder: MediaRecorder? = null
    /**
     * Replaced on every onResume and closed on every onPause. Android always calls onResume before
     * onPause, so close never meets an uninitialized property.
     */
    lateinit var webSocketClient: WebSocketClient
    lateinit var adapter: ChatAdapter
    val messages: ArrayList<ChatMessage> = arrayListOf()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_toolbar)
        setSupportActionBar(toolbar)

        // The value is read only here, so a room id stored after this activity was created is not
        // seen until it is created again.
        roomId = getSharedPreferences("eltevik_key", DEFAULT_FLAGS)
            .getString("room_id", null)

        adapter = ChatAdapter(this)
        binding.rcvChat.adapter = adapter

        binding.tilMessage.setEndIconDrawable(R.drawable.ic_baseline_send_24)
        binding.tilMessage.setEndIconOnClickListener(ChatButtonClickListener(this, 0))

        binding.imgAudio.setOnTouchListener(ChatTouchListener(this))
        binding.imgAttachment.setOnClickListener(ChatButtonClickListener(this, 1))

    }

    override fun onPause() {
        super.onPause()
        webSocketClient.close()
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.showFragment(ChatFragment())

        val uri: URI = URI(BaseUrlProvider.url(webSocketUrl))
        val factory = SSLSocketFactory.getDefault() as SSLSocketFactory


        // A new client is built on every resume and gets its own thread. connect() throws if the
        // client already has a thread, so one instance is never started twice. TLS is for wss only.
        webSocketClient = ChatSocketClient(this, uri)
        if (uri.scheme == "wss") webSocketClient.setSocketFactory(factory)
        webSocketClient.connect()
    }

    fun openCamera() {

        // When a permission is missing, checkPermissions has already started the request and
        // returns false. The camera is then opened from onRequestPermissionsResult once all three
        // permissions are granted.
        if (checkPermissions()) {

            val cameraIntent = Intent(this, CameraActivity::class.java)
            // The request code 1 below is matched in onActivityResult, which takes the first path
            // from the photo_name_list extra.
            cameraIntent.putExtra("is_single_image", true)
            startActivityForResult(
                cameraIntent,
                1
            )
        }

    }

    fun checkPermissions(): Boolean {

        // Runtime checks exist only from API 23 (M); below that this returns true at once. A
        // result of 0 is PackageManager.PERMISSION_GRANTED, so a single denied permission out of
        // the three triggers the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(
                this,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) != 0 || ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != 0 || ContextCompat.checkSelfPermission(
                this,
                "android.permission.CAMERA"
            ) != 0)
        ) {

            // Request code 1 is not 7, so the result lands in the else branch of
            // onRequestPermissionsResult, which rechecks all three permissions.
            requestPermissions(
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                ), 1
            )

            return false

        }

        return true

    }

    fun sendMessage(message: String) {

        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard through the message field's window token before the frame is built
        // and sent.
        imm.hideSoftInputFromWindow(binding.edtMessage.windowToken, 0)

        // Random 17-character alphanumeric message id
        val source = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        // The upper bound of Random.nextInt is exclusive, so each of the 17 draws picks an index
        // from 0 to 61 over the 62 letters and digits; for example, index 0 is 'a' and index 61 is
        // '9'.
        val random = (1..17)
            .map { Random.nextInt(0, source.size) }
            .map(source::get)
            .joinToString("")

        // The request is serialized with Gson and sent as one text frame on the socket connected
        // in onResume. The typed text goes in params together with roomId as rid.
        webSocketClient.send(
            Gson().toJson(
                ChatRequest(
                    "method",
                    "sendMessageLivechat",
                    params = listOf(
                        ChatMessage(
                            random,
                            token = "VISITOR_TOKEN_PLACEHOLDER",
                            msg = message,
                            rid = roomId
                        )
                    ),
                    id = "5"
                )
            )
        )
    }

    fun uploadChatFile(filePath: String) {

        val file = File(filePath)

        // MultipartBody.FORM is multipart/form-data, and the whole file becomes the body of a
        // single part named file.
        val requestFile = RequestBody.create(MultipartBody.FORM, file)
        // NFD splits accented letters into a base letter plus combining marks, and the regex then
        // removes every non-ASCII character, so ação.jpg becomes acao.jpg. Characters with no
        // ASCII base letter disappear entirely.
        val normalizedFileName =
            Regex("[^\\p{ASCII}]")
                .replace(Normalizer.normalize(file.name, Normalizer.Form.NFD), "")
        val body = MultipartBody.Part.createFormData("file", normalizedFileName, requestFile)

        val bodyList: ArrayList<MultipartBody.Part> = ArrayList()
        bodyList.add(body)

        // A new OkHttpClient is built for each upload, with the auth interceptor, a 10 s connect
        // timeout and a 60 s read timeout.
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(AuthInterceptor(this))
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
        val okHttpClient = clientBuilder.build()


        val apiFactory: ChatApi =
            RetrofitFactory.create(
                BaseUrlProvider.from(apiBaseUrl),
                okHttpClient,
                ChatApi::class.java
            ) as ChatApi

        // The call runs asynchronously. Only onError reaches the user, as an alert with the error
        // body's message; onSuccess and onFailure leave the screen unchanged.
        apiFactory.uploadChatFile(roomId!!, bodyList).enqueue(object :
            ApiCallback<Void>() {

            override fun onSuccess(result: Void?) {

            }

            override fun onError(chatErrorBody: ChatErrorBody) {
                showAlertWithButton("Oops!", chatErrorBody.errorMessage(), "Ok")
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
            }

        })

    }

    /**
     * Only RESULT_OK with request code 1 (camera) or 3 (content URI) is handled here, and both
     * branches return without calling super. Every other result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {

                // Takes the first path in photo_name_list. Both data and the list must be present
                // and the list must be non-empty, or this throws.
                val images =
                    data!!.getStringArrayListExtra("photo_name_list")!![0]
                uploadChatFile(images)
                return

            } else if (requestCode == 3) {

                val selectedImage = data!!.data
                // The content URI is first copied to a local file, because uploadChatFile works
                // from a file path.
                val imageFile = FileUtils.copyUriToFile(this, selectedImage)
                uploadChatFile(imageFile.absolutePath)
                return

            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 7 takes its own branch. Every other code, including the 1 used by checkPermissions,
        // falls through to the camera check below.
        if (requestCode == 7) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0
            ) ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")
        } else {
            // The camera opens only when all three permissions are now granted; otherwise the
            // alert is shown and nothing else happens.
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0 && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0 && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.CAMERA"
                ) == 0
            ) openCamera() else showAlertWithButton(
                "Oops",
                "Você precisa dar permissão para funcionar",
                "Ok"
            )
        }
    }
}
