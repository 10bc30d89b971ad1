/*
 * Wraps one step of a request as loading, a success value, a parsed API error body or a thrown
 * exception, with each subclass filling one field.
 */
package app.net.result

import app.account.model.ErrorBody

sealed class Result<T>(
    var value: T? = null,
    var error: ErrorBody? = null,
    var exception: Exception? = null
) {
    class Loading<T> : Result<T>()
    class Success<T>(value: T) : Result<T>(value = value)
    class ApiError<T>(errorBody: ErrorBody) : Result<T>(error = errorBody)
    class Failure<T>(exception: Exception) : Result<T>(null, null, exception = exception)
}
