/*
 * Starts BidHistory on each tap with an explicit intent and no extras; starline stays open beneath
 * it.
 */
package app.bid.main

import android.content.Intent
import android.view.View
import com.talvafen.BajrangStarLine.BidHistory
import com.talvafen.BajrangStarLine.starline

/**
 * Starline screen: open the bid history.
 */
class BidHistoryListener(private val activity: starline) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, BidHistory::class.java))
    }
}
