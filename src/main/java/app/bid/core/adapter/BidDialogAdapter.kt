/*
 * Read-only twin of BidAdapter over the same BidEntry list and bitformlist rows. It inflates
 * through the given context and sets no click handling.
 */
package app.bid.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bid.model.BidEntry
import com.talvafen.BajrangStarLine.R

/**
 * The listed bids as the confirmation dialog would show them, without the remove control. Mode
 * "1" (Half / Full Sangam) shows the close digits too.
 */
class BidDialogAdapter(val context: Context, val result: ArrayList<BidEntry>, val mode: String) : RecyclerView.Adapter<BidHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidHolder {
        return BidHolder(LayoutInflater.from(context).inflate(R.layout.bitformlist, parent, false))
    }

    override fun getItemCount(): Int {
        return result.size
    }

    override fun onBindViewHolder(holder: BidHolder, position: Int) {
        holder.tvdigits.text = result[position].digits
        holder.tvclosedigits.text = result[position].closeDigits
        // Any mode other than "1" hides the close digits with GONE, so the row leaves no space for
        // them.
        holder.tvclosedigits.visibility = if (mode == "1") View.VISIBLE else View.GONE
        holder.tvpoints.text = result[position].points
        holder.tvsession.text = result[position].session
        // Hidden on every bind, so no row of this list offers removal.
        holder.closebid.visibility = View.GONE
    }
}
