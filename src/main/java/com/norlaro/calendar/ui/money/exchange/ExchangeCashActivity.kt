/*
 * Shows the screen where the user trades saved coins for a cash amount. It also offers a choice of
 * payment method, a history of past exchanges and a "more coins" rewarded video. The view model
 * publishes the amount list and the records through LiveData, which the observers here render.
 * Tapping an amount sets selectedAmount, and refreshCoins keeps the coins field current. The Get
 * button compares those two fields. It either sends the user back to MainActivity or opens the
 * user-info dialog, and closing that dialog reloads the coins and the records. Closing the video
 * ad plays the success animation and credits the rewards.
 */
package com.norlaro.calendar.ui.money.exchange

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ads.AdKit
import ads3.VideoMoneyAd
import app.lanverex.ChooseAmountAdapter
import app.tracking.EventNames
import app.tracking.EventTracker
import coins.CoinsFormatter
import coins.DiamondSumManager
import com.lucky.calendar.R
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.ResourceUtils
import com.norlaro.calendar.ui.calendar.dialog.LoadingDialog
import com.norlaro.calendar.ui.main.activity.MainActivity
import com.norlaro.calendar.base.activity.BaseActivity
import com.norlaro.calendar.ui.money.home.view.MarqueeTextView
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import dialogs.ExchangeDialog
import dialogs.UserInfoInputDialog
import java.text.SimpleDateFormat
import java.util.Locale
import org.libpag.PAGFile
import org.libpag.PAGView
import record.ExchangeRecordAdapter
import viewmodel.ExchangeCashViewModel

