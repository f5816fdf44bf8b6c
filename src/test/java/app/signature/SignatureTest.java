/*
 * Checks which bytes cache keys feed into a digest, and how their equality works.
 */
package app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.MessageDigest;

import cache.CacheKey;
import org.junit.Test;

public class SignatureTest {

    /**
     * Feeds only the key's own bytes into a fresh SHA-256 digest, so the result can be compared
     * with hashing known bytes directly.
     */
    private static byte[] digest(CacheKey key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDigest(md);
        return md.digest();
    }

    private static byte[] sha(byte[] bytes) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    @Test
    public void digestsHoldKeyTextThenBigEndianVersion() throws Exception {
        assertArrayEquals(sha("k".getBytes("UTF-8")), digest(new ObjectKey("k")));
        // Version 1 follows the key text as four big-endian bytes: 0, 0, 0, 1.
        assertArrayEquals(sha(new byte[]{'k', 0, 0, 0, 1}), digest(new VersionedSignature(1, new ObjectKey("k"))));
        // The empty signature adds no bytes, so its digest equals that of an empty array.
        assertArrayEquals(sha(new byte[0]), digest(EmptySignature.instance));
    }

    @Test
    public void equalityFollowsKeyAndVersion() {
        VersionedSignature one = new VersionedSignature(1, new ObjectKey("k"));
        assertEquals(one, new VersionedSignature(1, new ObjectKey("k")));
        assertEquals(one.hashCode(), new VersionedSignature(1, new ObjectKey("k")).hashCode());
        assertNotEquals(one, new VersionedSignature(2, new ObjectKey("k")));
        assertNotEquals(one, new VersionedSignature(1, new ObjectKey("j")));
        assertNotEquals(new ObjectKey("k"), "k");
    }
}
