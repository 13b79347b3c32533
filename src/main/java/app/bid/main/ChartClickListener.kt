/*
 * Parses chartUrl at tap time, so it opens whatever address the latest answer stored. ACTION_VIEW
 * lets the system choose the app that opens it.
 */
package app.bid.main

import android.content.Intent
import android.net.Uri
import android.view.View
import com.talvafen.BajrangStarLine.starline

/**
 * Starline screen: open the chart address of the latest results answer.
 */
class ChartClickListener(private val activity: starline) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.chartUrl)))
    }
}
