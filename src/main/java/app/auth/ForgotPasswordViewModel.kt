/*
 * Holds password-recovery state that the sendCpfJob, sendCodeJob and setNewPasswordJob extensions
 * and their collectors read and write. submitCpf stores cpf, the code step stores token, and
 * setNewPasswordJob sends both, so those steps must run before it.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util.AppUtils
import repository.ForgotPasswordRepository

class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel() {

    var cpf: String? = null
    var token: String? = null
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val recoveryContact = MutableLiveData<String>()
    val hasEmail = MutableLiveData<Boolean>()
    val hasPhone = MutableLiveData<Boolean>()
    val email = MutableLiveData<String>()
    val resetHint = MutableLiveData<String>()

    fun submitCpf(cpf: String, hasPhone: Boolean, hasEmail: Boolean) {
        this.cpf = cpf
        // On a rooted device a fixed error is posted and no request starts, but cpf has already
        // been stored above.
        if (AppUtils.isRooted()) {
            errorMessage.value = "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
            return;
        }
        viewModelScope.launch {
            sendCpfJob(cpf, hasPhone = hasPhone, hasEmail = hasEmail)
        }
    }

    fun clearError() {
        this.errorMessage.value = null
    }
}
