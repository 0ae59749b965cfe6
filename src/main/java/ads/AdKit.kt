/*
 * Defines the ad event callbacks that AdSpaceLoader forwards to a holder's listener. AdCallback is
 * an open base that implements each event as a log line under its own tag. Subclasses override
 * only the events they need, as ViewCloser does with onClosed.
 */
package ads

import logging.LogUtil

interface AdKit {

    //广告被点击的回调
    fun onClick()

    //广告被关闭的回调
    fun onClosed()

    //广告获得奖励的回调
    fun onEarnedReward()

    //广告播放失败的回调
    fun onShowFail()

    //广告播放成功的回调
    fun onShow()

    //视频播放完成的回调
    fun onVideoPlayFinished()

    //展示计时结束的回调
    fun onTimeOver()

    open class AdCallback : AdKit {

        /**
         * 当用户点击了广告
         */
        override fun onClick() {
            LogUtil.log(TAG, "onClick $this")
        }

        /**
         * 当用户关闭了广告
         */
        override fun onClosed() {
            LogUtil.log(TAG, "onClosed $this")
        }

        // onDislike is not part of AdKit, so only code holding an AdCallback reference can call
        // it.
        open fun onDislike() {
            LogUtil.log(TAG, "onDislike ")
        }

        /**
         * 当用户获得了奖励
         */
        override fun onEarnedReward() {
            LogUtil.log(TAG, "onEarnedReward $this")
        }

        /**
         * 当广告展示计时结束的时候
         */
        override fun onTimeOver() {
            LogUtil.log(TAG, "onTimeOver ")
        }

        /**
         * 当视频播放完成的时候
         */
        override fun onVideoPlayFinished() {
            LogUtil.log(TAG, "onVideoPlayFinished $this")
        }

        /**
         * 当广告显示完成的时候
         */
        override fun onShow() {
            LogUtil.log(TAG, "onImpression")
        }

        /**
         * 当广告显示失败的时候
         */
        override fun onShowFail() {
            LogUtil.log(TAG, "onImpressionFail$this")
        }

        // Log lines from AdCallback use this tag, not AdHolder.TAG.
        companion object {
            private const val TAG = "AdBehaviorAdapter"
        }
    }
}
