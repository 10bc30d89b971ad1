/*
 * onCreate binds the layout, has the toolbar load the user and then builds the buttons.
 * buildMenuItems turns each feature flag that is true into a HomeButton with its own click class,
 * and hands the list to DashboardButtonAdapter.
 */
package com.eltevik.app.cobranca.activity.my_profile

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dashboard.adapter.DashboardButtonAdapter
import app.databinding.ListToolbarBaseBinding
import app.model2.HomeButton
import app.profile.ChangePasswordClick
import app.profile.ProfileAttachmentsClick
import app.profile.ProfileBankDataClick
import app.profile.ProfilePersonalDataClick
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import java.util.ArrayList

/**
 * My profile: the user's toolbar and one button per profile job the account's features allow
 * (personal data, bank data, documents, change password). BaseActivity leaves the action bar to
 * this screen, whose CustomToolbar loads and shows the user.
 */
class ProfileActivity : BaseActivity() {

    /**
     * Set in onCreate before buildMenuItems reads rcvButtons; reading it earlier throws.
     */
    lateinit var binding: ListToolbarBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil sets the content view and returns its binding in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        // true shows the user's own info fragment, for PJ accounts too.
        binding.toolbar.loadUserData(this, true, null)
        // The buttons are built from whatever flags are stored when this line runs.
        buildMenuItems()
    }

    /**
     * The flags are the ones CustomToolbar.loadUserData saves in the "features" preferences; a
     * missing flag hides its button.
     */
    fun buildMenuItems() {
        // The preferences are read at each call, so calling this again reflects the current flags.
        val features = getSharedPreferences("features", Context.MODE_PRIVATE)
        val menuItems = ArrayList<HomeButton>()

        // The checks run in the order the buttons appear: personal data, bank data, documents,
        // then password.
        if (features.getBoolean("ATUALIZACAO_DADOS_CADASTRAIS", false)) {
            menuItems.add(HomeButton("Dados pessoais",
                ContextCompat.getDrawable(this, R.drawable.ic_personal_data)!!, ProfilePersonalDataClick(this)))
        }
        if (features.getBoolean("DADOS_DOMICILIO_BANCARIO", false)) {
            menuItems.add(HomeButton("Dados bancários",
                ContextCompat.getDrawable(this, R.drawable.ic_bank_data)!!, ProfileBankDataClick(this)))
        }
        if (features.getBoolean("INPUT_ANEXOS_ESTABELECIMENTOS", false)) {
            menuItems.add(HomeButton("Documentos",
                ContextCompat.getDrawable(this, R.drawable.ic_attachment)!!, ProfileAttachmentsClick(this)))
        }
        if (features.getBoolean("ALTERACAO_SENHA", false)) {
            menuItems.add(HomeButton("Alterar senha",
                ContextCompat.getDrawable(this, R.drawable.ic_password)!!, ChangePasswordClick(this)))
        }

        // A new adapter replaces any earlier one, so the list is rebuilt from scratch, and it is
        // empty when no flag is true.
        binding.rcvButtons.adapter = DashboardButtonAdapter(menuItems)
    }
}
