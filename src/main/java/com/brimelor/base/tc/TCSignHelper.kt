/*
 * Builds a request authorization string signed with HMAC-SHA256. signRequest stores the given
 * SignRequestInfo in the shared requestInfo field and then builds the credential scope, the
 * signed-header list and the signature. The signature is computed in three stages: a canonical
 * request (method, URI, placement, headers, payload hash) is hashed into a string-to-sign, a
 * signing key is derived by chained HMACs over the date and service, and that key MACs the
 * string-to-sign. The helpers read requestInfo, so it must be assigned before computeSignature
 * runs.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacUtils

import unnamed.CharsetConstants
import unnamed.CipherUtil

/** commons-codec's HmacAlgorithms.HMAC_SHA_256 (kotlinc's old class-file reading can't see that enum). */
private const val HMAC_SHA_256 = "HmacSHA256"

/**
 * ========================
 *
 * @desc 请求签名类
 * ========================
 **/
object TCSignHelper {

    @JvmField
    val EMPTY_STRING = CipherUtil.decrypt("4fIDRIeXtqgFfhwx2//luA")

    @JvmField
    val SERVICE_NAME = CipherUtil.decrypt("NzNsWK8h3CH0zTt4JxI+Nw")

    @JvmField
    val SIGNED_HEADERS_KEY = CipherUtil.decrypt("aj7JxEMCa5dNRdJ7J9LjVw")

    @JvmField
    val CREDENTIAL_SCOPE_SUFFIX = CipherUtil.decrypt("8aXQKkYFiJoqJancHOZVfH")

    @JvmField
    val SIGNATURE_SUFFIX = CipherUtil.decrypt("HCmNcu5EdBmKvrTHERTWLQ")

    /**
     * Always null here, so the canonical request carries an empty line in this slot.
     */
    private val PLACEMENT: String? = null
    private val REQUEST_METHOD = CipherUtil.decrypt("HeoORl1ZXGl8GCZaLfPurw")
    private val DATE_FORMAT = CipherUtil.decrypt("2ghW6Z26YI53hE7VJcQzlg")
    private val ALGORITHM_PREFIX = CipherUtil.decrypt("QtQRZBIg8wHIW4MPRXl+auRO6fetCBJ5mfgJoHQHV1Y")

    private val CANONICAL_URI = CipherUtil.decrypt("Zvy0WAhTvIPykKz8T7pW0g")
    private val REQUEST_SUFFIX = CipherUtil.decrypt("k3C0l2qX2IpFWw/YrrFviw")

    private val ALT_VALUE = CipherUtil.decrypt("EMx/EfVUoDjL1SKX2vWDvQ")

    // Orders pairs by key; a null key only equals another null key
    private val PAIR_KEY_COMPARATOR = Comparator<Pair<String, Any?>> { o1, o2 ->
        val key1 = o1?.first
        val key2 = o2?.first
        when {
            // A null first key sorts before a non-null second key.
            key1 == null -> if (key2 == null) 0 else -1
            key2 == null -> -1
            else -> key1.compareTo(key2)
        }
    }

    private val TIME_ZONE = TimeZone.getTimeZone(CipherUtil.decrypt("J7PCEKWe2TlNgEtzth2vfQ"))

    /**
     * Shared by all callers of this object; signRequest overwrites it on each call and the
     * canonical-request helpers read it.
     */
    private var requestInfo: SignRequestInfo = SignRequestInfo()

    private fun buildCredentialScope(timestamp: String, service: String): String {
        val date = formatDate(timestamp)
        return "$date/$service${CREDENTIAL_SCOPE_SUFFIX}"
    }

    private fun buildCanonicalRequest(): String {
        // Both helpers sort with the same comparator, so header lines and header names appear in
        // the same order.
        val canonicalHeaders = canonicalHeaders(requestInfo.signedHeadersList)
        val signedHeaders = signedHeaderNames(requestInfo.signedHeadersList)
        val hashedRequestPayload = digestSha256Hex(requestInfo.requestBodyStr)
        return "$REQUEST_METHOD\n" +
                "${CANONICAL_URI}\n" +
                "${PLACEMENT ?: ""}\n" +
                "$canonicalHeaders\n" +
                "$signedHeaders\n" +
                "$hashedRequestPayload"
    }

