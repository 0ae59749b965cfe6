package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * 资源转换接口
 */
@SuppressWarnings("unused")
public interface ResourceTransformation<T> extends Key {


    /**
     * 对传入的资源进行转换，返回转换后的资源
     */
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                          int outWidth, int outHeight);

}
