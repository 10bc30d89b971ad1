package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import data.SignInRepository
import signin.LoginResponse

/**
 * Sign-in state; SignInCollector writes user, isLoading and errorMessage.
 */
class SignInViewModel(val repository: SignInRepository) : ViewModel() {
    val user = MutableLiveData<LoginResponse>()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val isReady = MutableLiveData<Boolean>()
}
