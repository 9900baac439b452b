/*
 * Private key object for XMSS, built like the XMSSMT one but holding a u_2 as keyData. Equality
 * needs params.p to accept the other params and the keyData.a() byte arrays to match. getEncoded
 * passes keyData and attributes to yd_2.a for PKCS#8 output, and the transient fields are skipped
 * by default serialization.
 */
package keys;

import e8.hb_2;
import e8.yd_2;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import jc.p_2;
import jc.x_2;

import se.u_2;

public final class XmssPrivateKey implements PrivateKey {
    public transient p_2 params;
    public transient u_2 keyData;
    public transient x_2 attributes;

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(o instanceof XmssPrivateKey) {
            XmssPrivateKey other = (XmssPrivateKey) o;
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
        return "XMSS";
    }

    @Override
    public byte[] getEncoded() {
        try {
            // Any IOException here is swallowed, so callers see null rather than an exception.
            return yd_2.a(keyData, attributes).getEncoded();
        } catch(IOException e) {}
        return null;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Example: params.b hashing to 5 and key bytes hashing to 2 yield 79.
        return (params.b.hashCode() + hb_2.f(keyData.a()) * 37);
    }
}
