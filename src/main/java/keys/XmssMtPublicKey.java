/*
 * Public key object for XMSSMT, compared the same way as the private key: params.p on the params,
 * then Arrays.equals on keyData.a(). getEncoded builds the X.509 form from keyData alone through
 * zd_2.a, with no attributes.
 */
package keys;

import e8.hb_2;
import e8.zd_2;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

import jc.p_2;

import se.q_2;

public final class XmssMtPublicKey implements PublicKey {
    public transient p_2 params;
    public transient q_2 keyData;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof XmssMtPublicKey) {
            XmssMtPublicKey other = (XmssMtPublicKey) o;
            if(params.p(other.params)) {
                if(Arrays.equals(keyData.a(), other.keyData.a())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getAlgorithm() {
        return "XMSSMT";
    }

    @Override
    public byte[] getEncoded() {
        try {
            // If zd_2.a or the encoding throws IOException, the method returns null instead of
            // propagating it.
            return zd_2.a(keyData).getEncoded();
        } catch (IOException e) {}
        return null;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        // The params.b hash is added to 37 times the hb_2.f hash of the key bytes.
        return params.b.hashCode() + hb_2.f(keyData.a()) * 37;
    }
}
