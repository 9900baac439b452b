/*
 * Private key built from a raw encoding of four equal parts, whose length comes from the parameter
 * set, kept as a secret pair and a public pair. getEncoded writes the four parts back in the same
 * order, behind a 4-byte id looked up in KeyParameterSets.idsByParams.
 */
package crypto.keys;

import pairs.SecretPair;

import asymmetric.AsymmetricKeyParams;

import app.common.ArrayUtils;
import app.common.Pack;

import vectors.PolyVector;

public final class PrivateKeyParams extends AsymmetricKeyParams {
    public final PolyVector publicPart;
    public final SecretPair secretVector;

    public PrivateKeyParams(KeyParameterSets parameters, byte[] privateKey) {
        super(parameters);
        int partLength = parameters.params.length();
        int expectedLength = partLength * 4;
        // The encoding must be exactly four parts long, for example 64 bytes when length() is 16;
        // any other size is rejected before anything is copied.
        if (privateKey.length != expectedLength) {
            throw new IllegalArgumentException("private key encoding does not match parameters");
        }
        this.secretVector = new SecretPair(21, ArrayUtils.copyRange(privateKey, 0, partLength), ArrayUtils.copyRange(privateKey, partLength, partLength * 2));
        this.publicPart = new PolyVector(ArrayUtils.copyRange(privateKey, partLength * 2, partLength * 3), ArrayUtils.copyRange(privateKey, partLength * 3, expectedLength));
    }

    public byte[] getEncoded() {
        // Unboxing throws NullPointerException when the parameter set has no id in idsByParams.
        int paramsId = ((Integer) KeyParameterSets.idsByParams.get((KeyParameterSets) keyParameters)).intValue();
        byte[] idBytes = new byte[4];
        Pack.putInt(idBytes, paramsId, 0);
        byte[] secretEncoded = (byte[]) this.secretVector.first;
        byte[] secretSeed = (byte[]) this.secretVector.second;
        byte[] publicDigest = this.publicPart.first;
        byte[] publicSeed = this.publicPart.second;
        byte[] retVal = new byte[secretEncoded.length + secretSeed.length + publicDigest.length + publicSeed.length];
        System.arraycopy(secretEncoded, 0, retVal, 0, secretEncoded.length);
        System.arraycopy(secretSeed, 0, retVal, secretEncoded.length, secretSeed.length);
        System.arraycopy(publicDigest, 0, retVal, secretEncoded.length + secretSeed.length, publicDigest.length);
        System.arraycopy(publicSeed, 0, retVal, secretEncoded.length + secretSeed.length + publicDigest.length, publicSeed.length);
        // The output is the id followed by the four parts, 4 + 64 = 68 bytes for a part length of
        // 16. The constructor therefore accepts it only after the first 4 bytes are removed.
        return ArrayUtils.concat(idBytes, retVal);
    }
}
