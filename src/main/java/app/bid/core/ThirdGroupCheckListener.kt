/*
 * Sets game.tpFlag on every change. Any id other than radiotp, including -1 when the group's check
 * is cleared, gives "0".
 */
package app.bid.core

import android.widget.RadioGroup
import com.talvafen.BajrangStarLine.Game_bid
import com.talvafen.BajrangStarLine.R

/**
 * Motor radio group 3 of variant 10: tpFlag is "1" while radiotp (TP) is checked, "0" for its
 * off button.
 */
class ThirdGroupCheckListener(private val game: Game_bid) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        game.tpFlag = if (checkedId == R.id.radiotp) "1" else "0"
    }
}
