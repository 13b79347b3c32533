/*
 * Each test reaches Game_bid as a user would: a Games screen for market SRIDEVI with id 1 is
 * built, one of its ten variant buttons is clicked, and the started intent is fed to a new
 * Game_bid, with a game_status extra added when one is given. Extension helpers type digits,
 * optional close digits and points, then press next; they also read rows after forcing a layout of
 * rvadd, and read snackbars while letting each expire. Listing a bid lowers only the wallet shown
 * on screen. The server's wallet changes on confirmed submits and on motor bids, which are placed
 * at once.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Main-market bidding: Games and every Game_bid variant against the stand-in server. */
class GameBidTest : AppTest() {
    /**
     * The order matters: the button at index i opens game type i + 1, as the first test checks.
     */
    private val buttons = listOf(R.id.btnsingledigit, R.id.btnjodidigit, R.id.btnsinglepana, R.id.btndoublepana,
        R.id.btntriplepana, R.id.btnhalfsangam, R.id.btnfullsangam, R.id.btnspmotors, R.id.btndpmotors, R.id.btnspdptpmotors)

    private fun games(intent: Intent = Intent().putExtra("title", "SRIDEVI").putExtra("id", "1")) =
        Robolectric.buildActivity(Games::class.java, intent).setup().get()

    /** Opens Game_bid through the Games button and waits for dateApi's answer. */
    private fun bid(button: Int, games: Games = games(), status: String? = null): Game_bid {
        games.findViewById<Button>(button).performClick()
        val intent = shadowOf(games).nextStartedActivity
        if (status != null) intent.putExtra("game_status", status)
        return Robolectric.buildActivity(Game_bid::class.java, intent).setup().get().also { g -> await { g.tvwallet.text.isNotEmpty() } }
    }

    private fun Game_bid.add(digits: String, points: String, close: String = "") {
        // The close field is always set, to empty by default, so a value left from an earlier add
        // cannot carry into the next one.
        autoCompleteView.setText(digits); autocompleteclose.setText(close); codeInput.setText(points)
        btnnext.performClick()
    }

    /** The snackbar the last action showed; it is then let run out so the next one can show. */
    private fun Game_bid.snack(): String? {
        await("a snackbar") { snackbarText(this) != null }
        // Idling five seconds lets the snackbar expire and leave the view tree, so the next
        // snack() cannot return the old text.
        return snackbarText(this).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
    }

    private fun Game_bid.row(i: Int): View {
        // A tall layout gives every listed row a view holder; without it
        // findViewHolderForAdapterPosition returns null and the !! fails.
        rvadd.measure(0, 0); rvadd.layout(0, 0, 1080, 3000)
        return rvadd.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private val Game_bid.listed get() = rvadd.adapter?.itemCount ?: 0
    private val Game_bid.wallet get() = tvwallet.text.toString()
    /**
     * Counts the bids shown in the confirmation dialog's list, or 0 when the list has no adapter.
     */
    private fun dialogListed() = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvbids).adapter?.itemCount ?: 0

