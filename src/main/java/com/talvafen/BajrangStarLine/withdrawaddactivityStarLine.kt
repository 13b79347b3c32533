/*
 * Wires three buttons to UPI-entry screens; the activity keeps no state and does not finish
 * itself, so each chosen screen opens on top of it.
 */
package com.talvafen.BajrangStarLine

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

/**
 * Picks which UPI number to save: Paytm, Google Pay (upiType "2") or PhonePe (upiType "3").
 */
class withdrawaddactivityStarLine : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawadd)
        // Paytm opens its own screen and sends no upiType extra.
        findViewById<Button>(R.id.btnpaytm).setOnClickListener {
            startActivity(Intent(this, Paytm::class.java))
        }
        findViewById<Button>(R.id.btngooglepay).setOnClickListener {
            // Google Pay reuses the Phonepe screen, so only this extra value tells it apart from
            // PhonePe.
            startActivity(Intent(this, Phonepe::class.java).putExtra("upiType", "2"))
        }
        findViewById<Button>(R.id.btnphonepe).setOnClickListener {
            startActivity(Intent(this, Phonepe::class.java).putExtra("upiType", "3"))
        }
    }
}
