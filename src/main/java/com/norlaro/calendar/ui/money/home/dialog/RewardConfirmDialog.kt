/*
 * Shows a confirmation dialog for a coin and diamond award, with a button that plays a rewarded ad
 * to claim it. The caller passes the amounts and award type through show, and initData reads them
 * back from the arguments. initData also saves the current balances as start points for the
 * count-up animation. The close button either just dismisses or credits the plain award through
 * finishAfterAd. The double button runs showRewardAd, credits the award on success (doubled for
 * gold and game types) and then runs playRewardAnimations, which dismisses the dialog. The
 * earnedReward flag links the two paths, because the ad callback sets it and the close path reads
 * it.
 */
package com.norlaro.calendar.ui.money.home.dialog

import ads.AdKit
import ads3.RewardAd
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.ui3.BaseDialog
import coins.CoinsFormatter
import coins.DiamondSumManager
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.norlaro.calendar.ui.money.home.view.RewardCoinAnimator
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.lucky.calendar.R
import device.DeviceUtils
import logging.LogUtil
import org.libpag.PAGFile
import org.libpag.PAGView
import signin.SignInDate
import signin.SignInRepository
import app.tracking.EventNames
import app.tracking.EventTracker

/**
 * initData writes to the views that bindViews assigns, so the views must be bound before initData
 * runs or the lateinit fields throw.
 */
class RewardConfirmDialog : BaseDialog() {
    private lateinit var titleText: TextView
    private lateinit var doubleText: TextView
    private lateinit var coinsAwardText: TextView
    private lateinit var diamondsAwardText: TextView
    private lateinit var coinsSumText: TextView
    private lateinit var diamondsSumText: TextView
    private lateinit var closeButton: ImageView
    private lateinit var coinsIcon: ImageView
    private lateinit var diamondIcon: ImageView
    private lateinit var rewardLayout: ConstraintLayout
    private lateinit var doubleLayout: ConstraintLayout
    /**
     * Award amounts taken from the arguments. Bundle.getLong returns 0 for a missing key, so a
     * dialog built without show credits nothing.
     */
    private var coinsNumber = 0L
    private var diamondNumber = 0L
    private var loadingDialog: LoadingDialog? = null
    /**
     * Balances read once in initData. playRewardAnimations uses them as the start value of each
     * counter and subtracts them from the new sum to get the amount to count.
     */
    private var diamondBalance = 0L
    private var coinBalance = 0L
    private lateinit var pagContainer: FrameLayout
    private lateinit var pagView: PAGView
    private val logTag = "AwardConfirmDialog1"
    /**
     * Only onEarnedReward in showRewardAd sets this, and it sets it to true. No code in this class
     * sets it back to false, so once an ad pays out, the close path stops crediting.
     */
    private var earnedReward = false
    /**
     * Holds an AwardDialogType name, not the enum itself. Every branch in this class compares
     * strings against .name, so the enum names must stay in step with what show stores.
     */
    private var awardType = ""

    enum class AwardDialogType {
        NEW_PERSON_AWARD, // 新人奖励
        SIGN_IN_AWARD, // 签到奖励
        GOLD_SPARKING_AWARD, // 金币奖励
        GAME_SL, //转盘
        GAME_SD, //公平抽奖
        GAME_GM //宝箱
    }

    companion object {
        /**
         * Packs the amounts and the enum name into the Bundle keys that initData reads, then shows
         * the dialog under the tag "wifi_award" and returns it so the caller can keep a handle.
         */
        fun show(
                fmgr: FragmentManager,
                coinsNumber: Long,
                diamondNumber: Long,
                awardDialogType: AwardDialogType
        ): BaseDialog {
            val dialog = RewardConfirmDialog()
            val bundle = Bundle()
            bundle.putLong("coinsNumber", coinsNumber)
            bundle.putLong("diamondNumber", diamondNumber)
            bundle.putString("awardType", awardDialogType.name)
            dialog.arguments = bundle
            dialog.show(fmgr, "wifi_award")
            return dialog
        }
    }

