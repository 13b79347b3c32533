/*
 * Every id other than radiofemale gives type "1", including -1 from a cleared check, so Open is
 * the fallback.
 */
package app.bid.core

import android.widget.RadioGroup
import com.talvafen.BajrangStarLine.Game_bid
import com.talvafen.BajrangStarLine.R

/**
 * Open/close choice of Game_bid: radiomale (Open) sets type "1", radiofemale (Close) type "2".
 */
class RadioGroupCheckListener(private val game: Game_bid) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        game.type = if (checkedId == R.id.radiofemale) "2" else "1"
    }
}
