/*
 * Builds an RSA PublicKey from PEM text by dropping the armour lines, joining the Base64 body and
 * decoding it as an X.509 key spec.
 */
package com.DrateTra.xmeili.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtils {

    /**
     * Reads an RSA public key in PEM form (X.509 SubjectPublicKeyInfo between BEGIN/END lines).
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder base64 = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            // Any line starting with "-----" (the BEGIN and END markers) is skipped, and the
            // remaining lines are joined with their whitespace trimmed.
            if (!line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        reader.close();
        // A malformed body makes Base64.decode or generatePublic throw, and that exception reaches
        // the caller.
        byte[] der = Base64.decode(base64.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
