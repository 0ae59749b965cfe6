/*
 * Glide transformation that redraws a bitmap with rounded corners. The constructor turns dp into
 * pixels and stores them in a static radius, so every instance draws with the value from the most
 * recently constructed one; transform passes the pool and source to roundBitmap.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCorners extends BitmapTransformation {
    private static float radius;

    /**
     * <p>设置圆角度数
     *
     * @param dp 圆角度数，单位需是dp
     */
    public RoundedCorners(int dp) {
        // Uses the system display density, so 8 dp at density 2 gives a 16 px radius.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        radius = dp * density;
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (null == source) {
            return null;
        }

        // Reuses a pooled bitmap of the source's size when one is available, before allocating a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (null == result) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // Paints the source through the shader into a rounded rectangle covering the whole bitmap;
        // the area outside the corners is not drawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int width,
            int height) {
        // width and height are ignored, so the result keeps the source's dimensions.
        return roundBitmap(pool, toTransform);
    }
}
