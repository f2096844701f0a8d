/*
 * Wraps any non-null object as a Glide Key. Memory-cache equality and hashing delegate to the
 * wrapped object, while the disk-cache key is built from its toString text.
 */
package com.gallarel.oem.client.index;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(Object object) {
        // Rejects null at construction, so equals, hashCode and toString never meet a null field.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two wrapped objects with the same toString text feed the same bytes, so they share a
        // disk cache entry.
        String str = object.toString();
        byte[] bytes = str.getBytes(CHARSET);
        messageDigest.update(bytes);
    }
}
