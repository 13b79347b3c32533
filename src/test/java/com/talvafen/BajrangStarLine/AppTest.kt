/*
 * Base class holding the StubServer shared by every test class in the JVM, created lazily on first
 * use. Before each test, startServer resets the server's failure and status switches, fixes its
 * clock at 10:00, registers a new user and writes that user into MyPrf, so subclasses must build
 * activities only after @Before has run. The remaining helpers drive the main looper until an
 * asynchronous answer lands and read toasts, snackbars and started activities.
 */
package com.talvafen.BajrangStarLine

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.snackbar.Snackbar
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Runs the app's screens under Robolectric against one stand-in server for the whole run. Each test
 * gets a fresh logged-in user with 1000 points and the server's clock at 10:00 (every market open).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy {
            // Retrofit delivers its callbacks on the main looper only when it believes it runs on Android
            System.setProperty("java.vm.name", "Dalvik")
            StubServer(0).also { System.setProperty("api.url", it.url) }
        }
    }

    lateinit var user: StubServer.User
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server.failCode = 0
        server.bettingStatus = "1"
        server.transferStatus = "1"
        server.maintenance = "0"
        at(10, 0)
        user = newUser(1000)
        context.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
            .putString("user_id", user.id).putString("user_name", user.name).putString("mobileno", user.mobile).commit()
    }

    /**
     * Ids follow the user count, so the first user is "1" and the next "2"; the mobile is
     * 9000000000 plus the id, e.g. id 3 gives 9000000003. The lock is held because server threads
     * also read the user map.
     */
    fun newUser(wallet: Int): StubServer.User = synchronized(server) {
        val id = (server.users.size + 1).toString()
        StubServer.User(id, "Player $id", "p$id@example.com", (9000000000L + id.toLong()).toString(), "pass$id", "1234")
            .also { it.wallet = wallet; server.users[id] = it }
    }

    fun at(hour: Int, minute: Int) {
        // Only hour and minute change: today's date and the current seconds stay, in the system
        // zone, so at(23, 30) means 23:30 today.
        server.clock = Clock.fixed(LocalDateTime.now().withHour(hour).withMinute(minute).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
    }

    /** Runs the main looper until the condition holds: server answers arrive on other threads. */
    fun await(what: String = "the server's answer", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // idle() runs every task due on the main looper, which is where callbacks posted from
            // server threads execute; the condition is checked after each pass, and the 10 ms
            // sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The text of the snackbar shown last in the activity, or null. */
    fun snackbarText(activity: Activity): String? {
        fun find(view: View): TextView? {
            if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)?.text?.toString()
    }

    /**
     * nextStartedActivity consumes the intent, so a second call returns the next start or null.
     */
    fun startedActivity(activity: Activity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className
}
