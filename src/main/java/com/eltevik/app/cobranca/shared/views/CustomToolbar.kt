/*
 * Hosts a swappable fragment in its toolbar container and loads the signed-in user's account from
 * the API. The answer is stored in shared preferences and shown in the toolbar and, when a
 * dashboard listener is given, in the dashboard's navigation view and drawer. Construction adds a
 * title-only fragment; loadUserData then swaps in a loading title, stops on a rooted device, and
 * otherwise enqueues the user request. Its success callback first writes session strings,
 * profiles, features, restrictions and migration flags, and only afterwards reads several of those
 * preferences back to choose tabs, drawer entries and whether to open the evolution screen, so
 * that write-then-read order has to be kept. SaveAccountCallback handles a side request that the
 * success path fires without waiting for it.
 */
package com.eltevik.app.cobranca.shared.views

import security.RootDetector
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountMigration
import app.account.model.ErrorBody
import app.charges.ui.DigitalAccountFragment
import app.charges.ui.SellsFragment
import app.dashboard.adapter.NavigationAdapter
import app.forms.DashboardClickBinder
import app.forms.DashboardClickListener
import app.forms.DashboardNavigationListener
import app.forms.PreferencesHelper as DashboardPrefs
import app.transfer.MultiActionHandler
import app.ui2.BasicToolbarFragment
import ui.CompanyInfoFragment
import app.ui2.PreferencesHelper
import app.ui2.UserInfoFragment
import app.util.AppUtils
import app.util.SessionPrefs
import account.ApiResponse
import account.FeatureProfile
import account.FeaturesInfo
import account.RestrictionInfo
import account.SaveAccountRequest
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BmpRalveRenActivity
import api.ApiCallback
import api.ApiClient
import androidx.fragment.app.FragmentActivity
import retrofit2.Call
import app.account.model.GenericResponse
import helpers.PreferencesEditor

/**
 * It has only the (Context, AttributeSet) constructor, the one layout inflation calls. Beyond host
 * and apiClient it keeps no state of its own: everything loadUserData learns goes to shared
 * preferences or into other views, not into fields of this object.
 */
