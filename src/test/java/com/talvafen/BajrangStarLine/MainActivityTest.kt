/*
 * Robolectric tests that drive MainActivity's home screen against the shared server and user
 * state: each test sets server or user fields, builds the activity, waits for the asynchronous
 * fetch to install an adapter, then lays the window out so row view holders exist. The helpers
 * build on each other: start builds the activity, home adds the wait and the layout, refreshed
 * runs an action and waits for a replacement adapter, and row reads a bound holder. A setting
 * changed after home shows only once a later fetch reads it, so tests that flip a flag mid-test go
 * through refreshed.
 */
package com.talvafen.BajrangStarLine

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Vibrator
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.GamesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.reflect.KClass

class MainActivityTest : AppTest() {
    @Test
    fun homeShowsBalanceAndOneRowPerMarket() {
        // setup() runs create, start, resume and visible, but the home data arrives
        // asynchronously, so the adapter is still null right after it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { activity.recyclerView.adapter != null }
        assertEquals("Welcome " + user.name, activity.userkaname.text.toString())
        assertEquals("1000", activity.tvbalance.text.toString())
        assertEquals(server.markets.size, activity.recyclerView.adapter!!.itemCount)
        // A RecyclerView creates view holders only during layout; without this measure and layout,
        // position 0 would have no holder and the lookup would give null.
        activity.recyclerView.measure(0, 0); activity.recyclerView.layout(0, 0, 1080, 5000)
        val row = activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(server.markets[0].name, row.findViewById<TextView>(R.id.tvtitle).text.toString())
    }

    /**
     * Tests read user_id here: it equals user.id while logged in and must be gone after a logout
     * or a block.
     */
    private val prefs get() = context.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun home() = start().also { a -> await { a.recyclerView.adapter != null }; layout(a) }

