package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A key of a cache entry that writes its identity into a digest.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
