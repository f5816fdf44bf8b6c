/*
 * Lets an arbitrary non-null object act as a CacheKey. Equality and hashing follow the wrapped
 * object, and the digest is fed the UTF bytes of its toString text in CacheKey.CHARSET.
 */
package app.signature;

import androidx.annotation.NonNull;

import cache.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A {@link CacheKey} that wraps an {@code Object}.
 */
public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + '}';
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Only the toString text reaches the digest, so two objects that render the same text
        // produce identical digest input even when equals tells them apart.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }
}
