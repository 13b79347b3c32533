/*
 * Always moves focus to codeInput; the picked position and view are not read.
 */
package app.bid.core

import android.view.View
import android.widget.AdapterView
import com.talvafen.BajrangStarLine.Game_bid

/**
 * A picked close pana suggestion moves on to the points field.
 */
class PanaItemClickListener(private val game: Game_bid) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        game.codeInput.requestFocus()
    }
}
