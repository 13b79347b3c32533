/*
 * Finishing starline shows again whatever screen sits below it in the back stack.
 */
package app.bid.main

import android.view.View
import com.talvafen.BajrangStarLine.starline

/**
 * Starline screen: finish the starline screen.
 */
class BackListener(private val activity: starline) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
