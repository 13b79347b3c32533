/*
 * Robolectric tests of the starline screen: each builds it, waits until its slot list and its
 * rates are both shown, then checks rows, rates, refresh, navigation and error toasts. The screen
 * loads rates and slot results through two separate requests, so open() waits on both, and the
 * error test counts two toasts per launch. After each error phase ShadowToast is reset, so the
 * next launch's count starts from zero.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class StarlineTest : AppTest() {
    private fun open(): starline {
        val activity = Robolectric.buildActivity(starline::class.java).setup().get()
        await { activity.recyclerView.adapter != null && activity.tvtriplepana.text.isNotEmpty() }
        return activity
    }

    @Test
    fun showsRatesAndOneRowPerSlot() {
        at(15, 30)
        val activity = open()
        // The rates are shown as the min-max text the server sends.
        assertEquals("10-95", activity.tvsinglevalue.text.toString())
        assertEquals("10-7000", activity.tvtriplepana.text.toString())
        assertEquals(server.starlineSlots.size, activity.recyclerView.adapter!!.itemCount)
        // Lays the list out so that holders exist for the first and the last slot.
        activity.recyclerView.measure(0, 0); activity.recyclerView.layout(0, 0, 1080, 5000)
        val first = activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("STARLINE 10:00 AM", first.findViewById<TextView>(R.id.tvname).text.toString())
        // A slot whose time has passed shows its pana and digit, such as 127-0; the last slot,
        // still open, shows stars and the running message.
        assertTrue(first.findViewById<TextView>(R.id.tvresult).text.matches(Regex("\\d{3}-\\d")))
        val last = activity.recyclerView.findViewHolderForAdapterPosition(server.starlineSlots.size - 1)!!.itemView
        assertEquals("***-*", last.findViewById<TextView>(R.id.tvresult).text.toString())
        assertEquals("Betting is Running Now", last.findViewById<TextView>(R.id.tvmsg).text.toString())
    }

    @Test
    fun swipeReloadsWithoutDoublingRows() {
        val activity = open()
        val adapter = activity.recyclerView.adapter
        activity.swipeRefresh.isRefreshing = true
        // ReflectionHelpers reads the private mListener so the refresh can be fired as a finished
        // pull would fire it.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(activity.swipeRefresh, "mListener").onRefresh()
        await { activity.recyclerView.adapter !== adapter }
        // Still one row per slot, so a reload must replace the list rather than append to it.
        assertEquals(server.starlineSlots.size, activity.recyclerView.adapter!!.itemCount)
        assertEquals(false, activity.swipeRefresh.isRefreshing)
    }

    @Test
    fun chartAndHistoryButtonsOpenTheirScreensAndBackCloses() {
        val activity = open()
        // The chart opens through ACTION_VIEW on the server's starline chart URL.
        activity.chartimgwhite.performClick()
        val chart = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chart.action)
        assertEquals(server.url + "chart/starline", chart.dataString)
        activity.bidbutton.performClick()
        assertEquals(BidHistory::class.java.name, startedActivity(activity))
        activity.winbtn.performClick()
        assertEquals(winhistory::class.java.name, startedActivity(activity))
        activity.imgback.performClick()
        // The screen's own back button must finish it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serverErrorsShowTheirToasts() {
        // each screen asks twice (rates and results), so a phase ends once both answers are shown
        server.failCode = 500
        Robolectric.buildActivity(starline::class.java).setup()
        // Two toasts, one per request, show that both answers have arrived.
        await { ShadowToast.shownToastCount() == 2 }
        assertEquals("Internal server error", lastToast())
        // A code other than 500, such as 503, must give the generic message instead of the
        // internal error text.
        server.failCode = 503
        ShadowToast.reset()
        Robolectric.buildActivity(starline::class.java).setup()
        await { ShadowToast.shownToastCount() == 2 }
        assertEquals("Server has encountered a problem and needs to close. We are sorry for the inconvenience.", lastToast())
        server.failCode = 200 // an answer with status false and none of the results' keys
        ShadowToast.reset()
        val activity = Robolectric.buildActivity(starline::class.java).setup().get()
        await { ShadowToast.shownToastCount() == 2 }
        // After the failed loads, the progress dialog must be closed.
        assertFalse(activity.progressDialog.isShowing)
    }
}
