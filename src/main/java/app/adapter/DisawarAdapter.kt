/*
 * Shows a list of DisawarGameItem rows in a RecyclerView. Each row gets its title, its open and
 * close times, two star digits and a look set by its status, plus a DisawarClickListener that
 * reads the same list when tapped. Rows are inflated from disawargameshome, their views are looked
 * up once in DisawarViewHolder, and every bind fills them again.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvafen.BajrangStarLine.R

import app.bid.model.DisawarGameItem

/**
 * result is read by index here and again at tap time by DisawarClickListener, so its contents and
 * positions must match what the adapter last reported.
 */
class DisawarAdapter(val context: Context, val result: ArrayList<DisawarGameItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var vg=LayoutInflater.from(parent.context).inflate(R.layout.disawargameshome,parent,false)
        return DisawarViewHolder(vg)
    }

    override fun getItemCount(): Int {
        return result.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var croam1=holder as DisawarAdapter.DisawarViewHolder
        croam1.tved.text=result[position].title
        croam1.tvopentime.text="Open: "+result[position].openTime
        croam1.tvclosetime.text="Close: "+result[position].closeTime

        // The whole condition reduces to star1 being empty, so star2 never changes the outcome; an
        // empty star1 shows an asterisk in both cells.
        if(result[position].star1=="" && result[position].star2=="" || (result[position].star1==""||result[position].star2=="") && result[position].star1==""){
            croam1.tvstar.text = "*"
            croam1.tvstar1.text = "*"
        }else {

            // star1 must hold at least two characters here or substring throws; for star1 "47" the
            // two cells show "4" and "7".
            croam1.tvstar.text = result[position].star1.substring(0, 1)
            croam1.tvstar1.text = result[position].star1.substring(1, 2)

        }
        // Status 1 hides the delete icon and paints the play area yellow; any other status shows
        // the icon and paints the area red.
        if(result[position].status==1){
            croam1.deletebtnn.visibility=View.INVISIBLE
        }
        else{
            croam1.deletebtnn.visibility=View.VISIBLE
        }

        if(result[position].status==1){
            croam1.rlplay.setBackgroundResource(R.color.yellow)
        }else{
            croam1.rlplay.setBackgroundResource(R.color.red)
        }
        // A new listener is made on every bind with this row's position, which it uses to read
        // result when the row is tapped.
        croam1.playrelay.setOnClickListener(DisawarClickListener(this, position, croam1))


    }

    class DisawarViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tved = itemView.findViewById<TextView>(R.id.tv1)
        var tvopentime = itemView.findViewById<TextView>(R.id.StartTime1)
        var tvclosetime= itemView.findViewById<TextView>(R.id.CloseTime1)
        var imgbtn = itemView.findViewById<ImageView>(R.id.imgbtn)
        var playrelay=itemView.findViewById<RelativeLayout>(R.id.playrelay)
        var rlplay=itemView.findViewById<RelativeLayout>(R.id.rlplay)
        var deletebtnn=itemView.findViewById<ImageView>(R.id.deletebtnn)
        var tvstar=itemView.findViewById<TextView>(R.id.tvstar)
        var tvstar1=itemView.findViewById<TextView>(R.id.tvstar1)
    }
}