    override fun initData() {
        arguments?.let {
            coinsNumber = it.getLong("coinsNumber")
            diamondNumber = it.getLong("diamondNumber")
            // A missing type falls back to NEW_PERSON_AWARD, so that type's title, events and
            // Prefs flag apply.
            awardType = it.getString("awardType") ?: AwardDialogType.NEW_PERSON_AWARD.name
        }

        diamondBalance = DiamondSumManager.getSum() // 不更新页面，不执行动画的数字，将其作为初始动画值
        coinBalance = CoinsMgr.getCoinsSum()

        diamondsAwardText.text = CoinsFormatter.formatCoins(diamondNumber)
        coinsAwardText.text = CoinsFormatter.formatCoins(coinsNumber)
        // The header totals come from loadCoins and loadTodaySum. These are different calls
        // from the getCoinsSum and getSum values used as animation start points.
        coinsSumText.text = CoinsFormatter.formatCoins(CoinsMgr.loadCoins())
        diamondsSumText.text = CoinsFormatter.formatCoins(DiamondSumManager.loadTodaySum())

        // Each known type sets its title and logs a view event. A type that matches no branch
        // keeps the title from the layout and logs nothing.
        when (awardType) {
            AwardDialogType.NEW_PERSON_AWARD.name -> {
                titleText.text = getString(R.string.newcomer_reward)
                EventTracker.logEventWithContentId(
                        EventNames.earnView,
                        EventNames.newuserRewards
                )
            }
            AwardDialogType.SIGN_IN_AWARD.name -> {
                titleText.text = getString(R.string.sign_in_reward)
                EventTracker.logEventWithContentId(
                        EventNames.earnView,
                        EventNames.signIn
                )
            }
            AwardDialogType.GOLD_SPARKING_AWARD.name -> {
                titleText.text = getString(R.string.getx2)
                EventTracker.logEventWithContentId(
                        EventNames.earnView,
                        EventNames.coinBoxToast
                )
            }
            // The game types change only the double button label, and their title stays as the
            // layout defines it.
            AwardDialogType.GAME_GM.name, AwardDialogType.GAME_SD.name, AwardDialogType.GAME_SL.name, AwardDialogType.GOLD_SPARKING_AWARD.name -> {
                doubleText.text =getString(R.string.getx2)
            }
        }
    }

    override fun initEvent() {
        closeButton.setOnClickListener { onCloseButtonClick(it) }
        doubleLayout.setOnClickListener { onGetButtonClick(it) }
    }

