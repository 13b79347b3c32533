/*
 * Binds GameItem rows into the gameshome layout: title, open and close times, a ten-cell grid of
 * digits built from star1 and star2, status colours, a calendar shortcut and a play tap that
 * GamesClickListener handles. rvstatus applies to the whole list; when it is "0" the play label is
 * hidden and GamesClickListener ignores taps. Views are found once in GamesViewHolder and
 * overwritten on every bind. Every branch sets all ten digit cells, so a recycled row never keeps
 * digits from an earlier item.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvafen.BajrangStarLine.R

import app.bid.model.GameItem

class GamesAdapter(val context: Context, val result: ArrayList<GameItem>, val rvstatus: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

       var vg=LayoutInflater.from(parent.context).inflate(R.layout.gameshome,parent,false)
        return GamesViewHolder(vg)
    }

    override fun getItemCount(): Int {
        return result.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var croam=holder as GamesViewHolder
        croam.tvtitle.text=result[position].title
        croam.tvopentime.text="Open: "+result[position].openTime
        croam.tvclosetime.text="Close: "+result[position].closeTime

        // star1 fills the first five cells, star2 the last five; missing values show X or *
        if(result[position].star1 =="" && result[position].star2=="" ) {
            // Both values are empty: every digit cell shows X, and the third and sixth cells keep
            // the dash separators.
            croam.tvstar.text = "X"
            croam.tvstar1.text = "X"
            croam.tvstar2.text = "X"
            croam.tvstar3.text = "-"
            croam.tvstar4.text = "X"
            croam.tvstar5.text = "X"
            croam.tvstar6.text = "-"
            croam.tvstar7.text = "X"
            croam.tvstar8.text = "X"
            croam.tvstar9.text = "X"
        } else if ((result[position].star1 =="" && result[position].star2!="") || (result[position].star1 =="" && result[position].star2=="")) {
            croam.tvstar.text = "X"
            croam.tvstar1.text = "X"
            croam.tvstar2.text = "X"
            croam.tvstar3.text = "-"
            croam.tvstar4.text = "X"
            // star2 needs at least five characters, and its index 1 is never shown; "67890" fills
            // these cells with 6, -, 8, 9, 0.
            croam.tvstar5.text = result[position].star2.substring(0, 1)
            croam.tvstar6.text = "-"
            croam.tvstar7.text = result[position].star2.substring(2, 3)
            croam.tvstar8.text = result[position].star2.substring(3, 4)
            croam.tvstar9.text = result[position].star2.substring(4, 5)
        }
        else if (result[position].star1 !="" && result[position].star2=="") {
            // star1 is set and star2 is empty: star1 indices 0, 1, 2 and 4 fill the first cells,
            // skipping index 3, and star1 needs at least five characters; tvstar5 then shows * and
            // the last three cells show X.
            croam.tvstar.text = result[position].star1.substring(0, 1)
            croam.tvstar1.text = result[position].star1.substring(1, 2)
            croam.tvstar2.text = result[position].star1.substring(2, 3)
            croam.tvstar3.text = "-"
            croam.tvstar4.text = result[position].star1.substring(4, 5)
            croam.tvstar5.text = "*"
            croam.tvstar6.text = "-"
            croam.tvstar7.text = "X"
            croam.tvstar8.text = "X"
            croam.tvstar9.text = "X"
        }
        else {
            // Both values are set: star1 "12345" and star2 "67890" give 1 2 3 - 5 6 - 8 9 0 across
            // the ten cells.
            croam.tvstar.text = result[position].star1.substring(0, 1)
            croam.tvstar1.text = result[position].star1.substring(1, 2)
            croam.tvstar2.text = result[position].star1.substring(2, 3)
            croam.tvstar3.text = "-"
            croam.tvstar4.text = result[position].star1.substring(4, 5)
            croam.tvstar5.text = result[position].star2.substring(0, 1)
            croam.tvstar6.text = "-"
            croam.tvstar7.text = result[position].star2.substring(2, 3)
            croam.tvstar8.text = result[position].star2.substring(3, 4)
            croam.tvstar9.text = result[position].star2.substring(4, 5)
        }

        // A fresh fade-in is loaded on every bind and assigned to the digit row rather than
        // started directly.
        var fadeIn: Animation = AnimationUtils.loadAnimation(context, R.anim.fadein)

  croam.lvstar.animation=fadeIn

        // rvstatus is fixed for the adapter, so hiding the label here applies to every row;
        // GamesClickListener checks the same value itself and ignores taps when it is "0".
        if(rvstatus=="0"){
            croam.playrelay.setOnClickListener {

            }
            croam.playnowtext.visibility=View.INVISIBLE
        }

        // Status 1 gives a yellow play area on a green background, and any other status gives red
        // on red; the icon and the label text are set the same way in both cases.
        if(result[position].status==1){
            croam.playnowtext.text=result[position].playnowtext
            croam.rlplay.setBackgroundResource(R.color.yellow)
            croam.imgbtn.visibility=View.VISIBLE
            croam.colorgreen.setBackgroundResource(R.drawable.greencolorbackground)
        }else{
            croam.rlplay.setBackgroundResource(R.color.red)
            croam.imgbtn.visibility=View.VISIBLE
            croam.playnowtext.text=result[position].playnowtext
            croam.colorgreen.setBackgroundResource(R.drawable.redcolorbackground)
        }

        // The calendar icon opens an insert screen for an all-day event named after the game.
        croam.tvcalender.setOnClickListener{
            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI

                putExtra(CalendarContract.Events.TITLE, result[position].title)

                putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)

                // Both times are read when the icon is tapped; the end is 60 × 60 × 1000 =
                // 3,600,000 ms, one hour after the start.
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, System.currentTimeMillis())
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, System.currentTimeMillis() + 60 * 60 * 1000)
            }
            context.startActivity(intent)
        }

        // Each bind attaches a new listener holding this position, so a tap reads whatever item
        // sits at that index in result at that moment.
        croam.playrelay.setOnClickListener(GamesClickListener(this, position, croam))

    }

    /**
     * Looks up the row's views once per holder; onBindViewHolder fills them again for each
     * position.
     */
    class GamesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var playrelay=itemView.findViewById<RelativeLayout>(R.id.playrelay)
        var tvtitle=itemView.findViewById<TextView>(R.id.tvtitle)
        var tvopentime=itemView.findViewById<TextView>(R.id.tvopentime)
        var tvclosetime=itemView.findViewById<TextView>(R.id.tvclosetime)
        var tvstar=itemView.findViewById<TextView>(R.id.tvstar)
        var tvstar1=itemView.findViewById<TextView>(R.id.tvstar1)
        var tvstar2=itemView.findViewById<TextView>(R.id.tvstar2)
        var tvstar3=itemView.findViewById<TextView>(R.id.tvstar3)
        var tvstar4=itemView.findViewById<TextView>(R.id.tvstar4)
        var tvstar5=itemView.findViewById<TextView>(R.id.tvstar5)
        var tvstar6=itemView.findViewById<TextView>(R.id.tvstar6)
        var tvstar7=itemView.findViewById<TextView>(R.id.tvstar7)
        var tvstar8=itemView.findViewById<TextView>(R.id.tvstar8)
        var tvstar9=itemView.findViewById<TextView>(R.id.tvstar9)
       var colorgreen=itemView.findViewById<RelativeLayout>(R.id.colorgreen)
        var rlplay=itemView.findViewById<RelativeLayout>(R.id.rlplay)
        var playnowtext=itemView.findViewById<TextView>(R.id.playnowtext)
        var tvcalender=itemView.findViewById<ImageView>(R.id.tvcalender)
        var imgbtn=itemView.findViewById<ImageView>(R.id.imgbtn)
        var lvstar=itemView.findViewById<LinearLayout>(R.id.lvstar)
    }
}