    @Test
    fun marketRowOpensGamesWhoseButtonsOpenEachVariant() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { home.recyclerView.adapter != null }
        home.recyclerView.measure(0, 0); home.recyclerView.layout(0, 0, 1080, 5000)
        home.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.playrelay).performClick()
        val games = games(shadowOf(home).nextStartedActivity)
        assertEquals("SRIDEVI", games.findViewById<TextView>(R.id.tvgamestitle).text.toString())
        val titles = listOf("Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana", "Half Sangam",
            "Full Sangam", "SP Motors", "DP Motors", "Sp, Dp, Tp Motors")
        // Pairs of distinct suggestion numbers and pana entries per variant, in button order: e.g.
        // Half Sangam offers 10 numbers and 220 panas, Full Sangam 220 of each, and SP and DP
        // Motors none.
        val suggestions = listOf(10 to 0, 100 to 0, 120 to 0, 90 to 0, 10 to 0, 10 to 220, 220 to 220, 0 to 0, 0 to 0, 10 to 0)
        for (i in buttons.indices) {
            val g = bid(buttons[i], games)
            assertEquals(listOf((i + 1).toString(), "SRIDEVI", "1"), listOf(g.gameType, g.gameTitle, g.gameId))
            assertEquals(titles[i], g.tvtite.text.toString())
            assertEquals(suggestions[i], g.numbers.toSet().size to g.pana.size)
            // Only the last variant shows the rgmotors group.
            assertEquals(i == 9, g.rgmotors.visibility == View.VISIBLE)
            // Every variant shows the 1000-point wallet, today's date as dd/MM/yyyy and the 10 to
            // 10000 bid limits.
            assertEquals(listOf("1000", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), 10, 10000),
                listOf(g.wallet, g.edtdate.text.toString(), g.minBidAmount, g.maxBidAmount))
        }
    }

    @Test
    fun singleNumberBidsAreListedReplacedAndTotalled() {
        val g = bid(R.id.btnsinglepana)
        // Listing debits only the screen's wallet: 1000 - 100 - 50 = 850.
        g.add("123", "100"); g.add("145", "50")
        assertEquals(2, g.listed); assertEquals("850", g.wallet)
        // Re-adding 123 with 300 replaces its earlier 100 bid, so the count stays 2 and the wallet
        // becomes 1000 - 300 - 50 = 650.
        g.add("123", "300")
        assertEquals(2, g.listed); assertEquals("650", g.wallet)
        assertEquals(listOf("123", "300", "Open"), listOf(R.id.tvbiddigits, R.id.tvbidpoints, R.id.tvbidsession).map { g.row(0).text(it) })
    }

    @Test
    fun bidChecksRefuseEachBadEntry() {
        val g = bid(R.id.btnsingledigit)
        val range = "Minimum bid points 10 and Maximum bid points 10000"
        // Single Digit takes one digit, so "12" fails the digit check, while 9 and 10001 fall
        // outside 10 to 10000.
        for ((entry, msg) in listOf(("" to "100") to "Enter digits", ("5" to "") to "Enter points", ("12" to "100") to "Please enter valid digits",
                ("5" to "9") to range, ("5" to "10001") to range)) {
            g.add(entry.first, entry.second); assertEquals(msg, g.snack())
        }
        // 900 is listed and leaves 100, so the 101-point bid fails on balance; one bid stays and
        // the shown wallet is 100.
        g.add("5", "900"); g.add("6", "101")
        assertEquals("Wallet points doesn't has sufficient points.", g.snack())
        assertEquals(1, g.listed); assertEquals("100", g.wallet)
        val s = bid(R.id.btnhalfsangam)
        // Half Sangam also needs close digits; "12" is refused, while "123" is accepted in the
        // next test.
        s.add("5", "50"); assertEquals("Enter close digits", s.snack())
        s.add("5", "50", "12"); assertEquals("Please enter valid close digits", s.snack())
        val m = bid(R.id.btnspmotors)
        // 1001 points exceed the 1000 held, so nothing is placed.
        m.add("123", "1001"); assertEquals("Wallet points doesn't has sufficient points.", m.snack())
        // No refused entry ever reached the server.
        assertEquals(0, server.users[user.id]!!.bids.size)
    }

    @Test
    fun sangamBidListsOpenAndClose() {
        val g = bid(R.id.btnhalfsangam)
        g.add("5", "50", "123")
        assertEquals(1, g.listed); assertEquals("950", g.wallet)
        assertEquals(listOf("5", "123", "50"), listOf(R.id.tvbiddigits, R.id.tvbidclose, R.id.tvbidpoints).map { g.row(0).text(it) })
        assertTrue(g.row(0).findViewById<View>(R.id.tvbidclose).isShown)
    }

    @Test
    fun motorsPlaceTheirPanasAtOnce() {
        val sp = bid(R.id.btnspmotors)
        // Motor bids skip the list: digits 1234 yield four panas at 10 points each, placed at
        // once, so both wallets drop by 40 to 960.
        sp.add("1234", "10")
        await { lastToast() == "4 bids placed" }
        assertEquals("960", sp.wallet); assertEquals(960, user.wallet)
        // Four panas at 300 would cost 1200, more than the 960 held, so the placement ends in the
        // insufficient-balance toast and nothing is debited.
        sp.add("1234", "300")
        await { lastToast() == "Insufficient wallet balance" }
        assertEquals(960, user.wallet)
        val dp = bid(R.id.btndpmotors)
        // On digits 12, DP Motors yields the two panas 112 and 122 at 20 each: 960 - 40 = 920.
        dp.add("12", "20")
        await { lastToast() == "2 bids placed" }
        assertEquals("920", dp.wallet); assertEquals(listOf("112", "122"), user.bids.takeLast(2).map { it.get("digits").asString })
    }

    @Test
    fun spDpTpMotorsListTheServersPanasByFlagAndSubmitThem() {
        val g = bid(R.id.btnspdptpmotors)
        // radiodpoff leaves DP panas out of this add.
        g.findViewById<RadioButton>(R.id.radiodpoff).performClick()
        g.add("123", "10")
        // The panas come from the server, so the list is awaited. Listing them debits only the
        // screen's wallet by 4 × 10 = 40, and the server's 1000 holds until confirm.
        await { g.listed > 0 }
        // SP gives 123, TP 111 222 333; DP (off) would add six more
        assertEquals(listOf("123", "111", "222", "333"), (0 until g.listed).map { g.row(it).text(R.id.tvbiddigits) })
        assertEquals("960", g.wallet); assertEquals(1000, user.wallet)
        // Submit opens the confirmation dialog with the four bids, and confirm sends them, so the
        // server debits 40.
        g.btnsubmit.performClick()
        assertEquals(4, dialogListed())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnconfirm).performClick()
        await { user.wallet == 960 }
    }

    @Test
    fun removeControlTakesAListedBidOff() {
        val g = bid(R.id.btnsingledigit)
        g.add("5", "100"); g.add("7", "50")
        // closebid on row 0 removes the bid on 5 and returns its 100 to the shown wallet: 1000 -
        // 50 = 950.
        g.row(0).findViewById<View>(R.id.closebid).performClick()
        assertEquals(1, g.listed); assertEquals("7", g.row(0).text(R.id.tvbiddigits)); assertEquals("950", g.wallet)
        val s = bid(R.id.btnfullsangam)
        s.add("123", "20", "456")
        assertEquals("980", s.wallet)
        // Removing the sangam bid returns its 20 as well, bringing the wallet back to 1000.
        s.row(0).findViewById<View>(R.id.closebid).performClick()
        assertEquals(0, s.listed); assertEquals("1000", s.wallet)
    }

    @Test
    fun submitConfirmsThenPlacesTheListedBids() {
        val g = bid(R.id.btnjodidigit)
        // With an empty list, submit is refused with a snackbar.
        g.btnsubmit.performClick()
        assertEquals("Please add a bid first", g.snack())
        g.add("05", "100"); g.add("42", "50")
        g.btnsubmit.performClick()
        val cancelled = ShadowDialog.getLatestDialog()
        assertEquals(2, dialogListed())
        // Cancel closes the dialog without sending anything, and the next submit opens a fresh
        // one.
        cancelled.findViewById<View>(R.id.btncancel).performClick()
        assertFalse(cancelled.isShowing)
        g.btnsubmit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnconfirm).performClick()
        await { lastToast() == "Bid Successfully Submitted" }
        // 100 + 50 = 150 is debited, giving 850 on the server and on screen, and the list is
        // emptied.
        assertEquals(850, user.wallet); assertEquals("850", g.wallet); assertEquals(0, g.listed)
        assertEquals(listOf("05", "42"), user.bids.map { it.get("digits").asString })
        // A newly built home screen shows the server's 850, so the debit is stored on the server.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { home.tvbalance.text.toString() == "850" }
    }

    @Test
    fun submitShowsTheServersRefusalAndErrors() {
        val g = bid(R.id.btnsingledigit)
        g.add("5", "500")
        // The wallet is lowered to 100 under the server lock, because server threads read it too;
        // a 500-point submit is then refused.
        synchronized(server) { user.wallet = 100 }
        // First, with no failure set, the server refuses for balance; then failCode 500 gives the
        // error toast. Neither removes the listed bid or changes the wallet.
        for ((code, msg) in listOf(0 to "Insufficient wallet balance", 500 to "Internal server error")) {
            server.failCode = code
            g.btnsubmit.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnconfirm).performClick()
            await { lastToast() == msg }
        }
        assertEquals(1, g.listed); assertEquals(100, user.wallet)
    }

    @Test
    fun backCloseChoiceAndClosedOpenSession() {
        val g = bid(R.id.btnsingledigit)
        // radiofemale selects the Close session, so the bid is listed as Close.
        g.findViewById<RadioButton>(R.id.radiofemale).performClick()
        g.add("5", "100")
        assertEquals("Close", g.row(0).text(R.id.tvbidsession))
        g.imgback.performClick()
        assertTrue(g.isFinishing)
        // game_status 2 disables radiomale and checks radiofemale, so every bid on this screen is
        // listed as Close.
        val closed = bid(R.id.btntriplepana, status = "2")
        assertFalse(closed.radiomale.isEnabled); assertTrue(closed.radiofemale.isChecked)
        closed.add("777", "100")
        assertEquals("Close", closed.row(0).text(R.id.tvbidsession))
    }
}
