/*
 * Covers the Desawar flow: the DesawarTab list, the disawargames screen and the gamebiddisawar
 * jodi bid screen, each built directly with Robolectric against the shared StubServer. list()
 * waits for the server's markets to bind, then lays the RecyclerView out tall enough that every
 * row gets a view holder. bidScreen() opens market FARIDABAD with id 21 and waits until the
 * 1000-point wallet has loaded. Bids are entered through the digit and point fields, and submit()
 * presses submit and then a button on the confirmation dialog.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DesawarTest : AppTest() {
    private fun list(): DesawarTab {
        val activity = Robolectric.buildActivity(DesawarTab::class.java).setup().get()
        await { activity.rvdesawar.adapter != null }
        // Without a layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition in row() would return null.
        activity.rvdesawar.measure(0, 0); activity.rvdesawar.layout(0, 0, 1080, 5000)
        return activity
    }

    /**
     * The !! fails the test when the row has no view holder, for example when it falls outside the
     * laid-out height.
     */
    private fun row(activity: DesawarTab, i: Int) = activity.rvdesawar.findViewHolderForAdapterPosition(i)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun bidScreen(): gamebiddisawar {
        val intent = Intent(context, gamebiddisawar::class.java).putExtra("title", "FARIDABAD").putExtra("id", "21")
        val activity = Robolectric.buildActivity(gamebiddisawar::class.java, intent).setup().get()
        // The wallet text becomes "1000" only after the server's answer has been applied.
        await { activity.tvwallet.text.toString() == "1000" }
        return activity
    }

    private fun add(activity: gamebiddisawar, digits: String, points: String) {
        activity.edtdigits.setText(digits); activity.edtpoints.setText(points)
        activity.findViewById<Button>(R.id.btnadd).performClick()
    }

    /** Submit, then the dialog's confirm (or cancel) button. */
    private fun submit(activity: gamebiddisawar, button: Int = R.id.btnconfirm) {
        activity.findViewById<Button>(R.id.btnsubmit).performClick()
        // The click shows the dialog synchronously, so getLatestDialog is the confirmation that
        // was just opened.
        ShadowDialog.getLatestDialog().findViewById<AppCompatButton>(button).performClick()
    }

    @Test
    fun homeButtonOpensTheListWithEachResultSplitInTwo() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { home.recyclerView.adapter != null }
        home.btndesawar.performClick()
        assertEquals(DesawarTab::class.java.name, startedActivity(home))
        // At 23:30 the first market's 06:00 PM close has passed, so its row shows a two-digit
        // result split over two views, and deletebtnn is visible.
        at(23, 30)
        val activity = list()
        assertEquals(server.desawarMarkets.size, activity.rvdesawar.adapter!!.itemCount)
        val row = row(activity, 0)
        assertEquals("FARIDABAD", text(row, R.id.tv1))
        assertEquals("Close: 06:00 PM", text(row, R.id.CloseTime1))
        val result = activity.list[0].star1
        assertTrue(result.matches(Regex("\\d\\d")))
        // For a result "47", tvstar shows "4" and tvstar1 shows "7".
        assertEquals(result, text(row, R.id.tvstar) + text(row, R.id.tvstar1))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.deletebtnn).visibility)
    }

    @Test
    fun openMarketOpensItsGamesAndJodiScreen() {
        val activity = list()
        val row = row(activity, 1)
        // At the default 10:00 the second market has no result yet, shown as two stars with
        // deletebtnn invisible, and its row opens disawargames.
        assertEquals("**", text(row, R.id.tvstar) + text(row, R.id.tvstar1))
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.deletebtnn).visibility)
        row.findViewById<View>(R.id.playrelay).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(disawargames::class.java.name, intent.component!!.className)
        // The started intent is reused, so disawargames receives the title and id extras that the
        // row put in.
        val games = Robolectric.buildActivity(disawargames::class.java, intent).setup().get()
        assertEquals("GAZIABAD", text(games.window.decorView, R.id.tvtitle))
        games.findViewById<Button>(R.id.btnjodi).performClick()
        val jodi = shadowOf(games).nextStartedActivity
        assertEquals(gamebiddisawar::class.java.name, jodi.component!!.className)
        assertEquals("GAZIABAD", jodi.getStringExtra("title"))
        assertEquals("22", jodi.getStringExtra("id"))
    }

    @Test
    fun closedMarketVibratesAndShakesInsteadOfOpening() {
        // At 23:30 the third market is closed, so a row click starts nothing; instead it vibrates
        // for 500 ms and starts an animation on the row.
        at(23, 30)
        val activity = list()
        val row = row(activity, 2)
        row.findViewById<View>(R.id.playrelay).performClick()
        assertNull(startedActivity(activity))
        val vibrator = activity.getSystemService(Vibrator::class.java)
        assertTrue(shadowOf(vibrator).isVibrating)
        assertEquals(500L, shadowOf(vibrator).milliseconds)
        assertNotNull(row.animation)
    }

    @Test
    fun jodiBidsAreListedTotalledAndSubmittedFromTheWallet() {
        val activity = bidScreen()
        assertEquals("FARIDABAD", text(activity.window.decorView, R.id.tvgame))
        // A repeated digit replaces its earlier bid instead of adding a row: 47 becomes 200 and
        // keeps first place, so two rows remain and the total is 200 + 50 = 250, leaving 1000 -
        // 250 = 750 shown.
        add(activity, "47", "100"); add(activity, "05", "50"); add(activity, "47", "200")
        assertEquals("47    200", (activity.llbids.getChildAt(0) as TextView).text.toString())
        assertEquals(2, activity.llbids.childCount)
        assertEquals("250", activity.tvtotal.text.toString())
        assertEquals("750", activity.tvwallet.text.toString())
        // On confirm the server debits 250 and stores the bids in list order with gameid 21, and
        // the screen then empties its list and total.
        submit(activity)
        await { lastToast() == "Bid Successfully Submitted" }
        assertEquals(750, user.wallet)
        assertEquals(listOf("47" to "200", "05" to "50"), user.bids.map { it.get("digits").asString to it.get("points").asString })
        assertEquals("21", user.bids[0].get("gameid").asString)
        assertEquals(0, activity.llbids.childCount)
        assertEquals("0", activity.tvtotal.text.toString())
        assertEquals("750", activity.tvwallet.text.toString())
    }

    @Test
    fun refusedInputsShowTheirMessages() {
        val activity = bidScreen()
        // With nothing listed, submit is refused with a snackbar.
        activity.findViewById<Button>(R.id.btnsubmit).performClick()
        await("the snackbar") { snackbarText(activity) == "Please add a bid first" }
        // This 1000-point bid uses the whole wallet, so the last entry, ("05", 10), fails only on
        // balance.
        add(activity, "47", "1000")
        val limits = "Minimum bid points 10 and Maximum bid points 10000"
        // Each case breaks one rule only (empty digits, empty points, a single digit where jodi
        // needs two, the 10 to 10000 range, or balance), so its expected message is unambiguous.
        for ((digits, points, msg) in listOf(Triple("", "10", "Enter digits"), Triple("05", "", "Enter points"),
                Triple("5", "10", "Please enter valid digits"), Triple("05", "9", limits), Triple("05", "10001", limits),
                Triple("05", "10", "Wallet points doesn't has sufficient points."))) {
            add(activity, digits, points)
            await("\"$msg\"") { snackbarText(activity) == msg }
        }
        // None of the refused entries was listed; only the first 47 bid remains.
        assertEquals(1, activity.llbids.childCount)
        assertEquals("1000", activity.tvtotal.text.toString())
    }

    @Test
    fun cancelledFailedAndRejectedSubmitsKeepTheBids() {
        val activity = bidScreen()
        add(activity, "47", "500")
        // Cancel only closes the dialog, and the bid stays listed.
        submit(activity, R.id.btncancel)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // With failCode 500 the submit ends in the "Internal server error" toast.
        server.failCode = 500
        submit(activity)
        await { lastToast() == "Internal server error" }
        server.failCode = 0
        // A wallet of 100 against the 500-point bid makes the server refuse: nothing is debited or
        // stored, and the screen keeps the bid and its 500 total.
        user.wallet = 100
        submit(activity)
        await { lastToast() == "Insufficient wallet balance" }
        assertEquals(100, user.wallet)
        assertTrue(user.bids.isEmpty())
        assertEquals("500", activity.tvtotal.text.toString())
    }
}
