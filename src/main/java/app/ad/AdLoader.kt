/*
 * Declares the contract for ad loaders: a caller passes one AdCallback to load, and the loader
 * reports loading, showing, clicks, ticks, rewards, paid events and closing through it.
 */
package app.ad

import com.norlaro.calendar.libs.ad.sdk.data.AdData

interface AdLoader {
    fun load(listener: AdCallback)
    
    interface AdCallback {
        fun loadSuccess(data: AdData?)
        /**
         * 广告被点击了
         */
        fun onClick()
        /**
         * 广告关闭
         */
        fun onClose()

        /**
         * 状态
         */
        fun onTick(tick: Int)

        fun onVideoPlayFinish()
        
        /**
         * 广告加载失败
         */
        fun loadFail(code: Int, error: String)

        fun onPaidEvent(value: Any?)

        /**
         * 广告展示
         */
        fun onShow(data: AdData? = null)

        /**
         * 广告展示失败
         */
        fun onShowFail()


        /**
         * 获取奖励
         */
        fun onEarnedReward()
    }


    open class NoOpAdLoader : AdLoader {
        /**
         * Does nothing with the listener, so a caller waiting for loadSuccess or loadFail gets
         * neither unless a subclass overrides this.
         */
        override fun load(listener: AdCallback) {

        }
    }
}
