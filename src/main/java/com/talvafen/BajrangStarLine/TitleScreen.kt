/*
 * Gives a set of simple screens one shared layout. TitleScreen writes the title passed to its
 * constructor into tvscreentitle, and each subclass only fixes that string. maintenancescreen
 * additionally fills tvmessage from the stored maintenancemsg.
 */
package com.talvafen.BajrangStarLine

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that opens with its title and no more.
 */
open class TitleScreen(private val title: String) : AppCompatActivity() {
    /**
     * Subclasses that touch views must call super first, because the layout is set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title)
        findViewById<TextView>(R.id.tvscreentitle).text = title
    }
}

/**
 * Each subclass gets a no-argument constructor, which Android needs to create an activity, by
 * passing its fixed title up to TitleScreen.
 */
class winhistory : TitleScreen("Win History")
class contactus : TitleScreen("Contact Us")
class TransferPoints : TitleScreen("Transfer Points")
class JackpotTableRate : TitleScreen("Game Rates")
class WithdrawPoint : TitleScreen("Withdraw Points")
class BidHistory : TitleScreen("Bid History")
class PlayMainMarket : TitleScreen("How To Play")
class myprofile : TitleScreen("My Profile")

/**
 * Shown while the app is under maintenance, with the message the home screen stored.
 */
class maintenancescreen : TitleScreen("Maintenance") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows empty text when no maintenancemsg is stored.
        findViewById<TextView>(R.id.tvmessage).text =
            getSharedPreferences("MyPrf", MODE_PRIVATE).getString("maintenancemsg", "")
    }
}
