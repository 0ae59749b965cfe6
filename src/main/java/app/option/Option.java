/*
 * Option pairs a non-empty string key with a default value and with a CacheKeyUpdater that writes
 * the key and a given value into a MessageDigest. Equality and hashing use only the key, so two
 * options with the same key are interchangeable in maps such as Options, even if their defaults or
 * updaters differ. ofKey and ofKeyValue get an updater that writes nothing, so such options leave
 * a digest unchanged, while create takes the caller's updater.
 */
package app.option;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * 带键和默认值的可选参数，其键会参与内容摘要的计算
 */
public final class Option<T> {

    private final T value;
    /**
     * Encoded with Key.CHARSET on first use; volatile so other threads see the finished array. Two
     * threads racing here may both encode the key, which yields equal bytes.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final CacheKeyUpdater<T> updater;

    private Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        // Preconditions rejects a null or empty key with an exception.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> create(@NonNull String key, @Nullable T value,
                                                         @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @NonNull
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The unchecked cast holds because the shared updater ignores all its arguments.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    /** Creates and returns a new {@link Option} object with the given key and a null value. */
    @NonNull
    public static <T> Option<T> ofKey(
            @NonNull String key) {
        // The null default is what Options.get returns when no value was put for this key.
        return new Option<T>(key, /*value=*/ null, Option.<T>emptyUpdater());
    }

    /** Creates and returns a new {@link Option} object with the given key and value. */
    @NonNull
    public static <T> Option<T> ofKeyValue(
            @NonNull String key, @NonNull T value) {
        return new Option<T>(key, value, Option.<T>emptyUpdater());
    }

    @Nullable
    public T getValue(){
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        // Value and updater are ignored; only the key string decides equality.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * 更新内容摘要
     */
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // The value comes from the caller (Options passes its stored value), not from this
        // option's default.
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + '\'' + '}';
    }

    /**
     * 改变内容摘要
     */
    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value,
                    @NonNull MessageDigest messageDigest);
    }

    private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,
                        @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

}
