package calendar.birthday

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.calendar.CalendarProvider
import com.android.providers.contacts.ContactsProvider
import com.lucky.calendar.R
import com.norlaro.calendar.dbase.BirthdayDatabase
import com.norlaro.calendar.libs.ad.usecase.entrance.AddEntranceActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Hosts the birthday tab as MainActivity does: every activity result goes to it. */
class BirthdayHostActivity : FragmentActivity() {
    val birthdayFragment = BirthdayFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme goes before super.onCreate so the fragment's views inflate with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // commitNow, so the fragment exists when setup() returns.
        supportFragmentManager.beginTransaction().add(container.id, birthdayFragment).commitNow()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for requests the fragment started arrive at the activity; forwarding them lets
        // the tab handle its unlock.
        birthdayFragment.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * The birthday tab on the host's stand-ins, as on a fresh install: calendar permissions granted, an
 * empty calendar provider (no event added yet, so no calendar of the app's own), a contacts
 * provider, an empty birthday database.
 */
class BirthdayTab {
    val controller: ActivityController<BirthdayHostActivity>
    val activity: BirthdayHostActivity

    init {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted before the activity is built, so the tab finds them on its first
        // load.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CONTACTS
        )
        // Providers are registered before the activity starts, so its queries hit them.
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Clears rows left by earlier tests in the same process.
        BirthdayDatabase.getDatabase().clearAllTables()
        controller = Robolectric.buildActivity(BirthdayHostActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    val friends: FriendsBirthdayFragment get() = page(0) as FriendsBirthdayFragment
    val stars: StarsBirthdayFragment get() = page(1) as StarsBirthdayFragment

    /**
     * Pages are taken by their order in the child fragment manager: 0 is friends and 1 is stars;
     * the casts fail otherwise.
     */
    private fun page(index: Int): Fragment = activity.birthdayFragment.childFragmentManager.fragments[index]

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the view models' background work (GlobalScope) finish and reach the main looper. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Ten seconds of wall-clock time, then the wait throws.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    fun rows(list: RecyclerView): List<View> {
        idle()
        // A RecyclerView creates child rows only after a measure and layout pass; 1080 by 4000 px
        // leaves room for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The locked gate: the unlock screen was started for [requestCode]; its button plays the
     * rewarded ad, and its result goes back to the tab while the tab is away, as on a device.
     */
    fun unlockThroughTheAd(requestCode: Int) {
        // Takes the recorded start off the queue, so each gate is checked once.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(requestCode, started.requestCode)
        assertEquals(AddEntranceActivity::class.java.name, started.intent.component!!.className)
        // The host is paused, as when the unlock screen covers it.
        controller.pause()
        val gate = Robolectric.buildActivity(AddEntranceActivity::class.java, started.intent).setup()
        click(gate.get().findViewById(R.id.rootView), R.id.ctl_open)
        waitFor("the rewarded ad to close") { gate.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gate.get()).resultCode)
        // Delivers the result to the host, which forwards it to the fragment.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // The host resumes only after the result, in the order a device uses.
        controller.resume()
        idle()
    }

    fun close() {
        controller.pause().stop().destroy()
    }
}
