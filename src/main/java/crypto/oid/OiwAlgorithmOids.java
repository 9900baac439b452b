package crypto.oid;

import jc.p_2;

/**
 * Fields here are implicitly public static final, so each init method runs once, when the
 * interface is first initialized.
 */
public interface OiwAlgorithmOids {
	p_2 cipherOid = new p_2("1.3.14.3.2.27");
	p_2 digestOid = new p_2("1.3.14.3.2.29");

	p_2 rsaSignatureOids = initRsaSignatureOids();
	
	static p_2 initRsaSignatureOids() {
		// these identifiers are constructed but not kept
		new p_2("1.3.14.3.2.2");
		new p_2("1.3.14.3.2.3");
		new p_2("1.3.14.3.2.4");
		new p_2("1.3.14.3.2.6");
		return new p_2("1.3.14.3.2.7");
	}
			
	p_2 hashOids = initHashOids();
	
	static p_2 initHashOids() {
		// these identifiers are constructed but not kept
		new p_2("1.3.14.3.2.8");
		new p_2("1.3.14.3.2.9");
		new p_2("1.3.14.3.2.17");
		return new p_2("1.3.14.3.2.26");
	}
	
	/**
	 * valid is always true.
	 */
	boolean valid = isValid();
	
	static boolean isValid() {
		// constructed but not kept
		new p_2("1.3.14.7.2.1.1");
		return true;
	}
}
