/*
 * Sets up the Paytm number form. onCreate reads the stored user_id, binds the phone field and root
 * layout, builds the progress dialog and hands the activity to PaytmClickListener. That listener
 * reaches these public fields when Submit is pressed.
 */
package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.bid.PaytmClickListener

/**
 * Saves the user's Paytm number.
 */
class Paytm : AppCompatActivity() {
    var userId: String? = ""
    lateinit var rootView: LinearLayout
    lateinit var edtphone1: EditText
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm)
        // Null when no user_id is stored in MyPrf.
        userId = getSharedPreferences("MyPrf", MODE_PRIVATE).getString("user_id", null)
        rootView = findViewById(R.id.rootview)
        edtphone1 = findViewById(R.id.edtphone1)
        progressDialog = newProgressDialog()
        findViewById<Button>(R.id.btnsubmit).setOnClickListener(PaytmClickListener(this))
    }
}
