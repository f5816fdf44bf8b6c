/*
 * A CacheKey that adds no bytes to a digest, so it never changes a cache key's hash. It inherits
 * identity equality, so only the shared instance equals itself.
 */
package app.signature;

import androidx.annotation.NonNull;

import cache.CacheKey;

import java.security.MessageDigest;

/**
 * A {@link CacheKey} that does nothing.
 */
public final class EmptySignature implements CacheKey {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
