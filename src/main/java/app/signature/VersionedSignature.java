/*
 * Pairs an inner CacheKey with an int version, so the same key under a new version number gives a
 * different digest, equality result and hash. Bumping the version is enough to invalidate
 * everything cached under the old one.
 */
package app.signature;

import androidx.annotation.NonNull;

import cache.CacheKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtils;

public final class VersionedSignature implements CacheKey {

    public final int version;
    public final CacheKey key;

    public VersionedSignature(int version, CacheKey key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // The version goes in after the inner key's bytes as four big-endian bytes (ByteBuffer's
        // default order). For example, version 2 appends 00 00 00 02.
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof VersionedSignature) {
            VersionedSignature other = (VersionedSignature) o;
            return version == other.version && key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtils.hash(key, version);
    }
}
