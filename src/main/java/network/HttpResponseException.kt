package network

import java.io.UnsupportedEncodingException

import ui.HttpResponse

internal open class HttpResponseException : RuntimeException {
    /**
     * The message reads like "HTTP 404: Not Found", built from the response's code and message.
     */
    constructor(response: HttpResponse) : super("HTTP " + response.code + ": " + response.message)

    constructor(cause: UnsupportedEncodingException)
}