    /**
     * Lays out the whole decor view at exactly 1080 by 5000, so the drawer and header get sizes as
     * well as the list, and the tall height lets more rows bind than a phone screen would.
     */
    private fun layout(a: MainActivity) = a.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 5000)
    }

    /** Runs the action and waits for the new list of the fetchData it starts. */
    private fun refreshed(a: MainActivity, action: () -> Unit) {
        val old = a.recyclerView.adapter
        action()
        // Compares identity, so it relies on each finished fetch setting a new adapter instance;
        // an adapter updated in place would never satisfy it.
        await { a.recyclerView.adapter !== old }
        // A new adapter has no bound holders until the next layout, so row() would fail without
        // this.
        layout(a)
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
     * cast then throws rather than returning null.
     */
    private fun row(a: MainActivity, i: Int) = a.recyclerView.findViewHolderForAdapterPosition(i) as GamesAdapter.GamesViewHolder

    /**
     * Joins the ten one-character cells in order; cells 1,2,7,-,0,*,-,X,X,X read 127-0*-XXX, the
     * form expected of a row that has only its open result.
     */
    private fun GamesAdapter.GamesViewHolder.cells() =
        listOf(tvstar, tvstar1, tvstar2, tvstar3, tvstar4, tvstar5, tvstar6, tvstar7, tvstar8, tvstar9).joinToString("") { it.text }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call sees
     * the next start, and null once none is left.
     */
    private fun started(a: MainActivity): Intent = shadowOf(a).nextStartedActivity

    private fun click(a: MainActivity, id: Int) = a.findViewById<View>(id).performClick()

    private fun opens(a: MainActivity, id: Int, screen: KClass<*>) {
        click(a, id)
        assertEquals(screen.java.name, startedActivity(a))
    }

    @Test
    fun startFillsSliderAndRows() {
        at(13, 30) // SRIDEVI closed with both results, TIME BAZAR open with the open one, MILAN DAY none
        val a = home()
        // The slider list can fill after the rows, so it is awaited on its own; three images are
        // expected.
        await("the slider") { a.imagelist.size == 3 }
        val (closed, half, none) = (0..2).map { row(a, it) }
        assertEquals("Open: 11:35 AM", closed.tvopentime.text.toString())
        // The adapter's first item gives the expected text: its star1 and star2 joined must equal
        // the closed row's ten cells.
        val item = (a.recyclerView.adapter as GamesAdapter).result[0]
        assertEquals(item.star1 + item.star2, closed.cells())
        assertTrue(half.cells().matches(Regex("\\d{3}-\\d\\*-XXX")))
        assertEquals("XXX-XX-XXX", none.cells())
        assertEquals("Betting is Closed for Today", closed.playnowtext.text.toString())
        assertEquals("Betting is Running Now", half.playnowtext.text.toString())
        // The cast requires rlplay's background to be a plain ColorDrawable; red marks the closed
        // row and yellow the open one.
        assertEquals(context.getColor(R.color.red), (closed.rlplay.background as ColorDrawable).color)
        assertEquals(context.getColor(R.color.yellow), (half.rlplay.background as ColorDrawable).color)
    }

    @Test
    fun bettingOffHidesControlsAndBlocksPlay() {
        server.bettingStatus = "0"
        val a = home()
        for (id in listOf(R.id.walletfab, R.id.transferfab, R.id.walletimage, R.id.tvbalance, R.id.btnstarline, R.id.btndesawar,
                R.id.walletll, R.id.winhistoryll, R.id.bidhistoryll, R.id.gameratesll, R.id.howtoplayll))
            assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        // The row message is INVISIBLE rather than GONE, and tapping the row must start nothing.
        assertEquals(View.INVISIBLE, row(a, 0).playnowtext.visibility)
        row(a, 0).playrelay.performClick()
        assertNull(startedActivity(a))
    }

    @Test
    fun transferFlagOpensTransferPointsOrToasts() {
        val a = home()
        opens(a, R.id.transferfab, TransferPoints::class)
        // Changing the flag alone changes nothing on screen; the balance tap starts a new fetch,
        // and refreshed waits for its list before the FAB is tapped again.
        server.transferStatus = "0"
        refreshed(a) { a.tvbalance.performClick() }
        click(a, R.id.transferfab)
        assertNull(startedActivity(a))
        assertEquals("Transfer Point Disabled", lastToast())
    }

    @Test
    fun maintenanceOpensMaintenanceScreenWithMessage() {
        server.maintenance = "1"
        // With maintenance on, the test waits for the activity to finish instead of waiting for a
        // list.
        val a = start()
        await { a.isFinishing }
        val intent = started(a)
        assertEquals(maintenancescreen::class.java.name, intent.component!!.className)
        // Building the screen from the captured intent hands it the intent's extras, and the
        // screen must show the server's maintenance message.
        val screen = Robolectric.buildActivity(maintenancescreen::class.java, intent).setup().get()
        assertEquals(server.maintenanceMsg, screen.findViewById<TextView>(R.id.tvmessage).text.toString())
    }

    @Test
    fun blockedAccountIsLoggedOut() {
        user.blocked = true
        val a = start()
        await { a.isFinishing }
        assertEquals(login::class.java.name, startedActivity(a))
        assertNull(prefs.getString("user_id", null))
    }

    @Test
    fun swipeAndBalanceTapRefresh() {
        val a = home()
        // Changed before the refresh so that the new fetch reports 750.
        user.wallet = 750
        refreshed(a) {
            // what the spinner does at the end of a pull; Robolectric draws no frames to end it
            a.mSwipeRefreshLayout.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(a.mSwipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        assertEquals("750", a.tvbalance.text.toString())
        // The refresh must also clear the spinner that was set by hand above.
        assertFalse(a.mSwipeRefreshLayout.isRefreshing)
        user.wallet = 300
        refreshed(a) { a.tvbalance.performClick() }
        assertEquals("300", a.tvbalance.text.toString())
    }

    @Test
    fun rowOpenPlaysClosedShakesCalendarInserts() {
        at(13, 30) // SRIDEVI closed, TIME BAZAR open
        val a = home()
        row(a, 1).playrelay.performClick()
        val games = started(a)
        assertEquals(Games::class.java.name, games.component!!.className)
        assertEquals("TIME BAZAR", games.getStringExtra("title"))
        assertEquals("2", games.getStringExtra("id"))
        // A closed row starts nothing; instead it vibrates for 500 ms and gives the row an
        // animation.
        row(a, 0).playrelay.performClick()
        assertNull(startedActivity(a))
        assertEquals(500L, shadowOf(context.getSystemService(Vibrator::class.java)).milliseconds)
        assertTrue(row(a, 0).playrelay.animation != null)
        // The calendar link also works on a closed row and prefills an insert with the market
        // name.
        row(a, 0).tvcalender.performClick()
        val insert = started(a)
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        assertEquals("SRIDEVI", insert.getStringExtra(CalendarContract.Events.TITLE))
    }

    @Test
    fun drawerOpensAndItemsOpenTheirScreens() {
        val a = home()
        a.drawer.performClick()
        // Each round draws once, which lets DrawerLayout's computeScroll advance the slide, then
        // moves the looper clock 50 ms; 20 rounds cover one second.
        repeat(20) { // frames, so that the drawer slides in
            a.window.decorView.draw(Canvas())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START))
        mapOf(R.id.walletll to WithdrawPoint::class, R.id.winhistoryll to winhistory::class, R.id.bidhistoryll to BidHistory::class,
            R.id.gameratesll to JackpotTableRate::class, R.id.howtoplayll to PlayMainMarket::class,
            R.id.changepasswordll to Changepassword::class, R.id.tvmyprofile to myprofile::class, R.id.lvcontactus to contactus::class
        ).forEach { (id, screen) -> opens(a, id, screen) }
    }

    @Test
    fun shareSendsMessageAndLinkRateOpensStore() {
        val a = home()
        click(a, R.id.sharell)
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent that carries
        // the text.
        val send = started(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Expected: the server's share message, a blank line, then its app link, which is url
        // followed by app.
        assertEquals("Play and win with Bajrang Star Line\n\n${server.url}app", send.getStringExtra(Intent.EXTRA_TEXT))
        click(a, R.id.ratell)
        assertEquals("market://details?id=com.talvafen.BajrangStarLine", started(a).dataString)
    }

    @Test
    fun logoutAsksNoClosesYesLogsOut() {
        val a = home()
        click(a, R.id.logoutll)
        val asked = ShadowDialog.getLatestDialog()
        assertTrue(asked.isShowing)
        // btnnop must dismiss the dialog, start nothing and leave user_id as it was; btnYes below
        // must clear it, start login and finish.
        asked.findViewById<View>(R.id.btnnop).performClick()
        assertFalse(asked.isShowing)
        assertNull(startedActivity(a))
        assertEquals(user.id, prefs.getString("user_id", null))
        click(a, R.id.logoutll)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertEquals(login::class.java.name, startedActivity(a))
        assertNull(prefs.getString("user_id", null))
        assertTrue(a.isFinishing)
    }

    @Test
    fun buttonsOpenScreensAndContactServersNumber() {
        val a = home()
        a.walletfab.performClick()
        val addFunds = started(a)
        assertEquals(AddFunds::class.java.name, addFunds.component!!.className)
        // From home, the gotostarline extra is the empty string, not absent.
        assertEquals("", addFunds.getStringExtra("gotostarline"))
        mapOf(R.id.walletimage to withdrawaddactivityStarLine::class, R.id.btnstarline to starline::class,
            R.id.btndesawar to DesawarTab::class).forEach { (id, screen) -> opens(a, id, screen) }
        a.lvwhatsapp.performClick()
        assertEquals("https://api.whatsapp.com/send?phone=" + server.contactNumber, started(a).dataString)
        a.lvcallme.performClick()
        val dial = started(a)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + server.contactNumber, dial.dataString)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val a = home()
        a.onBackPressed()
        assertEquals("Please click BACK again to exit", lastToast())
        // Idling the full 2000 ms lets the window lapse, so the next press counts as a first press
        // and does not finish; the press straight after it does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun serverErrorOnRefreshClosesProgressAndToasts() {
        val a = home()
        // 200: an answer with status false and none of the home screen's keys
        for ((code, msg) in listOf(500 to "Internal server error",
                200 to "Server has encountered a problem and needs to close. We are sorry for the inconvenience.")) {
            // failCode makes the server answer with that status; each failure must toast its own
            // text.
            server.failCode = code
            a.tvbalance.performClick()
            await { lastToast() == msg }
            // Whatever the failure, the progress dialog shown for the refresh must be closed
            // again.
            assertFalse(a.progressDialog.isShowing)
        }
    }
}
