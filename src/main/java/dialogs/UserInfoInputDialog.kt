/*
 * Collects a name and a card number to redeem a coin amount that the caller passes in. show()
 * stores the amount under the "coin" argument key, and initData reads it back into coin. On
 * submit, a blank field briefly flashes the title red. Otherwise the dialog spends the coins,
 * writes a withdrawal record, closes and shows a centred confirmation toast. Both buttons close
 * the dialog with dismissAllowingStateLoss, so closing does not throw after the host has saved its
 * state.
 */
package dialogs

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.ui3.BaseDialog
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsDb
import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsEntity
import com.norlaro.calendar.ui.money.reward.CoinsMgr
import com.lucky.calendar.R

class UserInfoInputDialog : BaseDialog() {
    private lateinit var mETName: EditText
    private lateinit var mETCardNo: EditText
    private lateinit var mBtClose: ImageView
    private lateinit var mTip: TextView
    private lateinit var mBtSubmit: TextView
    /**
     * Stays 0 when the dialog has no arguments, for example when it is created without show().
     * Submit then spends and records 0 coins.
     */
    private var coin: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_userinfo_input
    }

    override fun bindViews(view: View) {
        mETName = view.findViewById(R.id.et_input_name)
        mETCardNo = view.findViewById(R.id.et_input_cardno)
        mBtClose = view.findViewById(R.id.iv_close)
        mBtSubmit = view.findViewById(R.id.tv_submit)
        mTip = view.findViewById(R.id.tv_title)
    }

    override fun getAnimStyle(): Int {
        return -1
    }

    override fun initData() {
        val args = arguments
        if (args != null) {
            // The key must match the one written in show(); a missing key reads as 0.
            coin = args.getLong("coin")
        }
    }

    override fun initEvent() {
        mBtClose.setOnClickListener { view: View -> onCloseClick(view) }
        mBtSubmit.setOnClickListener { view: View -> onSubmitClick(view) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitClick(view: View) {
        val name = mETName.text.toString()
        val cardNo = mETCardNo.text.toString()
        // Empty fields, or fields of spaces only, are rejected here.
        if (name.isBlank() || cardNo.isBlank()) {
            // The animated values 1 to 3 are never read. Each update over the 500 ms only sets the
            // title red, and the end listener restores grey. The result is a half-second red
            // flash.
            val valueAnimator = ValueAnimator.ofInt(1, 3)
            valueAnimator.setDuration(500)
            valueAnimator.addUpdateListener { animation -> highlightTip(animation) }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mTip.setTextColor(resources.getColor(R.color.common_FF585858_color))
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.start()
        } else {
            //1.减金币
            CoinsMgr.spendCoins(coin)
            //2.插兑换记录
            activity?.let {
                // The record is written only while the fragment has an activity, but spendCoins
                // above has already run either way.
                WithdrawalRecordsDb.getDatabase(it).getDao().insert(
                    WithdrawalRecordsEntity(
                        coins = coin
                    )
                )
            }
            dismissAllowingStateLoss()
            // requireActivity() throws if the fragment is detached by this point. The dismiss just
            // before is committed as a fragment transaction and does not detach the fragment at
            // once.
            val toast = Toast.makeText(
                requireActivity(),
                resources.getText(R.string.diaolog_submit_toast),
                Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    private fun highlightTip(animation: ValueAnimator) {
        mTip.setTextColor(resources.getColor(R.color.red))
    }

    companion object {
        fun show(fmgr: FragmentManager, coin: Long): BaseDialog {
            val dialog = UserInfoInputDialog()
            val args = Bundle()
            args.putLong("coin", coin)
            dialog.arguments = args
            // Uses a fixed tag, so the dialog can be found again through the FragmentManager under
            // that name.
            dialog.show(fmgr, "exchange_input_userinfo")
            return dialog
        }
    }
}
