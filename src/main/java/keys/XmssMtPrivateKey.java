/*
 * Private key object for XMSSMT whose identity is its params plus the bytes from keyData.a(). Two
 * keys are equal only when params.p accepts the other key's params and the byte arrays match.
 * getEncoded wraps keyData and attributes through yd_2.a into PKCS#8 form. The fields are
 * transient, so default Java serialization skips them.
 */
package keys;

import e8.hb_2;
import e8.yd_2;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import jc.p_2;
import jc.x_2;

public final class XmssMtPrivateKey implements PrivateKey {
    public transient p_2 params;
    public transient se.p_2 keyData;
    public transient x_2 attributes;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof XmssMtPrivateKey) {
            XmssMtPrivateKey other = (XmssMtPrivateKey) o;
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
            // An IOException from building the encoding falls through to the null return below.
            return yd_2.a(keyData, attributes).getEncoded();
        } catch (IOException e) {}
        return null;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Example: a params.b hash of 5 and a byte-array hash of 2 give 5 + 2 * 37 = 79.
        return params.b.hashCode() + hb_2.f(keyData.a()) * 37;
    }
}
