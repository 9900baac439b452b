/*
 * Public key object for XMSS whose equality and hash use keyData.getEncoded() rather than an a()
 * byte accessor. That call can throw IOException, so equals and hashCode each catch it and pick a
 * fallback. getEncoded wraps keyData through zd_2.a into X.509 form.
 */
package keys;

import e8.hb_2;
import e8.zd_2;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

import jc.p_2;

import se.v_2;

public final class XmssPublicKey implements PublicKey {
    public transient p_2 params;
    public transient v_2 keyData;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if(o instanceof XmssPublicKey) {
            XmssPublicKey other = (XmssPublicKey) o;
            // An IOException from either keyData.getEncoded() call is caught, so the comparison
            // ends as false instead of throwing.
            try {
                if(params.p(other.params)) {
                    if(Arrays.equals(keyData.getEncoded(), other.keyData.getEncoded())) {
                        return true;
                    }
                }
            } catch (IOException e) {}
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
            // Returns null if building the X.509 encoding throws IOException.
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
        try {
            // When encoding fails, the hash falls back to params.b alone, so hashCode never
            // throws.
            return params.b.hashCode() + hb_2.f(keyData.getEncoded()) * 37;
        } catch (IOException e) {}
        return params.b.hashCode();
    }
}
