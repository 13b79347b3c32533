/*
 * Lists the BidItem rows built by FlagBidCallback in bitformlist rows, showing each pana in the
 * close digits view.
 */
package app.bid.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bid.core.model.BidItem
import com.talvafen.BajrangStarLine.R

/**
 * Motor bids (BidItem rows of variant 10): digits, pana, points and session; they cannot be
 * removed one by one.
 */
class MotorsDialogAdapter(val context: Context, val result: ArrayList<*>) : RecyclerView.Adapter<BidHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidHolder {
        return BidHolder(LayoutInflater.from(context).inflate(R.layout.bitformlist, parent, false))
    }

    override fun getItemCount(): Int {
        return result.size
    }

    override fun onBindViewHolder(holder: BidHolder, position: Int) {
        // Every element must be a BidItem; the list is typed ArrayList<*>, so anything else fails
        // this cast at bind time.
        val item = result[position] as BidItem
        holder.tvdigits.text = item.digits
        holder.tvclosedigits.text = item.pana
        holder.tvpoints.text = item.points
        holder.tvsession.text = item.session
        // Set on every bind, so recycled rows never show the control.
        holder.closebid.visibility = View.GONE
    }
}
