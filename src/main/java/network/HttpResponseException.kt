/*
 * Unchecked exception raised either for an HTTP response, with the message "HTTP <code>:
 * <message>", or for an encoding error.
 */
package network

import java.io.UnsupportedEncodingException

import okhttp3.Response as HttpResponse

internal open class HttpResponseException : RuntimeException {
    constructor(response: HttpResponse) : super("HTTP " + response.code + ": " + response.message)

    constructor(cause: UnsupportedEncodingException)
}
