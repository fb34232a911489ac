/*
 * Reads the app's own signing certificate and hashes it into an uppercase colon-separated hex
 * string, then either uploads that digest or compares it with an expected value. uploadSignature
 * builds a JSON body from the advertising id, session key and digest, picks a host from the config
 * provider's status, and sends it through ApiRequestManager with callbacks that only log the
 * outcome. verifySignature recomputes the digest, passes it through Convert.convert and compares
 * the result with the caller's string. Both paths rely on computeSignatureDigest, which formats
 * its bytes with toColonHex.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignatureReporter {

    /**
     * Fire-and-forget: it returns at once when AppCore is disabled, returns before any response
     * arrives, and swallows every exception raised while building or sending, so callers never see
     * a failure.
     */
    public static void uploadSignature(Context context) {
        long trackStart = System.currentTimeMillis();
        if (!AppCore.isEnabled()) {
            long trackEnd = System.currentTimeMillis();
            long trackDur = trackEnd - trackStart;
            if (trackDur > 1743591896083L) {
                System.out.println(trackDur + "");
            }
            return;
        }
        try {
            // Computed before the body is built, so a failed package lookup or certificate parse
            // ends the call without sending anything.
            String signatureDigest = computeSignatureDigest(context, StringDecoder.StringDecoder(""));

            JSONObject body = new JSONObject();
            // A JSONException is only printed, and the request still goes out with whichever
            // fields were already put.
            try {
                body.put(StringDecoder.StringDecoder(""), AppCore.getAdvertisingId(AppCore.getApplication()));
                body.put(StringDecoder.StringDecoder(""), AppCore.getSessionKey());
                body.put(StringDecoder.StringDecoder(""), signatureDigest);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Pick the host by the config status
            String domainUrl;
            // Status 0 selects one host and any other value selects the other.
            int cfgStatus = ServiceLocator.get(ConfigProvider.class).getStatus();
            if (cfgStatus == 0) {
                domainUrl = StringDecoder.StringDecoder("");
            } else {
                domainUrl = StringDecoder.StringDecoder("");
            }
            String url = RequestParams.buildSign(domainUrl, StringDecoder.StringDecoder(""), StringDecoder.StringDecoder(""));

            // Volley's DefaultRetryPolicy(10000, 1, 1f) gives a 10 second timeout and one retry,
            // and the backoff multiplier of 1 raises the retry's timeout to 10000 + 10000 × 1 =
            // 20000 ms.
            ApiRequestManager.newBuilder(context).setUrl(url).setParams(body)
                    .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f))
                    .setSuccessListener((JSONObject response) -> {
                        long trackStart1 = System.currentTimeMillis();
                        // A missing or non-integer code field yields -1 and is logged as an error,
                        // the same as any value other than 1.
                        int code = response.optInt(StringDecoder.StringDecoder(""), -1);
                        if (code == 1) {
                            Logger2.logInfo(StringDecoder.StringDecoder(""), StringDecoder.StringDecoder(""));
                        } else {
                            Logger2.logError(StringDecoder.StringDecoder(""), StringDecoder.StringDecoder(""));
                        }
                        long trackEnd1 = System.currentTimeMillis();
                        long trackDur1 = trackEnd1 - trackStart1;
                        if (trackDur1 > 1743591896083L) {
                            System.out.println(trackDur1 + "");
                        }
                    })
                    .setErrorListener((VolleyError error) -> {
                        long trackStart1 = System.currentTimeMillis();
                        // Network errors, including a timeout after the retry, are only logged and
                        // are not passed back to the caller.
                        Logger2.logError(StringDecoder.StringDecoder(""), StringDecoder.StringDecoder(""));
                        long trackEnd1 = System.currentTimeMillis();
                        long trackDur1 = trackEnd1 - trackStart1;
                        if (trackDur1 > 1743591896083L) {
                            System.out.println(trackDur1 + "");
                        }
                    })
                    .build().sendRequest();
        } catch (Exception ignored) {
        }
        long trackEnd = System.currentTimeMillis();
        long trackDur = trackEnd - trackStart;
        if (trackDur > 1743591896083L) {
            System.out.println(trackDur + "");
        }
    }

    public interface Keys {
        String keyOne = StringDecoder.StringDecoder("");
        String keyTwo = StringDecoder.StringDecoder("");
        String keyThree = StringDecoder.StringDecoder("");
    }

    /**
     * Throws if the package is not found, the algorithm or certificate type is unknown, or the
     * certificate fails to parse, and both callers catch these exceptions.
     */
    private static String computeSignatureDigest(Context context, String algorithm) throws Exception {
        long trackStart = System.currentTimeMillis();
        String pkg = context.getPackageName();

        PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

        // Only the first signer's certificate is hashed, and an empty signatures array throws,
        // which callers treat as failure.
        Signature sig = info.signatures[0];
        byte[] certBytes = sig.toByteArray();

        // Parse the X.509 certificate
        ByteArrayInputStream bis = new ByteArrayInputStream(certBytes);
        CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.StringDecoder(""));
        X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(bis);

        // Compute message digest with the given algorithm
        MessageDigest md = MessageDigest.getInstance(algorithm);
        // The hash covers the certificate's encoded form as returned by getEncoded, and the digest
        // length depends on the algorithm passed in.
        byte[] digest = md.digest(x509Cert.getEncoded());

        // Convert digest bytes into a colon-separated hex string
        String result = toColonHex(digest);
        long trackEnd1 = System.currentTimeMillis();
        long trackDur1 = trackEnd1 - trackStart;
        if (trackDur1 > 1743591896083L) {
            System.out.println(trackDur1 + "");
        }
        return result;
    }

    /**
     * Converts a byte array into a hex string where each byte is separated by ':'.
     *
     * @param data input byte array
     * @return hex representation (e.g., "A1:B2:C3")
     */
    private static String toColonHex(byte[] data) {
        long trackStart = System.currentTimeMillis();
        // The capacity leaves out the separators, so the builder grows past it when the colons are
        // appended.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Convert signed byte to hexadecimal
            String hex = Integer.toHexString(data[i]);
            int len = hex.length();
            // A single hex digit receives a prefix. len is taken before the prefix is added, so
            // the prefixed value is never trimmed.
            if (len == 1) {
                hex = StringDecoder.StringDecoder("") + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len); // trim to two digits if longer
            }
            sb.append(hex.toUpperCase());

            // Colons go only between bytes. For example, {43, -1} becomes "2B:FF", and an empty
            // array yields an empty string.
            if (i < data.length - 1) {
                sb.append(':');
            }
        }
        String hexString = sb.toString();
        long trackEnd = System.currentTimeMillis();
        long trackDur = trackEnd - trackStart;
        if (trackDur > 1743591896083L) {
            System.out.println(trackDur + "");
        }
        return hexString;
    }

    /**
     * AgreementManager.accept(2) runs before any check, so it happens even when the method returns
     * false. A null or empty expected value is logged and rejected.
     */
    public static boolean verifySignature(Context context, String expectedSignature) {
        long trackStart = System.currentTimeMillis();
        AgreementManager.accept(2);
        if (expectedSignature == null || expectedSignature.length() == 0) {
            Logger2.logError(null, StringDecoder.StringDecoder(""));
            long trackEnd3 = System.currentTimeMillis();
            long trackDur3 = trackEnd3 - trackStart;
            if (trackDur3 > 1743591896083L) {
                System.out.println(trackDur3 + "");
            }
            return false;
        }
        boolean result;
        try {
            String actualSignature = computeSignatureDigest(context, StringDecoder.StringDecoder(""));
            // The colon-hex digest is passed through Convert.convert before the exact,
            // case-sensitive TextUtils.equals comparison, so expectedSignature must already be in
            // that converted form.
            String canonicalActual = Convert.convert(actualSignature);
            result = TextUtils.equals(canonicalActual, expectedSignature);
        } catch (Exception logException) {
            long trackEnd2 = System.currentTimeMillis();
            long trackDur2 = trackEnd2 - trackStart;
            if (trackDur2 > 1743591896083L) {
                System.out.println(trackDur2 + "");
            }
            return false;
        }
        long trackEnd4 = System.currentTimeMillis();
        long trackDur4 = trackEnd4 - trackStart;
        if (trackDur4 > 1743591896083L) {
            System.out.println(trackDur4 + "");
        }
        return result;
    }
}
