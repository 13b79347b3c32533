/*
 * Handles a tap on a Disawar row. An open item (status 1) starts the disawargames screen with its
 * title and id as extras. Any other status vibrates the device for 500 ms and shakes the row's
 * play area.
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

import com.talvafen.BajrangStarLine.R
import com.talvafen.BajrangStarLine.disawargames

class DisawarClickListener (val outerAdapter: DisawarAdapter, private val position: Int, val holder: DisawarAdapter.DisawarViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(outerAdapter.result[position].status==1) {
            outerAdapter.context.startActivity(Intent(outerAdapter.context, disawargames::class.java).
                putExtra("title",  outerAdapter.result[position].title)
                .putExtra("id", outerAdapter.result[position].id))
        } else{
            // API 26 and up take a VibrationEffect, while older versions use the plain duration
            // overload; both vibrate for 500 ms.
            val v = outerAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(500)
            }
            // The shake plays on the same playrelay view that received the tap.
            var shake: Animation = AnimationUtils.loadAnimation(outerAdapter.context, R.anim.shake)
            holder.playrelay.startAnimation(shake)

        }
    }

}
