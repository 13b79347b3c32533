/*
 * Starts winhistory on each tap with an explicit intent carrying no extras, leaving starline open
 * beneath it.
 */
package app.bid.main

import android.content.Intent
import android.view.View
import com.talvafen.BajrangStarLine.starline
import com.talvafen.BajrangStarLine.winhistory

/**
 * Starline screen: open the win history.
 */
class WinHistoryListener(private val activity: starline) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, winhistory::class.java))
    }
}
