/*
 * Scatters reward icons around the centre of viewAttach, flies each one to the top centre of
 * targetViewAttach while it fades out, then animates a count from currentValue to currentValue +
 * amount and reports it through ProgressListener. Construction reads both views' screen positions
 * and builds the coins, and start() launches the sequence. Each coin is made opaque by finishCoin,
 * bounced by pulseCoin and flown by animateFlight, and the coins are started 50 ms apart. The
 * first flight to end triggers startProgress. onDraw paints every coin at its current position and
 * alpha, using screen coordinates directly on this view's canvas.
 */
package com.norlaro.calendar.ui.money.home.view

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import logging.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 执行星星
 */
@SuppressLint("ViewConstructor")
class RewardCoinAnimator(
    mContext: Context,
    private val viewAttach: View,
    private var currentValue: Long,
    private val amount: Long,
    private val coinCount: Int = 9,
    private val targetViewAttach: View,
    iconRes: Int = 0
) : View(mContext) {
    /**
     * 动画进度回调
     */
    interface ProgressListener {
        fun onProgress(progress: Long)
        fun onAnimationEnd()
    }

    /**
     * Receives values from currentValue up to currentValue + amount, then onAnimationEnd once
     * when that run ends.
     */
    var mListener: ProgressListener? = null

    /**
     * Filled once in init with coinCount entries; the animators change each coin's position and
     * alpha in place, and onDraw reads them.
     */
    private val coins = ArrayList<Coin>()

    /**
     * position is the top-left corner of an 80 by 80 px draw box; alpha ranges over 0..255 and is
     * copied into paint before each draw.
     */
    inner class Coin(val position: Point, var alpha: Int, val paint: Paint) {}

    // Null when iconRes names no image (the default 0): no coins are drawn, the count still runs.
    private var iconBitmap: Bitmap? = null

    /**
     * Only the ends of alphaRange (255) and bounceRange (10) are read; jitterRange is sampled
     * uniformly, once per axis per coin.
     */
    companion object {
        //抖动距离范围
        private val jitterRange = -70..70

        //透明度范围
        private val alphaRange = 0..255

        //跳动距离范围
        private val bounceRange = 0..10
    }

    /**
     * Set once in init, so later moves of targetViewAttach are not followed.
     */
    private var targetX: Int = 0
    private var targetY: Int = 0

    init {
        val location = IntArray(2)
        // Before layout, width and height read 0, which would place the target at the view's
        // top-left corner.
        targetViewAttach.getLocationOnScreen(location)
        // The target point is the horizontal centre and top edge of targetViewAttach, in screen
        // coordinates.
        targetX = location[0] + (targetViewAttach.width * 0.5).toInt()
        targetY = location[1] + (targetViewAttach.height * 0.0).toInt()
        initCoins()
        // Coins start at alpha 0, so nothing shows until finishCoin raises each coin to 255.
        iconBitmap = BitmapFactory.decodeResource(context.resources, iconRes)
    }


    /**
     * The coroutine only staggers the starts; each coin's chain runs on animator callbacks. With
     * the default 9 coins, the starts fall at 0, 50, ... 400 ms.
     */
    private fun startCoinAnimation() {
        // Shared by all chains on the main thread. Every pulse lasts 500 ms and every flight 1200
        // ms, so coin 0 ends first and starts the count; later ends only increment it. With
        // coinCount 0, the count never starts and the listener is never called.
        var finishCount = 0
        CoroutineScope(Dispatchers.Main).launch {
            coins.forEach {
                finishCoin(it) {
                    pulseCoin(it) {
                        animateFlight(it) {
                            if (++finishCount == 1) {
                                startProgress()
                            }
                        }
                    }
                }
                delay(50L)
            }
        }
    }


    /**
     * 绘制图片部分
     */
    private fun drawCoins(canvas: Canvas?) {
        val iconBitmap = iconBitmap ?: return
        coins.forEach {
            it.paint.alpha = it.alpha
            // The icon is scaled into an 80 px box from its position, which is why initCoins
            // subtracts 40 to centre it.
            canvas?.drawBitmap(
                iconBitmap,
                null,
                RectF(
                    it.position.x.toFloat(),
                    it.position.y.toFloat(),
                    it.position.x + 80f,
                    it.position.y + 80f
                ),
                it.paint
            )
        }
    }

    /**
     * 执行奖励星星动画
     */
    private fun animateFlight(coin: Coin, onEnd: () -> Unit) {
        // Captured before the animation so the fade ratio below always measures against the
        // original distance.
        val startX = coin.position.x
        ValueAnimator.ofInt(coin.position.x, targetX).apply {
            duration = 1200
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val x = it.animatedValue as Int
                coin.position.x = x
                // Alpha falls linearly with the remaining distance. With startX 100 and targetX
                // 500, x=100 gives 255, x=300 gives 127 and x=500 gives 0. If the coin starts
                // exactly at targetX, the ratio is 0/0 = NaN, and toInt() gives 0.
                coin.alpha = ((x - targetX).toFloat() / (startX - targetX) * alphaRange.last).toInt()
                invalidate()
            }
            addListener(
                object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    // Only the x animator continues the chain; the y animator below has the same
                    // duration, so both finish together.
                    override fun onAnimationEnd(animator: Animator) {
                        onEnd()
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }

                }
            )
            start()
        }

        // Both axes share the same duration and interpolator, so the coin travels in a straight
        // line to the target.
        ValueAnimator.ofInt(coin.position.y, targetY).apply {
            duration = 1200
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val y = it.animatedValue as Int
                coin.position.y = y
                invalidate()
            }

            addListener(
                object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {

                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                }
            )
            start()
        }
    }

    /**
     * 初始化移动的星星
     */
    private fun initCoins() {
        val locations = IntArray(2)
        viewAttach.getLocationOnScreen(locations)
        val viewAttachX = locations[0] + (viewAttach.width * 0.5).toInt()
        // Centre of viewAttach in screen coordinates.
        val viewAttachY = locations[1] + (viewAttach.height * 0.5).toInt()
        LogUtil.log("当前viewAttach : $viewAttach," + "left=" + viewAttach.left + " right=" + viewAttach.right + " viewAttachX=" + viewAttachX)
        LogUtil.log("当前viewAttach : $viewAttach," + "top=" + viewAttach.top + " bottom=" + viewAttach.bottom + " viewAttachY=" + viewAttachY)
        (1..coinCount).forEach {
            coins.add(
                Coin(
                    Point(
                        (viewAttachX - 40) + (jitterRange).random(), (viewAttachY - 40) + (jitterRange).random()
                    ), 0, Paint()
                )
            )
        }
    }

    private fun pulseCoin(coin: Coin, onEnd: () -> Unit) {
        ValueAnimator.ofInt(coin.position.y, coin.position.y + bounceRange.last).apply {
            duration = 500
            // CycleInterpolator(1f) follows sin(2πt), so y moves to y+10, back, to y−10 and back
            // to y over 500 ms.
            interpolator = CycleInterpolator(1f)
            addUpdateListener {
                val finishY = it.animatedValue as Int
                coin.position.y = finishY
                invalidate()
            }
            addListener(
                object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        onEnd()
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                }
            )
        }.start()
    }

    private fun finishCoin(coin: Coin, onEnd: () -> Unit) {
        // Makes the coin fully visible at its scattered point before the bounce starts; onEnd runs
        // synchronously.
        coin.alpha = alphaRange.last
        invalidate()
        onEnd()
    }

    /**
     * 计算进度条数据
     */
    private fun startProgress() {

        ValueAnimator.ofObject(object : TypeEvaluator<Long> {
            override fun evaluate(fraction: Float, startValue: Long?, endValue: Long?): Long {
                // The value holds at currentValue until fraction * end passes it: start 600, end
                // 1000 gives 600 at fraction 0.3, 800 at 0.8 and 1000 at 1.
                val step = fraction * endValue!!
                return if (step < startValue!!) startValue else step.toLong()
            }
        }, currentValue, currentValue + amount).apply {
            // this.duration is the animator's own; the end value above adds the class's amount.
            this.duration = 700
            addUpdateListener(AnimatorUpdateListener {
                val value = it.animatedValue as Long
                // Because currentValue is written back, a second start() counts up from the
                // reached total by another amount.
                currentValue = value
                mListener?.onProgress(value)
            })
            addListener(
                object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Android also delivers onAnimationEnd after a cancel, so listeners hear
                        // it in that case too.
                        mListener?.onAnimationEnd()
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                }
            )
            start()
        }
    }


    /**
     * Each call launches a new stagger over the same coin list, starting from wherever the coins
     * currently are.
     */
    fun start() {
        startCoinAnimation()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCoins(canvas)
    }
}
