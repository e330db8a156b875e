package android.taobao.windvane.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Stand-in for the RSA helper of Alibaba's WindVane library: encrypts the UTF-8 bytes of the text
 * in one RSA/ECB/PKCS1Padding block and returns them in Base64 (Base64.DEFAULT).
 */
public class RsaUtil {

    public static String encryptData(String data, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
