/*
 * Builds cache keys tied to the app's version code, one per package name, kept in a concurrent map
 * for the life of the process. Package info is read once per package; if it cannot be resolved, a
 * random UUID takes the version's place.
 */
package cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionKeys {

    private static final ConcurrentMap<String, Key> signatureCache =
            new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        PackageInfo result = null;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
        }
        return result;
    }

    @NonNull
    private static String getVersionKey(@Nullable PackageInfo info) {
        // Example: version code 42 yields key text 42. A random UUID is cached like any other key,
        // so it stays the same until the process ends.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getKey(@NonNull Context context) {
        String packageName = context.getPackageName();
        // Check, build, then putIfAbsent: two threads may both build a key, but only the first one
        // stored is kept, and both callers return it.
        Key key = signatureCache.get(packageName);
        if (key == null) {
            key = createKey(context);
            Key existing = signatureCache.putIfAbsent(packageName, key);
            if (existing != null) {
                key = existing;
            }
        }
        return key;
    }


    @NonNull
    private static Key createKey(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionKey = getVersionKey(packageInfo);
        return new ObjectKey(versionKey);
    }
}
