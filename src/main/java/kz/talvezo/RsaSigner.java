/*
 * Signs a string with SHA1withRSA over its UTF-8 bytes, using a base64 PKCS#8 private key, and
 * returns the signature base64-encoded.
 */
package kz.talvezo;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String data, String rsaPrivateKeyBase64) {
        String signature = null;
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKeyBase64));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(key);
            sig.update(data.getBytes("UTF-8"));
            signature = Base64.encode(sig.sign());
        } catch(Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}
