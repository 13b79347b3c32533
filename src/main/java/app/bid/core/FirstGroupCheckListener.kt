/*
 * Sets game.spFlag on every change. Any id other than radiosp, including -1 when the group's check
 * is cleared, gives "0".
 */
package app.bid.core

import android.widget.RadioGroup
import com.talvafen.BajrangStarLine.Game_bid
import com.talvafen.BajrangStarLine.R

/**
 * Motor radio group 1 of variant 10: spFlag is "1" while radiosp (SP) is checked, "0" for its
 * off button.
 */
class FirstGroupCheckListener(private val game: Game_bid) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        game.spFlag = if (checkedId == R.id.radiosp) "1" else "0"
    }
}
