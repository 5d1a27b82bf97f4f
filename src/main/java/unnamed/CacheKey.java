/*
 * Immutable pair of a string key and a flag, compared by value so it can serve as a hash map key.
 */
package unnamed;

class CacheKey {
    public final boolean flag;
    public final String key;

    CacheKey(final String key, final boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CacheKey.class != o.getClass()) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) o;
        if (flag != cacheKey.flag) {
            return false;
        }
        return key != null ? key.equals(cacheKey.key) : cacheKey.key == null;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * key hash + flag, with a null key counting as 0, so (null, true) hashes
        // to 1. This matches equals, which treats two null keys as equal.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }
}
