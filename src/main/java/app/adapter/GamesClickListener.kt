/*
 * Handles a tap on a game row's play area. Nothing happens when the adapter's rvstatus is "0".
 * Otherwise an item with status 1 opens the Games screen with its title and id, and any other
 * status gives a 500 ms vibration and shakes the play area.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.talvafen.BajrangStarLine.Games
import com.talvafen.BajrangStarLine.R

class GamesClickListener (val outerAdapter: GamesAdapter, private val position: Int, val holder: GamesAdapter.GamesViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This check is needed because GamesAdapter attaches this listener to every row, including
        // rows in lists whose rvstatus is "0".
        if (outerAdapter.rvstatus != "0") {
            if(outerAdapter.result[position].status==1) {
                outerAdapter.context.startActivity(Intent(outerAdapter.context, Games::class.java).
                    putExtra("title",  outerAdapter.result[position].title)
                    .putExtra("id", outerAdapter.result[position].id))
            } else{
                val v = outerAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists only from API 26; earlier versions take the duration in
                // milliseconds directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    v.vibrate(500)
                }
                var shake: Animation = AnimationUtils.loadAnimation(outerAdapter.context, R.anim.shake)
                holder.playrelay.startAnimation(shake)

            }

        }
    }

}
