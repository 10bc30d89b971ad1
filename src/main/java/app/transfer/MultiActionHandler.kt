/*
 * Bundles four callbacks into one class: each public constructor fixes index for its target type,
 * and the private primary constructor keeps index and target paired. onAction serves as a dialog
 * button's confirm action, as when BankDataCallback hands one to the button listener of its
 * missing-bank-data alert, and onSuccess receives a push token and posts it with the session ids
 * through the toolbar's API client.
 */
package app.transfer

import android.content.Intent
import android.os.Build
import androidx.navigation.fragment.findNavController
import app.fcm.FcmTokenRequest
import dialogs.ChatEvents.DialogCallback as ConfirmCallback
import app.shared.FcmTokenCallback
import com.google.android.gms.tasks.OnSuccessListener
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.my_profile.ProfileBankDataActivity
import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment
import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import com.eltevik.app.cobranca.shared.views.CustomToolbar

// Several ConfirmCallback / TokenListener implementations in one class.
//   0. TransferContactsListFragment → open the profile bank-data screen.
//   1. AddUserFragment              → detach and re-attach the fragment to refresh it.
//   2. EditUserFragment             → navigate up.
//   3. CustomToolbar.onSuccess      → send the FCM token to the backend.
class MultiActionHandler private constructor(variant: Int, target: Any) : ConfirmCallback,
    OnSuccessListener<Any?> {
    /**
     * index selects the behaviour, and target must have the type that matches it. onAction and
     * onSuccess cast target without checking.
     */
    private val index: Int
    private val target: Any

    constructor(fragment: TransferContactsListFragment) : this(0, fragment)

    constructor(fragment: AddUserFragment) : this(1, fragment)

    constructor(fragment: EditUserFragment) : this(2, fragment)

    constructor(toolbar: CustomToolbar) : this(3, toolbar)

    override fun onAction() {
        // Index 0 and 1 have their own branches; any other index casts target to EditUserFragment
        // and navigates up.
        when (index) {
            0 -> {
                val fragment = target as TransferContactsListFragment
                // Lets the user register bank data, which the alert in BankDataCallback asks for.
                val intent: Intent = Intent(
                    fragment.requireContext(),
                    ProfileBankDataActivity::class.java
                )
                fragment.startActivity(intent)
            }
            1 -> {
                val fragment = target as AddUserFragment
                val transaction = fragment.parentFragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT >= 26) {
                    // Keeps the detach and attach pair below from being reordered or merged, so
                    // the fragment's view is destroyed and rebuilt; the call is made only on SDK
                    // 26 and above.
                    transaction.setReorderingAllowed(false)
                }
                transaction.detach(fragment)
                transaction.attach(fragment)
                transaction.commit()
            }
            else -> (target as EditUserFragment).findNavController()
                .navigateUp()
        }
    }

    override fun onSuccess(token: Any?) {
        val toolbar: CustomToolbar = target as CustomToolbar
        // A null or non-String token makes this cast throw.
        val fcmToken = token as String
        val request = FcmTokenRequest()
        request.setToken(fcmToken)
        request.setProfileId(SessionPrefs.getProfileId(toolbar.context))
        request.setUserId(SessionPrefs.getUserId(toolbar.context))
        request.setAccountId(SessionPrefs.getAccountId(toolbar.context))
        // The response is handled by FcmTokenCallback with the same toolbar.
        toolbar.apiClient.getService().sendFcmToken(request).enqueue(FcmTokenCallback(toolbar))
    }

    init {
        index = variant
        this.target = target
    }
}