class ExchangeCashActivity : BaseActivity() {
    companion object {
        /**
         * Launches with a plain Intent and no extras, so the screen always opens in its default
         * state.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ExchangeCashActivity::class.java))
        }
    }

    /**
     * Lazy, so the ViewModel is first fetched on use and is scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ExchangeCashViewModel::class.java) }
    private lateinit var arrowView: ImageView
    private lateinit var coinsNumText: TextView
    private lateinit var coinsNumUsdText: TextView
    private lateinit var pagView: PAGView
    private lateinit var amountList: RecyclerView
    private lateinit var amountAdapter: ChooseAmountAdapter
    private lateinit var exchangeRecordList: RecyclerView
    private lateinit var scrollView: NestedScrollView
    private lateinit var getButton: TextView
    private lateinit var exchangeRecordLayout: ConstraintLayout

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // amountAdapter is assigned in initEvent; it must exist before this observer fires,
        // or the lateinit access throws.
        viewModel.amounts().observe(this, Observer {
            amountAdapter.submitList(it)
        })
        viewModel.loadAmounts()

        viewModel.records().observe(this, Observer {
            // An empty history hides the whole record section, not just the list.
            if (it.isEmpty()) {
                exchangeRecordLayout.visibility = View.GONE
            } else {
                exchangeRecordLayout.visibility = View.VISIBLE
            }
            // Each emission builds a new adapter rather than updating the old one.
            exchangeRecordList.adapter = ExchangeRecordAdapter(it)
        })
        // This is called again when the user-info dialog closes, so this observer runs again and
        // rebuilds the list.
        viewModel.loadRecords(this)
    }

    override fun initEvent() {
        // A growing scrollY means scrolling down, which hides the Get button; scrolling up or no
        // vertical change shows it again.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                getButton.visibility = View.GONE
            } else {
                getButton.visibility = View.VISIBLE
            }
        })
        // The callback gives the tapped position, and selectAmount turns it into a coin amount.
        amountAdapter = ChooseAmountAdapter {
            selectAmount(it)
        }
        amountList.adapter = amountAdapter
        // The two dimensions become spacing[0] and spacing[1] of the decoration, which mirrors
        // them on alternate items.
        amountList.addItemDecoration(
            ItemSpacingDecoration(
                intArrayOf(
                    resources.getDimension(R.dimen.dp_8).toInt(),
                    resources.getDimension(R.dimen.dp_4).toInt()
                )
            )
        )

        arrowView.setOnClickListener {
            finish()
        }
        getButton.setOnClickListener {
            // Example: with 1,200,000 coins and the default 1,800,000 selected, the balance is too
            // low and ExchangeDialog opens.
            if (coins < selectedAmount) {
                ExchangeDialog(this).apply {
                    setOnDismissListener {
                        // However that dialog is dismissed, the user goes to MainActivity with 0
                        // and this screen closes.
                        MainActivity.start(this@ExchangeCashActivity, 0)
                        finish()
                    }
                }.show()
            } else {
                UserInfoInputDialog.show(
                    supportFragmentManager,
                    selectedAmount
                ).setDismissListener {
                    // Both are reloaded on dismiss, so any balance or history change from the
                    // dialog shows here.
                    refreshCoins()
                    viewModel.loadRecords(this)
                }
            }
            // Logged on every tap, whichever branch ran.
            EventTracker.logEvent(
                EventNames.earnClick, linkedMapOf(
                    Pair(
                        "content_id", EventNames.exchangeCashGet
                    )
                )
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_exchange_cash

    @SuppressLint("SetTextI18n")
    override fun initView() {
        pagView = PAGView(this)
        // No composition is set here; the first one is loaded in playSuccessAnimation, which also
        // sets the repeat count to 1.
        pagView.setRepeatCount(-1)
        // MATCH_PARENT both ways, so the animation fills its container.
        pagView.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val pagContainer = findViewById<FrameLayout>(R.id.flPagContainer)
        pagContainer.addView(pagView)

        arrowView = findViewById(R.id.ivArrow)
        coinsNumText = findViewById(R.id.tvCoinsNum)
        coinsNumUsdText = findViewById(R.id.tvCoinsNumUsd)
        amountList = findViewById(R.id.rcvLanveRex)
        scrollView = findViewById(R.id.nsv_container)
        exchangeRecordLayout = findViewById(R.id.cl_exchange_record)
        // The inner lists do not scroll themselves, so they move with the outer NestedScrollView.
        amountList.isNestedScrollingEnabled = false
        exchangeRecordList = findViewById(R.id.rv_exchange_record)
        exchangeRecordList.isNestedScrollingEnabled = false
        getButton = findViewById(R.id.btnGet)
        EventTracker.logEvent(
            EventNames.earnView, linkedMapOf(
                Pair(
                    "content_type", EventNames.exchangeCash
                )
            )
        )
        findViewById<MarqueeTextView>(R.id.tvMoreCoins).setOnClickListener {
            EventTracker.logEvent(
                EventNames.earnClick, linkedMapOf(
                    Pair(
                        "content_id", "exchange_cash_morecoin"
                    )
                )
            )
            showRewardAd()
        }
        initPayIcons()
    }

    private fun initPayIcons() {
        // The icon is found by drawable name from the lowercased string, so each translated value
        // of these strings must match a drawable name.
        findViewById<ImageView>(R.id.ivPay1).setImageResource(
            ResourceUtils.getDrawableId(
                getString(R.string.exchange_cash_pay_1).lowercase(),
                this
            )
        )
        findViewById<ImageView>(R.id.ivPay2).setImageResource(
            ResourceUtils.getDrawableId(
                getString(R.string.exchange_cash_pay_2).lowercase(),
                this
            )
        )
        findViewById<ImageView>(R.id.ivPay3).setImageResource(
            ResourceUtils.getDrawableId(
                getString(R.string.exchange_cash_pay_3).lowercase(),
                this
            )
        )
        // The first payment method starts out selected.
        findViewById<ImageView>(R.id.ivPaySelected1).isSelected = true
        findViewById<LinearLayout>(R.id.llPay1).setOnClickListener {
            // Clearing first keeps exactly one indicator selected at a time.
            clearPaySelection()
            findViewById<ImageView>(R.id.ivPaySelected1).isSelected = true
        }
        findViewById<LinearLayout>(R.id.llPay2).setOnClickListener {
            clearPaySelection()
            findViewById<ImageView>(R.id.ivPaySelected2).isSelected = true
        }
        findViewById<LinearLayout>(R.id.llPay3).setOnClickListener {
            clearPaySelection()
            findViewById<ImageView>(R.id.ivPaySelected3).isSelected = true
        }
    }

    private fun clearPaySelection() {
        findViewById<ImageView>(R.id.ivPaySelected1).isSelected = false
        findViewById<ImageView>(R.id.ivPaySelected2).isSelected = false
        findViewById<ImageView>(R.id.ivPaySelected3).isSelected = false
    }

    private fun showRewardAd() {
        // The check itself counts this attempt, even when the ad later fails to show.
        if (!hasDailyChancesLeft()) {
            Toast.makeText(this, R.string.game_count_toast, Toast.LENGTH_LONG).show()
            return
        }
        // The loading dialog stays up until DialogCallback dismisses it on close or on show
        // failure.
        LoadingDialog().apply {
            show(supportFragmentManager, "")
            VideoMoneyAd.loadAd(
                this@ExchangeCashActivity,
                adBehavior = DialogCallback(
                    this,
                    this@ExchangeCashActivity
                ),
                entrance = ""
            )
        }
    }

    /**
     * Used until the user taps an amount; selectAmount overwrites it.
     */
    private var selectedAmount: Long = 1800000

    private fun selectAmount(index: Int) {
        // getCoinsAt maps the adapter position to that item's coin value.
        selectedAmount = amountAdapter.getCoinsAt(index)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCoins() {
        // Caches the balance that the Get button compares against selectedAmount.
        coins = CoinsMgr.loadCoins()
        coinsNumText.text = coins.toString()
        coinsNumUsdText.text = CoinsFormatter.formatApprox(coins)
    }

    /**
     * Stays 0 until the first onResume.
     */
    private var coins = 0L
    override fun onResume() {
        super.onResume()
        refreshCoins()
    }

    /**
     * A yyyyMMdd key in Locale.US, so comparing two strings compares calendar days in the device
     * time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    // Counts every attempt of the current day; the count restarts on a new day
    private fun hasDailyChancesLeft(): Boolean {
        // With no stored date, the default is now, so the first call ever counts as today with a
        // stored count of 0.
        val lastGetRewardDate = dateFormat.format(
            Prefs.getLong(
                "E_C_MORE_DATE_CHANGE", System.currentTimeMillis()
            )
        )
        val today = dateFormat.format(System.currentTimeMillis())
        // Example: three earlier attempts today give count 4, and 4 < 5 allows it; the next
        // attempt gives 5 and is refused. That allows four per day, and refused tries still raise
        // the count.
        val count: Long = if (today == lastGetRewardDate) {
            1L + Prefs.getLong("E_C_MORE_GET_COINS_COUNT", 0L)
        } else {
            1L
        }
        Prefs.putLong("E_C_MORE_GET_COINS_COUNT", count)
        // The date is rewritten on every call, so the day is always taken from the latest attempt.
        Prefs.putLong("E_C_MORE_DATE_CHANGE", System.currentTimeMillis())
        return count < 5
    }

    private fun playSuccessAnimation() {
        // Plays the success file once, replacing the earlier repeat setting.
        pagView.setRepeatCount(1)
        pagView.setComposition(PAGFile.Load(assets, "e_c_get_coins_success.pag"))
        pagView.play()
        // The rewards are credited as soon as this is called, without waiting for the animation to
        // end.
        CoinsMgr.addTableScreenReward()
        DiamondSumManager.addDefaultDiamonds()
        refreshCoins()
    }

    /**
     * A nested, not inner, class, so the dialog and the activity are passed in explicitly.
     */
    private class DialogCallback(
        private val dialog: LoadingDialog,
        private val activity: ExchangeCashActivity
    ) : AdKit.AdCallback() {

        override fun onClosed() {
            dialog.dismiss()
            activity.playSuccessAnimation()
        }

        /**
         * A failed show only closes the dialog, and no reward is given.
         */
        override fun onShowFail() {
            dialog.dismiss()
        }
    }

    /**
     * Mirrors the horizontal offsets by parity. Example: with spacing [16, 8], even positions get
     * left 16 and right 8, and odd positions get left 8 and right 16.
     */
    class ItemSpacingDecoration(private val spacing: IntArray) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            // The base call first sets the rect to zero; the lines below then overwrite only left
            // and right.
            super.getItemOffsets(outRect, itemPosition, parent)

            if (itemPosition % 2 == 0) {
                outRect.left = spacing[0]
                outRect.right = spacing[1]
            } else {
                outRect.left = spacing[1]
                outRect.right = spacing[0]
            }
        }
    }

}
