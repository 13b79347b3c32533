/*
 * Picks the next field to focus by checking rlclose's visibility at the moment of the pick. The
 * choice therefore follows whichever variant layout is showing.
 */
package app.bid.core

import android.view.View
import android.widget.AdapterView
import com.talvafen.BajrangStarLine.Game_bid

/**
 * A picked digits suggestion moves on to the next field: the close field where it is shown
 * (Half / Full Sangam), the points otherwise.
 */
class NumbersItemClickListener(private val game: Game_bid) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // INVISIBLE and GONE both count as hidden.
        if (game.rlclose.visibility == View.VISIBLE) {
            game.autocompleteclose.requestFocus()
        } else {
            game.codeInput.requestFocus()
        }
    }
}