class CustomToolbar(context: Context, attrs: AttributeSet) :
    CoordinatorLayout(context, attrs) {

    /**
     * Assigned once in init from the inflating context. Every fragment transaction, alert and
     * startActivity in this class goes through it, and SaveAccountCallback also reads it from
     * outside for its alerts.
     */
    lateinit var host: FragmentActivity
    /**
     * One client, built from the inflating context in init, serves both the user request and the
     * save-account request.
     */
    lateinit var apiClient: ApiClient

    init {
        // Inflation comes first so that the toolbar_fragment container is part of this layout
        // before the fragment transaction below is committed against it.
        inflate(context, R.layout.custom_toolbar, this)
        // The view must be inflated inside a FragmentActivity. This cast throws ClassCastException for
        // any other context, and host is used for fragment transactions and alerts throughout.
        host = context as FragmentActivity
        apiClient = ApiClient(context)

        // The title is read once, at construction; a later change to the activity's title does not
        // reach this fragment.
        val title = host.title.toString()
        // The title is passed in the fragment's arguments under the key title, the same key
        // loadUserData uses for its loading placeholder.
        val fragment = BasicToolbarFragment().apply {
            arguments = Bundle().apply { putString("title", title) }
        }
        setToolbar(fragment)
    }

    /**
     * Uses add because the container starts empty; every later swap goes through showFragment,
     * which replaces whatever the container holds. commit() only schedules the transaction, so the
     * fragment appears once the main thread processes it.
     */
    private fun setToolbar(fragment: Fragment) {
        host.supportFragmentManager.beginTransaction()
            .add(R.id.toolbar_fragment, fragment)
            .commit()
    }

    /**
     * Public so callers can put any fragment in the toolbar; loadUserData uses it for the loading
     * title and for the user or company info. commit() throws IllegalStateException once the
     * activity has saved its instance state, so this must run while the host is still active,
     * including when it is called from the network callback.
     */
    fun showFragment(fragment: Fragment) {
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.toolbar_fragment, fragment)
            .commit()
    }

    /**
     * Starts the whole account refresh: it shows a loading title, stops on a rooted device, and
     * otherwise enqueues the user request, returning before any answer arrives. isBundleRequired
     * makes the success path show UserInfoFragment even when the account is marked PJ. listener
     * may be null, in which case the dashboard is left alone; when it is not null it must be a
     * DashboardNavigationListener. Each call repeats the request and rewrites every stored value
     * the success path touches.
     */
    fun loadUserData(ctx: Context, isBundleRequired: Boolean, listener: ToolbarListener?) {
        // The placeholder stays on screen when the root check stops the load and when the request
        // fails, since neither path replaces it.
        val loading = BasicToolbarFragment().apply {
            arguments = Bundle().apply { putString("title", "Carregando...") }
        }
        showFragment(loading)

        // 1. Root Detection
        if (RootDetector(ctx).isRooted) {
            // Shown on the host activity; the return below means no request is sent and no
            // preference is written.
            AppUtils.showAlertWithButton(
                host, "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar"
            )
            return
        }

        // 2. Fetch user data from API
        val call = apiClient.api().getUser(SessionPrefs.getAccountId(context), SessionPrefs.getUserId(context))
        // The request is keyed by the account id and user id kept in SessionPrefs, both read at
        // call time; the callbacks below run after loadUserData has already returned.
        call.enqueue(object : ApiCallback<ApiResponse>() {
            // Server-side errors: a 401 ends the session through AppUtils.logout, and any other
            // code shows the server's message in an alert. Nothing saved by an earlier load is
            // cleared on this path.
            override fun onError(err: ErrorBody) {
                if (err.code == 401) {
                    AppUtils.logout(context)
                } else {
                    AppUtils.showAlertWithButton(host, "Oops", err.message, "Voltar")
                }
            }

            // Runs its steps strictly in order. A null at any forced dereference (data, payload,
            // account, establishmentType, accountMigration or user) throws at that point and
            // leaves the writes already made in place. accountId is forced only when the save
            // branch runs, and isSignupComplete only when a listener is given.
            override fun onSuccess(data: ApiResponse?) {
                // 3. Parse response
                val response = data as ApiResponse
                val accountResponse = response.payload!!
                // accountId is used only for the save request below; merchant is the account whose
                // fields fill the preferences, the info fragment and the drawer.
                val accountId = accountResponse.accountId
                val merchant = accountResponse.account!!

                // Must stay ahead of the fragment choice below, which reads SessionPrefs.isPj and
                // so depends on this response's value. It is a substring test: any establishment
                // type containing JURIDICA sets the flag to true, anything else sets it to false,
                // and a null type throws.
                SessionPrefs.setPj(ctx, merchant.establishmentType!!.contains("JURIDICA"))

                // The account is saved as current only when AppUtils.checkRootAndAlert returns
                // false. The save runs alongside the rest of this callback and its answer goes to
                // SaveAccountCallback, so no later step depends on it having finished.
                if (!AppUtils.checkRootAndAlert(host)) {
                    val request = SaveAccountRequest(SessionPrefs.getLoginDocument(context), accountId!!)
                    apiClient.api().saveCurrentAccount(request)
                        .enqueue(SaveAccountCallback(this@CustomToolbar))
                }

                // 4. Persist user info to SharedPreferences
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "profile_id", merchant.profileId)
                // These strings, together with the agent, establishment and bank values below, all
                // go into the same private account preferences file under fixed keys, overwriting
                // what the previous load stored there.
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "account_number", merchant.accountNumber)
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "user_name", merchant.name)
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "user_document", merchant.document)

                // The messaging token is requested only for a logged-in session.
                // MultiActionHandler receives it asynchronously if the fetch succeeds; a failed
                // fetch has no listener here.
                if (SessionPrefs.isLogged(context)) {
                    FirebaseMessaging.getInstance().token.addOnSuccessListener(
                        MultiActionHandler(this@CustomToolbar)
                    )
                }

                // Agent keys are written only when the account has an agent; without one, the
                // agent values from an earlier load stay in the file.
                val agent = merchant.agent
                if (agent != null) {
                    PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "agent_name", agent.agentName)
                    PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "agent_number", agent.profileCode)
                }

                // The full establishment type is stored here, while the PJ flag above keeps only
                // the result of the substring test.
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "establishment_id", merchant.establishmentId)
                PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "establishment_type", merchant.establishmentType)
                // Same rule as for the agent: without a bank object, bank values from an earlier
                // load remain. bank may also be null when it is passed to the info fragments
                // below.
                val bank = merchant.bank
                if (bank != null) {
                    PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "bank_agency", bank.agency)
                    PreferencesHelper.saveStringPreference(context, "eltevik_key", Context.MODE_PRIVATE, "bank_account_number", bank.accountNumber)
                }

                // 6. Display user info fragment
                if (isBundleRequired) {
                    // With isBundleRequired, UserInfoFragment is used whatever the PJ flag says. A
                    // non-bank account shows its account number; a bank account gets the bank
                    // object instead and no number.
                    if (!accountResponse.accountMigration!!.isBankAccount) {
                        showFragment(UserInfoFragment.newInstance(merchant.name, merchant.accountNumber, null))
                    } else {
                        showFragment(UserInfoFragment.newInstance(merchant.name, null, bank))
                    }
                } else if (SessionPrefs.isPj(context)) {
                    // PJ accounts get CompanyInfoFragment, with the same split between account
                    // number and bank.
                    if (!accountResponse.accountMigration!!.isBankAccount) {
                        showFragment(CompanyInfoFragment.newInstance(merchant.name, merchant.accountNumber, null))
                    } else {
                        showFragment(CompanyInfoFragment.newInstance(merchant.name, null, bank))
                    }
                } else if (!accountResponse.accountMigration!!.isBankAccount) {
                    // Reached when neither isBundleRequired nor the PJ flag is set and the account
                    // is not a bank account.
                    showFragment(UserInfoFragment.newInstance(merchant.name, merchant.accountNumber, null))
                } else {
                    // This last branch passes both the account number and the bank. Example:
                    // isBundleRequired false, PJ false and isBankAccount true skip the first two
                    // tests, fail the third and land here.
                    showFragment(UserInfoFragment.newInstance(merchant.name, merchant.accountNumber, bank))
                }

                // 7. Store profiles, features, restrictions and migration
                setProfile(accountResponse.user!!.featureProfiles)
                // The four setters must stay ahead of steps 8 and 9, which read what they wrote
                // back from shared preferences. apply() updates the in-memory copy at once, so
                // those reads see the new values without waiting for the disk write.
                setFeatures(accountResponse.user!!.features)
                // A LOGIN restriction logs out inside setRestrictions, but control still returns
                // here and the remaining steps run.
                setRestrictions(merchant.restrictions)
                // accountMigration was already forced by the fragment choice above, so a null
                // cannot reach setMigration through this call.
                setMigration(accountResponse.accountMigration)

                // 8. Navigate to evolution screen if needed
                if (!SessionPrefs.isBankAccount(context)
                    && context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                        .getBoolean("can_evolve_account", false)
                    && !context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                        .getBoolean("migration_skip", false)
                ) {
                    // Opens only when three tests pass: SessionPrefs reports no bank account,
                    // can_evolve_account (written by setMigration a moment ago) is true, and
                    // migration_skip, which nothing in this class writes, is false or absent.
                    // Example: not a bank account, canEvolve true and no migration_skip key make
                    // all three tests pass, so the activity starts.
                    host.startActivity(Intent(context, BmpRalveRenActivity::class.java))
                }

                // 9. Populate dashboard drawer if listener is provided
                if (listener != null) {
                    // Any ToolbarListener that is not a DashboardNavigationListener throws
                    // ClassCastException here, after all preferences have been written.
                    val dashboard = (listener as DashboardNavigationListener).dashboard

                    // This is the file setFeatures cleared at its start. Each key read from it
                    // below defaults to false, so a feature missing from the response hides its
                    // entry.
                    val featuresPrefs = dashboard.getSharedPreferences("features", Context.MODE_PRIVATE)

                    // Item 0 is shown and selected only with ACESSO_CONTA_DIGITAL; without it,
                    // item 0 is hidden and the sells item is selected instead.
                    if (featuresPrefs.getBoolean("ACESSO_CONTA_DIGITAL", false)) {
                        dashboard.binding.navView.menu.getItem(0).isVisible = true
                        dashboard.binding.navView.selectedItemId = R.id.digital_account
                    } else {
                        dashboard.binding.navView.menu.getItem(0).isVisible = false
                        dashboard.binding.navView.selectedItemId = R.id.sells
                    }

                    // Item 1 follows ACESSO_VENDAS alone, independent of the choice just made.
                    val salesTab = dashboard.binding.navView.menu.getItem(1)
                    salesTab.isVisible = featuresPrefs.getBoolean("ACESSO_VENDAS", false)

                    // The path to isSignupComplete uses ?. calls but ends in !!, so a null
                    // anywhere on it throws. An incomplete signup shows the status banner and
                    // routes its clicks to DashboardClickListener with index 0; a complete one
                    // hides the banner.
                    if (!response.payload?.account?.isSignupComplete!!) {
                        dashboard.binding.registrationStatusContainer.visibility = VISIBLE
                        dashboard.binding.registrationStatusContainer.setOnClickListener(DashboardClickListener(dashboard, 0))
                    } else {
                        dashboard.binding.registrationStatusContainer.visibility = GONE
                    }

                    // navFragmentManager is forced, so a dashboard without one throws. The
                    // fragment currently in the R.id.fragment container is asked to rebuild its
                    // menu or option list now that the stored flags have been rewritten; any other
                    // fragment type is left as it is.
                    val activeFragment = dashboard.navFragmentManager!!
                        .findFragmentById(R.id.fragment)
                    if (activeFragment is DigitalAccountFragment) {
                        activeFragment.apply { buildMenuItems(); loadTimeline() }
                    }
                    if (activeFragment is SellsFragment) {
                        activeFragment.buildOptionList()
                    }

                    val drawerView = dashboard.binding.drawerMenu
                    // The drawer header shows the same name and account number as the info
                    // fragment.
                    drawerView.findViewById<TextView>(R.id.txv_establishment_name).setText(merchant.name)
                    drawerView.findViewById<TextView>(R.id.txv_account_number).setText(merchant.accountNumber)

                    // Set only when both user and its account list are non-null, so a missing list
                    // falls through to the hiding block after this one. Example: accounts null
                    // leaves the flag false and that block hides the four views; an empty list
                    // hides them inside the first block; a non-empty list shows them with a
                    // NavigationAdapter.
                    var accountListLoaded = false
                    if (accountResponse.user != null && accountResponse.user!!.accounts != null) {
                        if (accountResponse.user!!.accounts!!.isNotEmpty()) {
                            drawerView.findViewById<View>(R.id.view_one).visibility = VISIBLE
                            drawerView.findViewById<View>(R.id.view_two).visibility = VISIBLE
                            drawerView.findViewById<TextView>(R.id.txv_accounts_label).visibility = VISIBLE
                            drawerView.findViewById<RecyclerView>(R.id.rcv_profiles).visibility = VISIBLE
                            // The adapter is built on the dashboard and the account list exactly
                            // as the response gave it.
                            drawerView.findViewById<RecyclerView>(R.id.rcv_profiles)
                                .adapter = NavigationAdapter(dashboard, accountResponse.user!!.accounts!!)
                        } else {
                            // An empty list hides the separators, label and list just like a
                            // missing one; the flag is still set, so the next block is skipped.
                            drawerView.findViewById<View>(R.id.view_one).visibility = GONE
                            drawerView.findViewById<View>(R.id.view_two).visibility = GONE
                            drawerView.findViewById<TextView>(R.id.txv_accounts_label).visibility = GONE
                            drawerView.findViewById<RecyclerView>(R.id.rcv_profiles).visibility = GONE
                        }
                        accountListLoaded = true
                    }
                    // Only a null user or a null account list gets here.
                    if (!accountListLoaded) {
                        drawerView.findViewById<View>(R.id.view_one).visibility = GONE
                        drawerView.findViewById<View>(R.id.view_two).visibility = GONE
                        drawerView.findViewById<TextView>(R.id.txv_accounts_label).visibility = GONE
                        drawerView.findViewById<RecyclerView>(R.id.rcv_profiles).visibility = GONE
                    }

                    // A PJ account shows the users-management entry and hides functions
                    // management; a non-PJ account does the reverse. The ACESSO_GERENCIAR_USUARIOS
                    // and ACESSO_GERENCIAR_FUNCOES checks further down set both views again, and
                    // what they set is what remains.
                    if (SessionPrefs.isPj(dashboard)) {
                        drawerView.findViewById<TextView>(R.id.txv_functions_management).visibility = GONE
                        drawerView.findViewById<TextView>(R.id.txv_users_management).visibility = VISIBLE
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_users_management).visibility = GONE
                        drawerView.findViewById<TextView>(R.id.txv_functions_management).visibility = VISIBLE
                    }

                    // Each optional drawer entry from here on follows one pattern: when its flag
                    // is true it is made visible and bound through DashboardClickBinder with its
                    // own index, 3 to 9; otherwise it is gone. This first one reads featuresPrefs
                    // directly.
                    if (featuresPrefs.getBoolean("ACESSO_CONVITE", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_refer_someone).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 3, drawerView.findViewById(R.id.txv_refer_someone))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_refer_someone).visibility = GONE
                    }
                    // The remaining flags are read through DashboardPrefs.readBoolean, with the
                    // flag name and false as its final argument, rather than through
                    // featuresPrefs.
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_MEU_PERFIL", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_my_profile).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 4, drawerView.findViewById(R.id.txv_my_profile))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_my_profile).visibility = GONE
                    }
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_MATERIAIS", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_materials).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 5, drawerView.findViewById(R.id.txv_materials))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_materials).visibility = GONE
                    }
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_GERENCIAR_USUARIOS", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_users_management).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 6, drawerView.findViewById(R.id.txv_users_management))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_users_management).visibility = GONE
                    }
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_GERENCIAR_FUNCOES", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_functions_management).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 7, drawerView.findViewById(R.id.txv_functions_management))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_functions_management).visibility = GONE
                    }
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_SOBRE_A_ELTEVIK", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_about).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 8, drawerView.findViewById(R.id.txv_about))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_about).visibility = GONE
                    }
                    if (DashboardPrefs.readBoolean(dashboard, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)", "ACESSO_AJUDA", false)) {
                        drawerView.findViewById<TextView>(R.id.txv_help).visibility = VISIBLE
                        DashboardClickBinder.bindClick(dashboard, 9, drawerView.findViewById(R.id.txv_help))
                    } else {
                        drawerView.findViewById<TextView>(R.id.txv_help).visibility = GONE
                    }
                    // Logout is bound on every load regardless of features, with index 10 passed
                    // straight to DashboardClickListener.
                    drawerView.findViewById<TextView>(R.id.txv_logout).setOnClickListener(DashboardClickListener(dashboard, 10))
                    // The version text is hidden on every load.
                    drawerView.findViewById<TextView>(R.id.txv_app_version).visibility = GONE
                }
            }

            // Transport failures: a cancelled call is dropped silently, and any other failure
            // shows the throwable's message, which may be null, in an alert.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (!call.isCanceled) {
                    AppUtils.showAlertWithButton(host, "Oops", t.message, "Ok")
                }
            }
        })
    }

    /**
     * Turns the server's feature list into true flags, one key per recognized name, matched by
     * exact, case-sensitive comparison; unknown names are skipped and a duplicate just writes true
     * again. The features file is emptied first, so with a null or empty list it stays empty and
     * the direct featuresPrefs checks in loadUserData read false. No key is ever written false
     * here, so absence is the only way a feature is off.
     */
    private fun setFeatures(featuresList: List<FeaturesInfo>?) {
        val sharedPrefs: SharedPreferences = context.getSharedPreferences("features", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        // clear() with its own apply() runs before any per-feature write. Since apply() updates
        // memory at once and each later write uses a new editor, this clear cannot undo those
        // writes.
        editor?.clear()
        editor?.apply()

        if (featuresList != null && featuresList.isNotEmpty()) {
            // Every iteration tests one entry against all the names below; since the names differ,
            // at most one branch writes per entry.
            for (feature in featuresList) {
                if (feature.features == "CRIACAO_PAGAMENTOS_PAG") {
                    // Each match opens a new editor through PreferencesEditor.edit and applies it
                    // immediately; the ?. calls mean nothing is written if the helper returns
                    // null.
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_PAGAMENTOS_PAG", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_SOLICITACOES_PAGAMENTOS_PAG") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_SOLICITACOES_PAGAMENTOS_PAG", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_LINK_PAGAMENTO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_LINK_PAGAMENTO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_CONSULTA_MARGEM") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_CONSULTA_MARGEM", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_SIMULACAO_PROPOSTA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_SIMULACAO_PROPOSTA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "INPUT_ANEXO_TRANSACOES") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("INPUT_ANEXO_TRANSACOES", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_TRANSACAO_BOLETO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_TRANSACAO_BOLETO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ATUALIZACAO_PARCELA_BOLETO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ATUALIZACAO_PARCELA_BOLETO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CANCELAMENTO_PARCELA_BOLETO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CANCELAMENTO_PARCELA_BOLETO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_TRANSACAO_CARTAO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_TRANSACAO_CARTAO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_TRANSACAO_CREDITO_PARCELADO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "APROVACAO_PROPOSTA_CREDITO_PARCELADO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("APROVACAO_PROPOSTA_CREDITO_PARCELADO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_CREDITO_CONSIGNADO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_CREDITO_CONSIGNADO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_CREDITO_SIMPLIFICADO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_CREDITO_SIMPLIFICADO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_PENDENTE") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_PENDENTE", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_APROVADA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_APROVADA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "APROVACAO_AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_PENDENTE") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_PENDENTE", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "APROVACAO_AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "CRIACAO_CONTATOS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("CRIACAO_CONTATOS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "INPUT_ANEXOS_ESTABELECIMENTOS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("INPUT_ANEXOS_ESTABELECIMENTOS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ATUALIZACAO_DADOS_CADASTRAIS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ATUALIZACAO_DADOS_CADASTRAIS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "GERENCIAMENTO_ATRIBUICAO_FUNCIONALIDADES") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("GERENCIAMENTO_ATRIBUICAO_FUNCIONALIDADES", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "AGENDA_FINANCEIRA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("AGENDA_FINANCEIRA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_SALDOS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_SALDOS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "RESUMO_VENDAS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("RESUMO_VENDAS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "TOTAL_A_RECEBER") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("TOTAL_A_RECEBER", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "DADOS_CABECALHO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("DADOS_CABECALHO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "LINHA_TEMPO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("LINHA_TEMPO", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "DADOS_DOMICILIO_BANCARIO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("DADOS_DOMICILIO_BANCARIO", true)
                    }
                    prefs?.apply()
                }
                // From ACESSO_CONVITE through ACESSO_AJUDA below are the flags the dashboard
                // drawer in loadUserData checks, each with false as its default.
                if (feature.features == "ACESSO_CONVITE") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_CONVITE", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_MEU_PERFIL") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_MEU_PERFIL", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_MATERIAIS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_MATERIAIS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_GERENCIAR_USUARIOS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_GERENCIAR_USUARIOS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_GERENCIAR_FUNCOES") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_GERENCIAR_FUNCOES", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_SOBRE_A_ELTEVIK") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_SOBRE_A_ELTEVIK", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_AJUDA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_AJUDA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ALTERACAO_SENHA") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ALTERACAO_SENHA", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "EXTRATO") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("EXTRATO", true)
                    }
                    prefs?.apply()
                }
                // ACESSO_VENDAS sets the visibility of navigation item 1 in loadUserData;
                // ACESSO_CONTA_DIGITAL, next, decides item 0 and which item is selected.
                if (feature.features == "ACESSO_VENDAS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_VENDAS", true)
                    }
                    prefs?.apply()
                }
                if (feature.features == "ACESSO_CONTA_DIGITAL") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("ACESSO_CONTA_DIGITAL", true)
                    }
                    prefs?.apply()
                }
                // PAGAMENTOS_TERCEIROS is also a restriction type; setRestrictions stores that one
                // in the restrictions file under a different key.
                if (feature.features == "PAGAMENTOS_TERCEIROS") {
                    val prefs = PreferencesEditor.edit(context, "context", "features", Context.MODE_PRIVATE, "context.getSharedPreferences(KEY, Context.MODE_PRIVATE)")
                    prefs.run {
                        this?.putBoolean("PAGAMENTOS_TERCEIROS", true)
                    }
                    prefs?.apply()
                }
            }
        }
    }

    /**
     * Copies five fields of the migration into the account preferences file; migration!! throws on
     * null. Nothing is cleared first, but all five keys are written on every call, so each holds
     * the latest response's value. Each key gets its own editor and apply(), and every
     * getSharedPreferences call here returns the same file.
     */
    private fun setMigration(migration: AccountMigration?) {
        val isBankAccount = migration!!.isBankAccount
        var prefs: SharedPreferences? = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        var editor = prefs?.edit()
        editor?.putBoolean("is_bank_account", isBankAccount)
        editor?.apply()

        val canEvolve = migration.canEvolve
        prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        editor = prefs?.edit()
        // loadUserData reads can_evolve_account back right after this method returns, to decide
        // whether to open the evolution screen.
        editor?.putBoolean("can_evolve_account", canEvolve)
        editor?.apply()

        val mandatoryEvolve = migration.mandatoryEvolve
        prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        editor = prefs?.edit()
        editor?.putBoolean("mandatory_evolve", mandatoryEvolve)
        editor?.apply()

        val migrationLimitDate = migration.limitDate
        prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        editor = prefs?.edit()
        // If limitDate is null, putString with a null value removes the key rather than storing
        // anything.
        editor?.putString("migration_limit_date", migrationLimitDate)
        editor?.apply()

        val isPendingAttachments = migration.isPendingAttachments
        prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        editor = prefs?.edit()
        editor?.putBoolean("is_pending_attachments", isPendingAttachments)
        editor?.apply()
    }

    /**
     * Sets profile_master, profile_seller or profile_financial to true for each matching profile
     * name; other names, and a null or empty list, write nothing. Unlike setFeatures and
     * setRestrictions, nothing is cleared and nothing is written false, so a flag from an earlier
     * load survives a later load without that profile. Example: a load with MASTER followed by one
     * with only VENDEDOR leaves both profile_master and profile_seller true.
     */
    private fun setProfile(profiles: List<FeatureProfile>?) {
        if (profiles != null && profiles.isNotEmpty()) {
            for (profile in profiles) {
                when (profile.featureProfile) {
                    "MASTER" -> {
                        val prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor?.putBoolean("profile_master", true)
                        editor?.apply()
                    }

                    "VENDEDOR" -> {
                        val prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor?.putBoolean("profile_seller", true)
                        editor?.apply()
                    }

                    "FINANCEIRO" -> {
                        val prefs = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor?.putBoolean("profile_financial", true)
                        editor?.apply()
                    }
                }
            }
        }
    }

    /**
     * Empties the restrictions file, then marks each recognized restriction type with a true flag
     * under its own key. A null or empty list leaves the file empty, and unknown types are
     * skipped. A LOGIN entry writes no flag and logs out instead.
     */
    private fun setRestrictions(restrictions: List<RestrictionInfo>?) {
        var prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        var editor = prefs.edit()
        editor?.clear()
        editor?.apply()

        if (restrictions != null && restrictions.isNotEmpty()) {
            for (restriction in restrictions) {
                when (restriction.restrictionType) {
                    "LOGIN" -> {
                        // Logs out and shows a long snackbar on the activity's root view. The loop
                        // then goes on with the remaining restrictions, so flags listed after
                        // LOGIN are still written.
                        AppUtils.logout(context)
                        val snackbar = Snackbar.make(
                            host.window.decorView.rootView,
                            "Acesso bloqueado entre em contato com nosso suporte para maiores informações",
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.show()
                    }

                    "TRANSFERENCIA_CONTA_DOMICILIO" -> {
                        // prefs is fetched again in each branch. getSharedPreferences returns the
                        // same instance for the same name within a process, so each branch writes
                        // to the file cleared at the start.
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_home_account", true)
                        editor?.apply()
                    }

                    "TRANSFERENCIA_ENTRE_CONTAS" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_between_account", true)
                        editor?.apply()
                    }

                    "TRANSACAO_CREDITO_PARCELADO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_installment_credit", true)
                        editor?.apply()
                    }

                    "TRANSACAO_CARTAO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_credit_card", true)
                        editor?.apply()
                    }

                    "TRANSACAO_CREDITO_CONSIGNADO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_payroll_loan", true)
                        editor?.apply()
                    }

                    "PAG" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_p_pag", true)
                        editor?.apply()
                    }

                    "BOLETO_SIMPLES" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_simple_bill", true)
                        editor?.apply()
                    }

                    "BOLETO_COM_COBRANCA" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_charge_bill", true)
                        editor?.apply()
                    }

                    "PRE_ANALISE" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_pre_analyze", true)
                        editor?.apply()
                    }

                    "ANTECIPACAO_CARTAO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_card_anticipate", true)
                        editor?.apply()
                    }

                    "TRANSACAO_BOLETO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("restriction_bill", true)
                        editor?.apply()
                    }

                    "CONSULTA_MARGEM" -> {
                        // From here on, the stored keys lack the restriction_ prefix, so readers
                        // look up names such as consult_margin and payment_link as they stand.
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("consult_margin", true)
                        editor?.apply()
                    }

                    "LINK_PAGAMENTO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("payment_link", true)
                        editor?.apply()
                    }

                    "PAGAMENTOS" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("payment", true)
                        editor?.apply()
                    }

                    "SIMULACAO_PROPOSTA" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("propose_simulation", true)
                        editor?.apply()
                    }

                    "TAXA_TRANSFERENCIA_RECEBIVEL" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("receivable_transference_tax", true)
                        editor?.apply()
                    }

                    "TRANSACAO_CREDITO_SIMPLIFICADO" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("simplified_credit_transaction", true)
                        editor?.apply()
                    }

                    "TRANSFERENCIA_RECEBIVEIS" -> {
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("receivables_transference", true)
                        editor?.apply()
                    }

                    "PAGAMENTOS_TERCEIROS" -> {
                        // Stored as third_party_payments in this file, separate from the
                        // PAGAMENTOS_TERCEIROS feature flag written by setFeatures.
                        prefs = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        editor = prefs.edit()
                        editor?.putBoolean("third_party_payments", true)
                        editor?.apply()
                    }
                }
            }
        }
    }

    /**
     * Empty marker type for loadUserData's listener. The only use made of it here is a cast to
     * DashboardNavigationListener, so any other implementation that is passed in fails that cast
     * when a response arrives.
     */
    interface ToolbarListener
}

/**
 * The answer to saving the chosen account as the current one, which runs beside the user data
 * load; nothing waits for it. Its errors are handled as those of the load: a 401 ends the session,
 * any other error is shown.
 */
class SaveAccountCallback(private val toolbar: CustomToolbar) : ApiCallback<GenericResponse<*>>() {
    /**
     * Success is ignored and the response body is not read.
     */
    override fun onSuccess(data: GenericResponse<*>?) {}

    /**
     * Logs out through toolbar.context and alerts through toolbar.host. Both are the activity that
     * inflated the toolbar, since host is that context cast in init.
     */
    override fun onError(err: ErrorBody) {
        if (err.code == 401) {
            AppUtils.logout(toolbar.context)
        } else {
            AppUtils.showAlertWithButton(toolbar.host, "Oops", err.message, "Voltar")
        }
    }

    /**
     * A cancelled call stays silent; any other failure shows the throwable's message with an Ok
     * button, matching the user load's failure path.
     */
    override fun onFailure(call: Call<GenericResponse<*>>, t: Throwable) {
        if (!call.isCanceled) {
            AppUtils.showAlertWithButton(toolbar.host, "Oops", t.message, "Ok")
        }
    }
}
