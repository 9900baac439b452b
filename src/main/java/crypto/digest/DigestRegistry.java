/*
 * Static setup that, when the class loads, builds and resets working state for several digests,
 * calling DigestInit before each reset, and fills a local table from algorithm names to provider
 * objects. The table keys are the fixed names MD5 to SHA-512, plus names produced by DigestParams
 * and DigestParamsBuilder. Because the map stays local, the only effects that outlast the block
 * are those of the calls it makes.
 */
package crypto.digest;

import hashing.sha.ShaDigest;

import app.camerastream.CameraStreamHelper;

import hashing.sha224.Sha224Digest;

import hashing.sha256.Sha256Digest;

import app.common.DigestPadding;

import digestsetup.DigestInit;

import digests.DigestParams;
import digests.DigestParamsBuilder;
import digests.Md5State;
import digests.Sha1State;
import digests.Sha224State;
import digests.Sha384State;

import app.font.FontProvider;

import java.util.HashMap;

public abstract class DigestRegistry {
    public static final int DEFAULT = 0;

    // Builds the algorithm-name table; the map itself is not kept.
    static {
        HashMap providers = new HashMap();
        Md5State md5State = new Md5State();
        // Each working state gets a block array sized for its digest (16 ints for MD5, 80 for
        // SHA-1, 64 for SHA-224) before DigestPadding.apply and reset run on it.
        md5State.block = new int[16];
        DigestPadding.apply(md5State);
        DigestInit.ensureInitialized();
        md5State.reset();
        providers.put("MD5", new CameraStreamHelper(17));
        Sha1State sha1State = new Sha1State();
        sha1State.block = new int[80];
        DigestPadding.apply(sha1State);
        DigestInit.ensureInitialized();
        sha1State.reset();
        providers.put("SHA-1", new ShaDigest(18));
        Sha224State sha224State = new Sha224State(0);
        sha224State.block = new int[64];
        DigestPadding.apply(sha224State);
        DigestInit.ensureInitialized();
        sha224State.reset();
        providers.put("SHA-224", new Sha224Digest(18));
        new Sha224State(1);
        providers.put("SHA-256", new Sha256Digest(18));
        Sha384State sha384State = new Sha384State(0);
        DigestPadding.apply(sha384State);
        DigestInit.ensureInitialized();
        sha384State.reset();
        providers.put("SHA-384", new FontProvider(18));
        new Sha384State(1);
        providers.put("SHA-512", new CameraStreamHelper(18));
        // These keys come from each object's algorithmName(), so their text depends on the sizes
        // passed in.
        providers.put(new DigestParams(224, 0).algorithmName(), new ShaDigest(19));
        providers.put(new DigestParams(256).algorithmName(), new Sha224Digest(19));
        providers.put(new DigestParams(384).algorithmName(), new Sha256Digest(19));
        providers.put(new DigestParams(512).algorithmName(), new Sha224Digest(17));
        providers.put(new DigestParamsBuilder(128, 0).algorithmName(), new Sha256Digest(17));
        providers.put(new DigestParamsBuilder(256).algorithmName(), new FontProvider(17));
    }
}
