/*
 * Looks up the five views of a bitformlist row once, when the holder is created, so binding only
 * sets text and visibility. Every layout passed in must contain all five ids, as the non-null
 * properties fail otherwise.
 */
package app.bid.core.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvafen.BajrangStarLine.R

/**
 * Holder of one bitformlist row: digits, close digits, points, session and the remove control.
 */
class BidHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvdigits: TextView = itemView.findViewById(R.id.tvbiddigits)
    val tvclosedigits: TextView = itemView.findViewById(R.id.tvbidclose)
    val tvpoints: TextView = itemView.findViewById(R.id.tvbidpoints)
    val tvsession: TextView = itemView.findViewById(R.id.tvbidsession)
    val closebid: ImageView = itemView.findViewById(R.id.closebid)
}
