/*
 * Seeded MurmurHash3 32-bit helper. scramble mixes one 32-bit block, and combine XORs two ints and
 * then applies the final avalanche step. Instances compare, hash and print by their seed alone.
 */
package app.hash;

import com.google.common.util.concurrent.w_2;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class Murmur3Hash extends w_2 implements Serializable {

    public final int seed;

    static {
        // forces HashConstants to be initialized first
        int unused = HashConstants.value;
    }

    public Murmur3Hash(int seed) {
        super(0);
        this.seed = seed;
    }

    @NotNull
    public static HashValue combine(int h1, int h2) {
        // For example, combine(0, 0) stays 0 through every shift and multiply and yields
        // HashValue(0).
        h1 ^= h2;
        // murmur3 fmix32 finalization
        h1 ^= h1 >>> 16;
        h1 *= 0x85ebca6b;
        h1 ^= h1 >>> 13;
        h1 *= 0xc2b2ae35;
        h1 ^= h1 >>> 16;
        return new HashValue(h1);
    }

    public static int scramble(int k1) {
        // Multiplies, rotates left by 15 and multiplies again, as the per-block mix; the seed
        // plays no part here.
        int k2 = k1 * 0xcc9e2d51;
        k2 = Integer.rotateLeft(k2, 15);
        return k2 * 0x1b873593;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Murmur3Hash) {
            Murmur3Hash that = (Murmur3Hash) o;
            return this.seed == that.seed;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixed with the class hash so the result differs from the bare seed; equal seeds give
        // equal hashes, which matches equals.
        return Murmur3Hash.class.hashCode() ^ this.seed;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Hashing.murmur3_32(" + this.seed + ")";
    }
}
