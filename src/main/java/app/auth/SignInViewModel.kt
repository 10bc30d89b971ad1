/*
 * Holds sign-in state as LiveData. signInJob uses repository, and SignInCollector writes user,
 * isLoading and errorMessage.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.LoginRepository
import signin.LoginResponse

class SignInViewModel(val repository: LoginRepository) : ViewModel() {
    val user = MutableLiveData<LoginResponse>()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val isReady = MutableLiveData<Boolean>()
}
