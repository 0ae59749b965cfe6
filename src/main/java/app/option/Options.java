/*
 * Options is a Glide Key that holds option values keyed by Option; get falls back to the option's
 * default when no value was put. updateDiskCacheKey feeds each stored pair to its option's updater
 * in map order, so options with the empty updater add nothing. equals and hashCode compare the
 * whole map, keys and values.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * 一组 {@link Option} 及其对应的值
 */
public final class Options implements Key {

    /**
     * Glide's CachedHashCodeArrayMap keeps its hash code cached between changes, which helps
     * because hashCode is used whenever Options serves as a key.
     */
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateValue(
            @NonNull Option<T> key, @NonNull Object value, @NonNull MessageDigest md) {
        // put only stores a T under an Option<T>, so this cast matches the stored value.
        key.update((T) value, md);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateValue(key, value, md);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // With nothing stored for this key, the option's default is returned, e.g. null for an
        // option made with ofKey.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    /** Copies all Options from the given {@link Options} to this object's. */
    public void putAll(@NonNull Options options) {
        // The cast selects the putAll overload that takes a SimpleArrayMap; keys already present
        // here are overwritten by the incoming values.
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @NonNull
    public <T> Options put(
            @NonNull Option<T> option, @NonNull T value) {
        // An option with an equal key string replaces any earlier value.
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
