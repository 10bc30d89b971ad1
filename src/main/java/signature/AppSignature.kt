/*
 * Builds a fingerprint of the app's signing certificates: each one is hashed with SHA-1 and
 * Base64-encoded, and the pieces are joined with colons. A failed package lookup or a missing
 * algorithm gives an empty string.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignature {
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            val stringBuilder = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                // digest() resets md after each signature, so each hash covers only its own
                // certificate.
                md.update(signature.toByteArray())
                // Base64.DEFAULT ends each encoded piece with a newline, so newlines come before
                // the colons.
                stringBuilder.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                stringBuilder.append(":")
            }
            if (stringBuilder.isNotEmpty()) {
                // Cutting the last character removes the trailing colon; with no signatures the
                // builder is empty and nothing is cut.
                stringBuilder.setLength(stringBuilder.length - 1)
            }
            return stringBuilder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
        return ""
    }
}
