/*
 * Sets game.dpFlag on every change. Any id other than radiodp, including -1 when the group's check
 * is cleared, gives "0".
 */
package app.bid.core

import android.widget.RadioGroup
import com.talvafen.BajrangStarLine.Game_bid
import com.talvafen.BajrangStarLine.R

/**
 * Motor radio group 2 of variant 10: dpFlag is "1" while radiodp (DP) is checked, "0" for its
 * off button.
 */
class SecondGroupCheckListener(private val game: Game_bid) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        game.dpFlag = if (checkedId == R.id.radiodp) "1" else "0"
    }
}