    /**
     * The new-person and sign-in types log and dismiss without crediting. The gold and game types
     * log and then go through finishAfterAd, which credits the single award only if no ad reward
     * was earned here. For example, GAME_SL with coinsNumber 50 and no ad watched gives
     * block(true) and adds 50 coins.
     */
    private fun onCloseButtonClick(view: View) {
        when(awardType){
            AwardDialogType.NEW_PERSON_AWARD.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.newuserRewardsCancel)
                })
                dismiss()
            }

            AwardDialogType.SIGN_IN_AWARD.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.signInContinue)
                })
                dismiss()
            }

            AwardDialogType.GOLD_SPARKING_AWARD.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.coinBoxToastContinue)
                })
                // The gold type also stores the current time under "gold_sparking_time_key" in
                // Prefs, but only when the award is credited.
                finishAfterAd {
                    if (it) {
                        Prefs.putLong("gold_sparking_time_key", System.currentTimeMillis())
                        CoinsMgr.addCoins(coinsNumber)
                        DiamondSumManager.addDiamonds(diamondNumber)
                    }
                    dismiss()
                }
            }

            AwardDialogType.GAME_SL.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.luckyGoToastContinue)
                })
                finishAfterAd {
                    if (it) {
                        CoinsMgr.addCoins(coinsNumber)
                        DiamondSumManager.addDiamonds(diamondNumber)
                    }
                    dismiss()
                }
            }
            AwardDialogType.GAME_SD.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.luckyDrawToastContinue)
                })
                finishAfterAd {
                    if (it) {
                        CoinsMgr.addCoins(coinsNumber)
                        DiamondSumManager.addDiamonds(diamondNumber)
                    }
                    dismiss()
                }
            }
            AwardDialogType.GAME_GM.name -> {
                EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                    put("content_id", EventNames.luckyBoxToastContinue)
                })
                finishAfterAd {
                    if (it) {
                        CoinsMgr.addCoins(coinsNumber)
                        DiamondSumManager.addDiamonds(diamondNumber)
                    }
                    dismiss()
                }
            }
        }
        // Runs after the when for every awardType, including values no branch matches, so closing
        // always removes the dialog.
        dismissAllowingStateLoss()
    }

    /**
     * Runs block at once with the inverse of earnedReward. The close path adds the plain award
     * only when the ad path has not already added its own, so one dialog never credits twice.
     */
    private fun finishAfterAd(block: (Boolean) -> Unit) {
        if (earnedReward) {
            block(false)
        } else {
            block(true)
        }
    }

    /**
     * Each branch starts showRewardAd and then logs its click event right away, whatever the ad
     * later reports. Gold and game types credit twice the award, for example coinsNumber 30 adds
     * 60. New-person and sign-in credit the plain amounts. The catch swallows any exception thrown
     * while the ad is being started.
     */
    private fun onGetButtonClick(view: View) {
        activity?.also {
            try {
                if(awardType == AwardDialogType.NEW_PERSON_AWARD.name){
                    showRewardAd { success ->
                        if (success) {
                            // Setting the newcomer flag to false marks the award as claimed.
                            Prefs.putBoolean("new_person_award_key", false)
                            CoinsMgr.addCoins(coinsNumber)
                            DiamondSumManager.addDiamonds(diamondNumber)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            // On failure the dialog stays open. showRewardAd has already made the
                            // double button clickable again, so the user can retry.
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.newuserRewardsGet)
                    })
                }else if(awardType == AwardDialogType.SIGN_IN_AWARD.name){
                    showRewardAd { success ->
                        if (success) {
                            // Saves a sign-in record stamped with the current time before
                            // crediting, and only when the ad paid out.
                            val signInDate = SignInDate()
                            signInDate.setTimestamp(System.currentTimeMillis())
                            SignInRepository.save(signInDate)
                            CoinsMgr.addCoins(coinsNumber)
                            DiamondSumManager.addDiamonds(diamondNumber)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.signInGet)
                    })
                }else if(awardType == AwardDialogType.GOLD_SPARKING_AWARD.name){
                    showRewardAd { success ->
                        if (success) {
                            Prefs.putLong("gold_sparking_time_key", System.currentTimeMillis())
                            CoinsMgr.addCoins(coinsNumber * 2)
                            DiamondSumManager.addDiamonds(diamondNumber * 2)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.coinBoxToastGet)
                    })
                }else if(awardType == AwardDialogType.GAME_SL.name) {
                    showRewardAd { success ->
                        if (success) {
                            CoinsMgr.addCoins(coinsNumber * 2)
                            DiamondSumManager.addDiamonds(diamondNumber * 2)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.luckyGoToastGet)
                    })
                }else if(awardType == AwardDialogType.GAME_SD.name){
                    showRewardAd { success ->
                        if (success) {
                            CoinsMgr.addCoins(coinsNumber * 2)
                            DiamondSumManager.addDiamonds(diamondNumber * 2)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.luckyDrawToastGet)
                    })
                }else if(awardType == AwardDialogType.GAME_GM.name){
                    showRewardAd { success ->
                        if (success) {
                            CoinsMgr.addCoins(coinsNumber * 2)
                            DiamondSumManager.addDiamonds(diamondNumber * 2)
                            playRewardAnimations {
                                dismiss()
                            }
                        } else {
                            Toast.makeText(
                                    context,
                                    R.string.dialog_toast_loadfail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EventTracker.logEvent(EventNames.earnClick, LinkedHashMap<String, String>().apply {
                        put("content_id", EventNames.luckyBoxToastGet)
                    })
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity, and then block is never called. Otherwise it
     * shows a loading dialog and makes the double button unclickable, so repeated taps cannot
     * start a second ad. block gets earnedReward when the ad closes and false when it fails to
     * show.
     */
    private fun showRewardAd(block: (Boolean) -> Unit) {
        activity?.also {
            // Shown before RewardAd.loadAd and dismissed in both onClosed and onShowFail, so every
            // outcome ends with the loading dialog closed.
            loadingDialog = LoadingDialog().apply {
                show(it.supportFragmentManager)
            }
            LogUtil.debug("AwardDialog show $loadingDialog")
            doubleLayout.isClickable = false
            // The content id "video_money" is passed with every ad this dialog requests, whatever
            // the award type.
            RewardAd.loadAd(it, adBehavior = object : AdKit.AdCallback() {
                override fun onEarnedReward() {
                    // The superclass handling runs first, then the flag is set. onClosed later
                    // reads the flag to decide the result.
                    super.onEarnedReward()
                    earnedReward = true
                }

                override fun onClosed() {
                    LogUtil.debug("AwardDialog dismiss 4")
                    loadingDialog?.dismiss()
                    // After a paid-out ad the button stays unclickable, so the same dialog cannot
                    // start a second doubled credit.
                    if (!earnedReward) {
                        doubleLayout.isClickable = true
                    }
                    block(earnedReward)
                }

                // A show failure always reports false and makes the button clickable again, even
                // if the flag was set by an earlier ad.
                override fun onShowFail() {
                    LogUtil.debug("AwardDialog dismiss 8 $loadingDialog")
                    loadingDialog?.dismiss()
                    doubleLayout.isClickable = true
                    LogUtil.debug("AwardDialog dismiss 8 $loadingDialog")
                    block(false)
                }
            }, contentId = "video_money")
        }
    }

    /**
     * Runs two counters side by side, each from the balance read in initData up to the balance
     * now credited, so a doubled award counts up twice its amount. Only the diamond animator's
     * onFinish dismisses the dialog; the coin animator's finish is ignored. The dialog therefore
     * closes when the diamond count ends, even if the coin count is still running.
     */
    private fun playRewardAnimations(block: () -> Unit) {
        // The count equals the new sum minus the saved start value, so it must be built after the
        // credit. For example, a start of 100 diamonds and an award of 5 doubled gives getSum 110,
        // and the counter runs from 100 to 110.
        val diamondAnimator = RewardCoinAnimator(
                diamondIcon.context,
                diamondIcon,
                diamondBalance,
                DiamondSumManager.getSum() - diamondBalance,
                targetViewAttach = diamondsSumText,
                iconRes = R.drawable.icon_anim_diamonds
        )
        rewardLayout.addView(diamondAnimator)
        // The listener is attached before start so that the first progress values reach the header
        // text.
        diamondAnimator.mListener = object : RewardCoinAnimator.ProgressListener {
            override fun onAnimationEnd() {
                block()
            }

            // Each progress value replaces the header total that initData loaded from loadTodaySum
            // with the running count.
            override fun onProgress(value: Long) {
                LogUtil.debug("当前值：$value")
                diamondsSumText.text = CoinsFormatter.formatCoins(value)
            }
        }
        diamondAnimator.start()

        // Same construction as the diamond counter, using the coin balance from
        // CoinsMgr.getCoinsSum and the coin icon.
        val coinAnimator = RewardCoinAnimator(
                coinsIcon.context,
                coinsIcon,
                coinBalance,
                CoinsMgr.getCoinsSum() - coinBalance,
                targetViewAttach = coinsSumText,
                iconRes = R.drawable.icon_anim_coin
        )
        rewardLayout.addView(coinAnimator)
        coinAnimator.mListener = object : RewardCoinAnimator.ProgressListener {
            override fun onAnimationEnd() {
            }

            // Updates the coin header as the count runs. This animator's end callback does
            // nothing, so only the diamond counter closes the dialog.
            override fun onProgress(value: Long) {
                coinsSumText.text = CoinsFormatter.formatCoins(value)
            }
        }
        coinAnimator.start()
    }

    override fun getLayoutId() = R.layout.dialog_award_confirm1

    /**
     * Binds the views by id, starts the background PAG animation and sets the diamond total's top
     * margin by screen size.
     */
    override fun bindViews(view: View) {
        rewardLayout = view.findViewById(R.id.cl_root)
        closeButton = view.findViewById(R.id.btn_close)
        doubleText = view.findViewById(R.id.tvDouble)
        diamondsSumText = view.findViewById(R.id.tv_l_diamonds)
        coinsSumText = view.findViewById(R.id.tv_r_coins)
        diamondsAwardText = view.findViewById(R.id.tv_diamond)
        coinsAwardText = view.findViewById(R.id.tv_coins)
        doubleLayout = view.findViewById(R.id.clDouble)
        titleText = view.findViewById(R.id.tv_title)
        diamondIcon = view.findViewById(R.id.iv_diamond)
        coinsIcon = view.findViewById(R.id.iv_coins)
        pagContainer = view.findViewById(R.id.pagv_bga)

        // The PAGView is created in code with the activity, loads its composition from the assets
        // file, plays once and fills the container.
        pagView = PAGView(requireActivity())
        pagView.repeatCount = 1
        pagView.composition = PAGFile.Load(pagView.context?.assets, "dialog_award_bmp.pag")
        pagView.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        pagContainer.addView(pagView)
        pagView.play()


        // Uses a small margin (dp_5) on small screens and a large one (dp_40) otherwise. The
        // params are assigned back at the end so the new margin takes effect.
        val layoutParams = diamondsSumText.layoutParams as ConstraintLayout.LayoutParams
        if (DeviceUtils.isSmallScreen(activity)) {
            layoutParams.topMargin = resources.getDimension(R.dimen.dp_5).toInt()
        } else {
            layoutParams.topMargin = resources.getDimension(R.dimen.dp_40).toInt()
        }
        diamondsSumText.layoutParams = layoutParams
    }

    /**
     * Gives BaseDialog the window enter and exit animation style for this dialog.
     */
    override fun getAnimStyle(): Int {
        return R.style.dialogAnimation
    }

    /**
     * Stops the PAG playback before the base class tears down the view, since the view was started
     * in bindViews.
     */
    override fun onDestroyView() {
        pagView.stop()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
