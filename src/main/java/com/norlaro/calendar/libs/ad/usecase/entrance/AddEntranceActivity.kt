/*
 * Gates three entrance features behind a rewarded ad. Callers use launchEntrance, which checks the
 * matching persisted flag and, if it is unset, starts this activity for a result with the ENTRANCE
 * value as an intent extra. onCreate reads that value back and mounts the matching ad view, giving
 * it the fragment manager and a shared close listener. When the view reports close, the activity
 * returns RESULT_OK to the caller and finishes.
 */
package com.norlaro.calendar.libs.ad.usecase.entrance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lucky.calendar.R

class AddEntranceActivity : AppCompatActivity() {

    companion object EntranceGate {
        // Returns true when the entrance was already unlocked; otherwise opens the unlock screen.
        fun launchEntrance(context: Activity, entrance: ENTRANCE, requestCode: Int): Boolean {
            // Each value reads its own view's companion flag, and the when is exhaustive, so
            // adding an ENTRANCE value needs a branch here and in showEntranceView.
            val isShown = when (entrance) {
                ENTRANCE.ADD_EVENT_REMAINED -> AddEventRemainedEntranceAdView.AddEventRemainedPrefs.isShown()
                ENTRANCE.ADD_FRIENDS_BIRTHDAY -> AddFriendsBirthdayEntranceAdView.AddFriendsBirthdayPrefs.isShown()
                ENTRANCE.ADD_STARS_BIRTHDAY -> AddStartsBirthdayEntranceAdView.AddStartsBirthdayPrefs.isShown()
            }
            if (isShown) return true
            val intent = Intent()
            // The enum's class name is the extra key on both ends, so this put and the read in
            // onCreate must keep the same key.
            intent.putExtra(ENTRANCE::class.java.name, entrance)
            intent.setClass(context, AddEntranceActivity::class.java)
            context.startActivityForResult(intent, requestCode)
            return false
        }
    }

    private lateinit var rootView: FrameLayout

    /**
     * Whichever view is mounted shares this listener, so the caller's onActivityResult receives
     * RESULT_OK for its requestCode once the ad closes.
     */
    private val closeListener = object : AddEntranceActivity.CloseListener {
        override fun onClose() {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_entrance)

        rootView = findViewById(R.id.rootView)

        val entrance = intent.getSerializableExtra(ENTRANCE::class.java.name)
        // Without the extra no view is added, so the close listener never fires.
        if (entrance != null) {
            showEntranceView(entrance as ENTRANCE)
        }
    }

    private fun showEntranceView(entrance: ENTRANCE) {
        val view = when (entrance) {
            ENTRANCE.ADD_EVENT_REMAINED -> {
                val v = AddEventRemainedEntranceAdView(this)
                v.fm = supportFragmentManager
                v.callback = closeListener
                v
            }
            ENTRANCE.ADD_FRIENDS_BIRTHDAY -> {
                val v = AddFriendsBirthdayEntranceAdView(this)
                v.fm = supportFragmentManager
                v.callback = closeListener
                v
            }
            ENTRANCE.ADD_STARS_BIRTHDAY -> {
                val v = AddStartsBirthdayEntranceAdView(this)
                v.fm = supportFragmentManager
                v.callback = closeListener
                v
            }
        }
        // Added without explicit params, so the frame's defaults apply and the view fills the
        // frame.
        rootView.addView(view)
    }

    /**
     * Implemented here only by closeListener; each entrance view calls onClose after its ad
     * closes.
     */
    interface CloseListener {
        fun onClose()
    }
}
