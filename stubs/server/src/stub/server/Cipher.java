// The app's backend stand-in for tests and local runs: the request cipher, the signature and the chapter-content cipher.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.spec.SecretKeySpec;

/** Same algorithm as the app's com.seltavan.comm.util.TextCipher and the signing step of BaseHttpPresenter. */
public final class Cipher {
    public static final String REQUEST_KEY = "ZUreQN0Epkpxh3pooWOgixjTfPwumCTYWzYTQ7SMgDnqFLQ1s9tqpVhkGf02we89moQwhSQ07DVzc3LWupRgbVvm29aYeY7zyFN";
    public static final String SIGN_KEY = "NpkTAhurjOfXhq0N130gUOQiMjU58t4z9B5sMx3WAOphOYjsY1y5W0NNwcwc9KYtsTdszr8rHupICKFOzjiXXTx4kLk25apFv61";
    public static final String CONTENT_KEY = "CONTENT_KEY_PLACEHOLDER";

    private Cipher() {}

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static javax.crypto.Cipher aes(int mode, String key) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return c;
    }

    /** AES/ECB/PKCS5 with MD5(key) as the key; standard Base64 out. */
    public static String encrypt(String text, String key) {
        try {
            byte[] out = aes(javax.crypto.Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of encrypt; throws IllegalArgumentException on bad input. */
    public static String decipher(String base64, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(base64.trim());
            return new String(aes(javax.crypto.Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decipher", e);
        }
    }

    public static String hexUpper(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    /** MD5(Base64("param=..&requestId=..&timestamp=..&key=SIGN_KEY")) as uppercase hex. */
    public static String sign(String param, String requestId, String timestamp) {
        String raw = "param=" + param + "&requestId=" + requestId + "&timestamp=" + timestamp + "&key=" + SIGN_KEY;
        String b64 = Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
        return hexUpper(md5(b64.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5Hex(String s) {
        return hexUpper(md5(s.getBytes(StandardCharsets.UTF_8)));
    }
}
