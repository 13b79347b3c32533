/*
 * Binds each ResultItem of items to a starlineresult row in list order; colours come from
 * starline's resources.
 */
package app.bid.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bid.main.model.ResultItem
import com.talvafen.BajrangStarLine.R
import com.talvafen.BajrangStarLine.starline

/**
 * Starline slots: name, times, result ("***-*" until drawn) and the server's message, green while
 * the slot takes bids (msg_status 1) and red after.
 */
class ResultAdapter(val activity: starline, val items: ArrayList<ResultItem>, val numbers: ArrayList<Int>) :
    RecyclerView.Adapter<ResultAdapter.ResultHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        // Inflates with the RecyclerView's context; activity is only used to look up colours.
        return ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.starlineresult, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val item = items[position]
        holder.tvname.text = item.gameName
        // Joined as "open - close": "10:00" and "11:00" give "10:00 - 11:00".
        holder.tvtime.text = item.openTime + " - " + item.closeTime
        // Only an empty openResult shows "***-*"; any other text, even whitespace, is shown as it
        // is.
        holder.tvresult.text = if (item.openResult == "") "***-*" else item.openResult
        holder.tvmsg.text = item.msg
        // Only msgStatus 1 is green; 0 or any other value is red.
        holder.tvmsg.setTextColor(activity.resources.getColor(if (item.msgStatus == 1) R.color.green else R.color.red))
    }

    /**
     * Looks up the four text views once per holder.
     */
    class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvname = itemView.findViewById<TextView>(R.id.tvname)
        val tvtime = itemView.findViewById<TextView>(R.id.tvtime)
        val tvresult = itemView.findViewById<TextView>(R.id.tvresult)
        val tvmsg = itemView.findViewById<TextView>(R.id.tvmsg)
    }
}
