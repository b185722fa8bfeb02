/*
 * Returns the SHA-256 digest of a string as lowercase hex.
 */
package tech.welrotor.in_app.extensions

import java.security.MessageDigest

fun String.sha256(): String {
    return hashWithAlgorithm(this, "SHA-256")
}

private fun hashWithAlgorithm(input: String, algorithm: String): String {
    val bytes = MessageDigest.getInstance(algorithm).digest(input.toByteArray())

    var result = ""
    for (i in bytes.indices) {
        // Each byte becomes two digits, giving 64 characters.
        result += "%02x".format(bytes[i])
    }
    return result
}
