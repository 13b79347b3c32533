/*
 * Binds each BidEntry of result into a bitformlist row through BidHolder and passes taps on a
 * row's remove control to clickListener, which does the removal and the redraw. The adapter only
 * reads result, so it always shows the list the caller keeps changing.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bid.core.adapter.BidHolder
import app.bid.model.BidEntry
import com.talvafen.BajrangStarLine.Game_bid
import com.talvafen.BajrangStarLine.R

/**
 * The bids listed on Game_bid, one row each. Mode "2" (Half / Full Sangam) shows the close digits
 * too. A row's remove control hands its position to clickListener.
 */
class BidAdapter(val game: Game_bid, val result: ArrayList<BidEntry>, val mode: String) : RecyclerView.Adapter<BidHolder>() {

    /**
     * Told which row's remove control was tapped.
     */
    interface RowClickListener {
        fun onRowClick(position: Int)
    }

    /**
     * Set after construction; while it is null a remove tap does nothing.
     */
    var clickListener: RowClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidHolder {
        return BidHolder(LayoutInflater.from(game).inflate(R.layout.bitformlist, parent, false))
    }

    override fun getItemCount(): Int {
        return result.size
    }

    override fun onBindViewHolder(holder: BidHolder, position: Int) {
        holder.tvdigits.text = result[position].digits
        holder.tvclosedigits.text = result[position].closeDigits
        holder.tvclosedigits.visibility = if (mode == "2") View.VISIBLE else View.GONE
        holder.tvpoints.text = result[position].points
        holder.tvsession.text = result[position].session
        // The position is read when the row is tapped, not when it is bound, so a row moved up by
        // an earlier removal reports where it is now.
        holder.closebid.setOnClickListener { clickListener?.onRowClick(holder.adapterPosition) }
    }
}
