package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * 用于从给定的源中解码出 {@link Resource} 对象，可以通过选项配置解码设置。
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns {@code true} if this decoder knows how to decode the given source.
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * Decode the given source into a resource, using the given width and height (in pixels).
     * The return value may be null.
     *
     * @param source The source to decode the resource from.
     * @param width The width in pixels of the desired resource.
     * @param height The height in pixels of the desired resource.
     * @param options The options to use passed to customize the decoding process, will not be null.
     */
    @Nullable
    Resource<Z> decode(
            @NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
