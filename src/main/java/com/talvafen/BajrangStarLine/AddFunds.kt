/*
 * Sets up the add-points screen. onCreate binds the amount field and root layout, builds the
 * progress dialog and hands this activity to the two button listeners. When a network is available
 * it then sends one request carrying the app key, and FundsResponseCallback receives the answer.
 * The listeners and the callback reach the screen only through its public fields, so those fields
 * must be assigned before the request is enqueued or a button can be pressed.
 */
package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.bid.AddFundsPointsClickListener
import app.bid.BankDetailsClickListener
import app.bid.FundsResponseCallback
import app.bid.network.NetworkApi

/**
 * Add points: the amount is checked against the server's limits, then the bank account to deposit
 * into is shown. The limits and the account are loaded as the screen opens.
 */
class AddFunds : AppCompatActivity() {
    /**
     * Public lateinit views and dialog, so the listener and callback objects given this activity
     * can use them; they must be set in onCreate before anything reads them.
     */
    lateinit var rootView: LinearLayout
    lateinit var edtamount: EditText
    lateinit var progressDialog: ProgressDialog
    var minPoints: Int = 0
    var maxPoints: Int = 0
    var holderName: String = ""
    var accountNumber: String = ""
    var ifscCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_funds)
        rootView = findViewById(R.id.rootview)
        edtamount = findViewById(R.id.edtamount)
        // Built before the listeners and the request, because the request path shows it right
        // away.
        progressDialog = newProgressDialog()
        findViewById<Button>(R.id.btnaddpoints).setOnClickListener(AddFundsPointsClickListener(this))
        findViewById<Button>(R.id.btnbankdetails).setOnClickListener(BankDetailsClickListener(this))
        // Offline, only a snackbar appears and nothing is requested, so minPoints, maxPoints and
        // the account fields keep their initial 0 and empty values.
        if (NetworkApi.isNetworkAvailable(this)) {
            progressDialog.show()
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            NetworkApi.apiService.submitFunds(json).enqueue(FundsResponseCallback(this))
        } else {
            Snackbar.make(rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Empties only the amount field and leaves the loaded limits and account details as they are.
     */
    fun clearFields() {
        edtamount.text.clear()
    }
}
