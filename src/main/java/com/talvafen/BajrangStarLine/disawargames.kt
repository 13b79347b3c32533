/*
 * Opens one desawar market's game menu. The title and id extras are shown and passed on unchanged
 * to gamebiddisawar when the Jodi button is pressed.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * The games of one desawar market (extras title, id): Jodi Digit opens gamebiddisawar.
 */
class disawargames : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disawargames)
        val title = intent.getStringExtra("title")
        val id = intent.getStringExtra("id")
        findViewById<TextView>(R.id.tvtitle).text = title
        findViewById<Button>(R.id.btnjodi).setOnClickListener {
            // Keys stay "title" and "id", which gamebiddisawar reads into gameTitle and gameId.
            startActivity(Intent(this, gamebiddisawar::class.java).putExtra("title", title).putExtra("id", id))
        }
    }
}
