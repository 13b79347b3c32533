package com.talvafen.BajrangStarLine

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MainActivityTest : AppTest() {
    @Test
    fun homeShowsBalanceAndOneRowPerMarket() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { activity.recyclerView.adapter != null }
        assertEquals("Welcome " + user.name, activity.userkaname.text.toString())
        assertEquals("1000", activity.tvbalance.text.toString())
        assertEquals(server.markets.size, activity.recyclerView.adapter!!.itemCount)
        activity.recyclerView.measure(0, 0); activity.recyclerView.layout(0, 0, 1080, 5000)
        val row = activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(server.markets[0].name, row.findViewById<TextView>(R.id.tvtitle).text.toString())
    }
}
