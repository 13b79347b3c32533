/*
 * Calls finish on Game_bid, so the screen below it in the back stack shows again.
 */
package app.bid.core

import android.view.View
import com.talvafen.BajrangStarLine.Game_bid

/**
 * Back control of Game_bid: closes the screen.
 */
class BackClickListener(private val game: Game_bid) : View.OnClickListener {

    override fun onClick(v: View?) {
        game.finish()
    }
}
