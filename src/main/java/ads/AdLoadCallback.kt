/*
 * Receives the result of one load: an error code on failure, or the loaded ad on success.
 */
package ads

interface AdLoadCallback<T> {
    //  广告加载失败的回调
    fun onLoadFailed(errorCode: Int)

    // 广告加载完成的回调
    fun onAdLoaded(ad: T)
}
