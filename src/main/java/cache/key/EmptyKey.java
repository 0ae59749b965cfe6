package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A placeholder key for cases where no signature is available.
 */
public final class EmptyKey implements Key {

    /**
     * Singleton. Adds no bytes to a digest, so it leaves the hash unchanged.
     */
    private static final EmptyKey INSTANCE = new EmptyKey();

    private EmptyKey() {
    }

    @NonNull
    public static EmptyKey getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing, there's nothing to do here.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
