/*
 * Lists one market's game variants as ten buttons. The title and id extras are read once in
 * onCreate; each click starts Game_bid with its variant number and those two market values.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The games of one market (extras title, id). Each button opens Game_bid for its variant, "1" to
 * "10" in the order of the layout, with the market's title and id.
 */
class Games : AppCompatActivity() {
    var gameTitle: String? = ""
    var gameId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_games)
        gameTitle = intent.getStringExtra("title")
        gameId = intent.getStringExtra("id")
        findViewById<TextView>(R.id.tvgamestitle).text = gameTitle
        // Array order fixes the variant numbers: btnsingledigit sends "1", btnjodidigit "2", and
        // so on through btnspdptpmotors as "10". Reordering this array renumbers what Game_bid
        // receives.
        val buttons = intArrayOf(R.id.btnsingledigit, R.id.btnjodidigit, R.id.btnsinglepana,
            R.id.btndoublepana, R.id.btntriplepana, R.id.btnhalfsangam, R.id.btnfullsangam,
            R.id.btnspmotors, R.id.btndpmotors, R.id.btnspdptpmotors)
        for (i in buttons.indices) {
            findViewById<Button>(buttons[i]).setOnClickListener {
                startActivity(Intent(this, Game_bid::class.java)
                    .putExtra("id", (i + 1).toString())
                    .putExtra("title", gameTitle)
                    .putExtra("gameid", gameId))
            }
        }
    }
}
