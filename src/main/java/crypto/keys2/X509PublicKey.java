/*
 * Presents a single transient key-info object as a Java PublicKey in X.509 format. Its algorithm
 * name comes from d8_2.a applied to keyInfo.b.
 */
package crypto.keys2;

import d8.d8_2;

import app.common.hb_2;
import app.common.zd_2;

import ff.b_2;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey {
	public transient b_2 keyInfo;
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		else if (!(obj instanceof X509PublicKey)) {
			return false;
		}
		final X509PublicKey other = (X509PublicKey)obj;
		
		// Matches hashCode, which also combines keyInfo.b with the array that hb_2.a produces from
		// keyInfo.n.
		return this.keyInfo.b == other.keyInfo.b && Arrays.equals(hb_2.a(this.keyInfo.n), hb_2.a(other.keyInfo.n));
	}

	@Override
	public String getAlgorithm() {
		return d8_2.a(keyInfo.b);
	}

	@Override
	public byte[] getEncoded() {
		try {
			// Returns null when encoding throws IOException.
			return zd_2.a(keyInfo).getEncoded();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String getFormat() {
		return "X.509";
	}

	public int hashCode() {
		return hb_2.f(hb_2.a(keyInfo.n)) * 37 + keyInfo.b;
	}
}
