/*
 * Presents a key-info object and its parameters as a Java PrivateKey in PKCS#8 format. Both fields
 * are transient, so Java serialization skips them.
 */
package crypto.keys2;

import app.common.hb_2;
import app.common.yd_2;
import d8.d8_2;
import jc.x_2;
import ff.a_2;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PkcsPrivateKey implements PrivateKey{
	public transient a_2 keyInfo;
	public transient x_2 params;
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof PkcsPrivateKey)) {
			return false;
		}
		final PkcsPrivateKey other = (PkcsPrivateKey)obj;
		// Equality and hashCode both use keyInfo.b and the array that hb_2.a gives for keyInfo.n,
		// so equal keys always hash equally.
		return this.keyInfo.b== other.keyInfo.b && Arrays.equals(hb_2.a(this.keyInfo.n), hb_2.a(other.keyInfo.n));
	}

	@Override
	public String getAlgorithm() {
		return d8_2.a(keyInfo.b);
	}

	@Override
	public byte[] getEncoded() {
		try {
			// An IOException during encoding yields null instead of an exception.
			return yd_2.a(keyInfo, params).getEncoded();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String getFormat() {
		return "PKCS#8";
	}

	@Override
	public int hashCode() {
		return hb_2.f(hb_2.a(keyInfo.n)) * 37 + keyInfo.b;
	}
}
