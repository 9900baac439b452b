/*
 * Public key built from a raw encoding split into two equal halves sized by the parameter set;
 * getEncoded puts a 4-byte id from KeyParameterSets.idsByParams in front of the halves.
 */
package crypto.keys;

import asymmetric.AsymmetricKeyParams;

import app.common.ArrayUtils;
import app.common.Pack;

import vectors.PolyVector;

public final class PublicKeyParams extends AsymmetricKeyParams {
    public final PolyVector publicVector;

    public PublicKeyParams(KeyParameterSets parameters, byte[] publicKey) {
        super(parameters);
        int partLength = parameters.params.length();
        int expectedLength = partLength * 2;
        // Only exactly two parts are accepted, for example 64 bytes when length() is 32, which
        // gives 68 bytes from getEncoded.
        if (publicKey.length != expectedLength) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        this.publicVector = new PolyVector(ArrayUtils.copyRange(publicKey, 0, partLength), ArrayUtils.copyRange(publicKey, partLength, expectedLength));
    }

    public byte[] getEncoded() {
        int paramsId = ((Integer) KeyParameterSets.idsByParams.get((KeyParameterSets) keyParameters)).intValue();
        byte[] idBytes = new byte[4];
        Pack.putInt(idBytes, paramsId, 0);
        return ArrayUtils.concatAll(idBytes, this.publicVector.first, this.publicVector.second);
    }
}