    private fun canonicalHeaders(params: List<Pair<String, String>>): String {
        // Keys and values are lowercased and trimmed, then written one "key:value" per line; the
        // postfix adds a trailing newline, so an empty list yields just "\n".
        return params.sortedWith(PAIR_KEY_COMPARATOR)
            .joinToString("\n", postfix = "\n") { header ->
                val key = header.first.lowercase().trim()
                val value = header.second.lowercase().trim()
                "$key:$value"
            }
    }

    private fun formatDate(timestamp: String): String {
        // A new formatter per call, so no formatter instance is shared between calls.
        val formatter = SimpleDateFormat(DATE_FORMAT)
        formatter.timeZone = TIME_ZONE
        // ALT_VALUE is appended as text to the seconds string before parsing, and the result is
        // used as milliseconds; a non-numeric result throws NumberFormatException.
        val timestampMili = (timestamp + ALT_VALUE).toLong()
        return formatter.format(Date(timestampMili))
    }

    private fun buildStringToSign(timestamp: String, service: String): String {
        val credentialScope = buildCredentialScope(timestamp, service)
        // The canonical request is hashed again here, so the string-to-sign holds only its hex
        // digest.
        val hashedCanonicalRequest = sha256Hex(buildCanonicalRequest())
        return "$ALGORITHM_PREFIX\n" +
                "$timestamp\n" +
                "$credentialScope\n" +
                hashedCanonicalRequest
    }

    private fun sha256Hex(input: String): String {
        val messageDigest = MessageDigest.getInstance(CipherUtil.decrypt(""))
        // Hashes the UTF-8 bytes and returns the digest as lowercase hex.
        return String(Hex.encodeHex(messageDigest.digest(input.toByteArray(CharsetConstants.UTF_8))))
            .lowercase()
    }

    private fun deriveSigningKey(timestamp: String, secretKey: String, service: String): ByteArray {
        val date = formatDate(timestamp)
        // The first key is EMPTY_STRING plus the secret; each later HMAC output becomes the key
        // for the next stage, over date, then service, then REQUEST_SUFFIX.
        var mac = HmacUtils(HMAC_SHA_256, EMPTY_STRING + secretKey)
        val kDate = mac.hmac(date)
        mac = HmacUtils(HMAC_SHA_256, kDate)
        val kService = mac.hmac(service)
        mac = HmacUtils(HMAC_SHA_256, kService)

        return mac.hmac(REQUEST_SUFFIX)
    }

    private fun computeSignature(timestamp: String, secretKey: String, service: String): String {
        val signingKey = deriveSigningKey(timestamp, secretKey, service)
        val stringToSign = buildStringToSign(timestamp, service)
        val mac = HmacUtils(HMAC_SHA_256, signingKey)
        val hmac = mac.hmac(stringToSign)
        // The raw 32-byte HMAC is returned as hex text.
        return String(Hex.encodeHex(hmac))
    }

    private fun signedHeaderNames(params: List<Pair<String, String>>): String {
        return params.sortedWith(PAIR_KEY_COMPARATOR)
            .joinToString(EMPTY_STRING) { it.first.lowercase() }
    }

    private fun digestSha256Hex(message: String): String {
        val md = MessageDigest.getInstance(CipherUtil.decrypt(""))
        return String(Hex.encodeHex(md.digest(message.toByteArray(CharsetConstants.UTF_8))))
            .lowercase()
    }

    fun signRequest(
        timestampMs: Long,
        secretId: String,
        secretKey: String,
        requestInfo: SignRequestInfo,
        service: String
    ): String {
        // Integer division drops milliseconds, e.g. 1700000000123 gives "1700000000".
        val timestamp = (timestampMs / 1000).toString()
        this.requestInfo = requestInfo
        // 拼接 Authorization，签名方法为 HMAC-SHA256
        val authorization =
            ALGORITHM_PREFIX +
                    " " + CipherUtil.decrypt("") +
                    secretId + "/" +
                    TCSignHelper.buildCredentialScope(timestamp, service) + "," +
                    CipherUtil.decrypt("") +
                    TCSignHelper.signedHeaderNames(requestInfo.signedHeadersList) + "," +
                    CipherUtil.decrypt("") +
                    TCSignHelper.computeSignature(timestamp, secretKey, service)

        return authorization
    }
}
