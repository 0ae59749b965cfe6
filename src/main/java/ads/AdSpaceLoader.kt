/*
 * Starts ad loads for an AdSpace and bridges its events to an AdHolder. loadAd creates a fresh
 * holder, marks it as loading, installs an AdLoadListener on the space and then calls load. On a
 * result, the listener stores the data, clears the loading flag and invokes the caller's
 * callbacks. Afterwards it forwards show, click, close and reward events to whatever listener the
 * holder has bound at that moment.
 */
package ads

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.norlaro.calendar.libs.ad.sdk.AdSpace
import com.norlaro.calendar.libs.ad.sdk.AdSpaceListener
import com.norlaro.calendar.libs.ad.sdk.data.AdData
import threading.postLiveDataValue
import logging.LogUtil

class AdSpaceLoader {
    private val loading = MutableLiveData<Any>()
    /**
     * Keyed by AdSpace key. An entry is written only when loadAd runs with useCache true, and each
     * such load replaces the earlier holder for that key.
     */
    private val cache = ArrayMap<Any, AdHolder>()

    /**
     * 强制重新线上加载
     */
    fun preload(adSpace: AdSpace, listener: AdLoadCallback<AdHolder>, entrance: String) {
        LogUtil.log(AdHolder.TAG, "强制线上加载 ${adSpace.key} 广告 ${this}")
        // preload passes useCache false, so its holder is never cached and every call builds a new
        // holder.
        loadAd(adSpace, false, { listener.onAdLoaded(it) }, { listener.onLoadFailed(it) }, entrance)
    }

    /**
     * 线上加载 useCache 为 true 时放入缓存
     */
    private fun loadAd(adSpace: AdSpace, useCache: Boolean, onSuccess: ((AdHolder) -> Unit)?, onFail: ((Int) -> Unit)?, fromSource: String?) {
        LogUtil.log(AdHolder.TAG, "加载${adSpace.key} 线上广告 cache ：${useCache}")
        val node = AdHolder(adSpace.key)
        if (useCache) {
            cache[adSpace.key] = node
        }
        // The loading flag is raised before load starts, so it is set before loadFail or
        // loadSuccess can lower it.
        node.loadingState.postLiveDataValue(true)
        // The listener is assigned before load so that every load callback reaches this holder.
        adSpace.listener = AdLoadListener(
                node,
                onSuccess,
                onFail
        )
        adSpace.load()
    }


    class AdLoadListener(
            private val holder: AdHolder,
            private val onLoaded: ((AdHolder) -> Unit)?,
            private val onFail: ((Int) -> Unit)?
    ) : AdSpaceListener {
        /**
         * Countdown ticks are ignored.
         */
        override fun onTick(millisUntilFinished: Int) {
        }

        /**
         * Each display event is dropped while the holder has no listener bound.
         */
        override fun onShowFail() {
            holder.adListener?.onShowFail()
        }

        override fun onClick() {
            holder.adListener?.onClick()
        }

        override fun onVideoPlayFinish() {
            holder.adListener?.onVideoPlayFinished()
        }

        override fun onShow(data: AdData?) {
            holder.adListener?.onShow()
        }

        override fun onEarnedReward() {
            holder.adListener?.onEarnedReward()
        }

        /**
         * The message is dropped; only the code reaches onFail.
         */
        override fun loadFail(code: Int, msg: String) {
            holder.loadingState.postLiveDataValue(false)
            onFail?.invoke(code)
        }

        override fun loadSuccess(data: AdData?) {
            // Set before onLoaded so callers can show at once. A null data makes show just report
            // onClosed.
            holder.adData = data
            holder.loadingState.postLiveDataValue(false)
            onLoaded?.invoke(holder)
        }

        override fun onAdClose() {
            holder.adListener?.onClosed()
        }

        override fun onAdTimeOver() {
            holder.adListener?.onTimeOver()
        }

    }

    companion object {
        fun newInstance(): AdSpaceLoader {
            return AdSpaceLoader()
        }
    }

}
