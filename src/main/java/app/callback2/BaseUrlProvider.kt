/*
 * Rewrites hard-coded base URLs so that one JVM system property can point every client at another
 * host. url works on plain strings, and every method that returns an HttpUrl goes through of,
 * which parses url's result. Nothing is kept between calls, because the property is read again
 * each time.
 */
package app.callback2

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Every base URL the app codes goes through here. With the system property [SETTING] set (e.g.
 * -Deltevik.base.url=http://127.0.0.1:8080/), each URL is sent to that server instead, keeping its
 * own path ("https://api.example/v4/" becomes "http://127.0.0.1:8080/v4/"; a websocket URL keeps a
 * ws/wss scheme); without it the coded URL stays. The callers name the lookup in many ways; all
 * give the same URL.
 */
object BaseUrlProvider {

    /**
     * The property is read on every call and never cached, so setting it at runtime affects the
     * next URL built.
     */
    const val SETTING = "eltevik.base.url"

    /**
     * Returns [codedUrl] moved to the server of [SETTING], or [codedUrl] itself when it isn't set.
     */
    @JvmStatic
    fun url(codedUrl: String): String {
        val server = System.getProperty(SETTING)
        // A blank value counts as unset, and the coded string then comes back unparsed.
        if (server.isNullOrBlank()) return codedUrl
        val webSocket = codedUrl.startsWith("ws:") || codedUrl.startsWith("wss:")
        // HttpUrl reads only http and https, so a websocket URL is read as its http twin.
        val coded = (if (webSocket) codedUrl.replaceFirst("ws", "http") else codedUrl).toHttpUrl()
        val moved = server.toHttpUrl().resolve(coded.encodedPath.removePrefix("/")).toString()
        // This reverses the swap above, so an https server yields wss and an http server yields
        // ws.
        return if (webSocket) moved.replaceFirst("http", "ws") else moved
    }

    @JvmStatic
    fun of(codedUrl: String): HttpUrl = url(codedUrl).toHttpUrl()

    @JvmStatic
    fun forUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun parse(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun provide(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun from(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun get(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun forBaseUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun toBaseUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun baseUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun resolve(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun create(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun getBaseUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun withUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun withBaseUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun getUrl(codedUrl: String): HttpUrl = of(codedUrl)

    @JvmStatic
    fun fromUrl(codedUrl: String): HttpUrl = of(codedUrl)
}
