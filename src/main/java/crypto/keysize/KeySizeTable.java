/*
 * Maps algorithm identifiers to the integers 64, 128, 192 or 256 in a static initializer, which
 * runs once when the class is first initialized. That run also initializes each class whose
 * identifier fields it reads, including OiwAlgorithmOids.
 */
package crypto.keysize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import crypto.oid.OiwAlgorithmOids;
import jc.p_2;

public final class KeySizeTable {

	/**
	 * Textual order means INSTANCE is created before the static block below runs.
	 */
	public static final KeySizeTable INSTANCE = new KeySizeTable();
	
	static {
		// Keys are p_2 identifiers, and there are 29 put calls; if two keys compare equal, the
		// later put's value replaces the earlier one.
		final Map<p_2, Integer> map = new HashMap<>();
		
		// The only key here built from a literal; every other key is a constant read from another
		// class.
		map.put(new p_2("1.2.840.113533.7.66.10"),  128); // CAST128
		map.put(zc.a_2.i,                           192);
		map.put(zc.a_2.z,                           192);
		map.put(zc.a_2.h,                            64);
		map.put(zc.a_2.g,                            64);
		
		map.put(wc.a_2.n,                           128);
		map.put(wc.a_2.s,                           192);
		map.put(wc.a_2.x,                           256);
		map.put(wc.a_2.p,                           128);
		map.put(wc.a_2.u,                           192);
		map.put(wc.a_2.z,                           256);
		map.put(wc.a_2.q,                           128);
		map.put(wc.a_2.v,                           192);
		map.put(wc.a_2.A,                           256);
		map.put(wc.a_2.o,                           128);
		map.put(wc.a_2.t,                           192);
		map.put(wc.a_2.y,                           256);
		map.put(wc.a_2.r,                           128);
		map.put(wc.a_2.w,                           192);
		map.put(wc.a_2.B,                           256);
		
		map.put(xc.a_2.a,                           128);
		map.put(xc.a_2.b,                           192);
		map.put(xc.a_2.c,                           256);
		map.put(xc.a_2.d,                           128);
		map.put(xc.a_2.e,                           192);
		map.put(xc.a_2.f,                           256);
		
		map.put(uc.a_2.a,                           128);
		
		map.put(OiwAlgorithmOids.rsaSignatureOids,  64); // DES
		
		map.put(nc.a_2.d,      256);
		
		// the table is built but not kept
		Collections.unmodifiableMap(map);
	}
}
