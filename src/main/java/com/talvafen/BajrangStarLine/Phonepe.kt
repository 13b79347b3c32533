/*
 * Runs the same form as the Paytm screen for two UPI kinds. onCreate reads user_id and the upiType
 * extra, binds the fields, builds the progress dialog and passes the activity to
 * PhonepeClickListener, which reads these public fields on submit.
 */
package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.bid.PhonepeClickListener

/**
 * Saves the user's UPI number of the kind in the intent extra "upiType" ("2" Google Pay,
 * "3" PhonePe).
 */
class Phonepe : AppCompatActivity() {
    var userId: String? = ""
    var upiType: String = ""
    lateinit var rootView: LinearLayout
    lateinit var edtphone1: EditText
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phonepe)
        userId = getSharedPreferences("MyPrf", MODE_PRIVATE).getString("user_id", null)
        // A missing extra becomes an empty string, so upiType is never null. The chooser screen
        // passes "2" or "3".
        upiType = intent.getStringExtra("upiType") ?: ""
        rootView = findViewById(R.id.rootview)
        edtphone1 = findViewById(R.id.edtphone1)
        progressDialog = newProgressDialog()
        findViewById<Button>(R.id.btnsubmit).setOnClickListener(PhonepeClickListener(this))
    }
}
