/*
 * Builds up a list of jodi bids on the device and submits them together. dateApi has to answer
 * first: it sets the wallet, the min and max limits and the bid date that addBid checks against
 * and stamps into each entry. Until then minBid and maxBid are 0, so any positive points are
 * refused. addBid and showBids keep bidItems, totalPoints and the wallet display in step. The
 * confirm dialog hands the activity to DisawarBidSubmitClickListener, which reads these public
 * fields.
 */
package com.talvafen.BajrangStarLine

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.bid.DisawarBidSubmitClickListener
import app.bid.model.BidEntry
import app.bid.network.NetworkApi
import app.bid.network.ServerCallback

import org.json.JSONObject


/**
 * Jodi bids on one desawar market (extras title, id). dateApi loads the wallet, bid limits and
 * date; the listed bids go to the server together through the dialogbidsubmit dialog.
 */
class gamebiddisawar : AppCompatActivity() {
    /**
     * Holds one entry per distinct two-digit jodi, because addBid updates an existing entry
     * instead of adding a second one.
     */
    var bidItems: ArrayList<BidEntry> = ArrayList()
    var userId: String? = ""
    var gameTitle: String? = ""
    var gameId: String? = ""
    /** Total points of the listed bids, sent as "totalbit". */
    var totalPoints: String = "0"
    /** The bid date (getBidDetails' new_date), sent as "bid_date". */
    var bidDate: String = ""
    /**
     * Kept as the server's string and parsed with toInt wherever it is used. The wallet shown on
     * screen is this value minus the listed total.
     */
    var walletamount: String = "0"
    /**
     * minBid and maxBid are inclusive bounds for the points of a single bid; both stay 0 until
     * dateApi sets them.
     */
    var minBid: Int = 0
    var maxBid: Int = 0
    lateinit var titleText: TextView
    lateinit var mainRelay: RelativeLayout
    lateinit var tvdate: TextView
    lateinit var tvwallet: TextView
    lateinit var tvtotal: TextView
    lateinit var edtdigits: EditText
    lateinit var edtpoints: EditText
    lateinit var llbids: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamebiddisawar)
        mainRelay = findViewById<RelativeLayout>(R.id.mainrelaydisawar)
        titleText = findViewById<TextView>(R.id.tvtite)
        tvdate = findViewById<TextView>(R.id.tvdate)
        tvwallet = findViewById<TextView>(R.id.tvwallet)
        tvtotal = findViewById<TextView>(R.id.tvtotal)
        edtdigits = findViewById<EditText>(R.id.edtdigits)
        edtpoints = findViewById<EditText>(R.id.edtpoints)
        llbids = findViewById<LinearLayout>(R.id.llbids)

        userId = getSharedPreferences("MyPrf", MODE_PRIVATE).getString("user_id", null)
        gameTitle = intent.getStringExtra("title")
        gameId = intent.getStringExtra("id")
        findViewById<TextView>(R.id.tvgame).text = gameTitle
        titleText.text = "Jodi Digit"

        findViewById<Button>(R.id.btnadd).setOnClickListener { addBid() }
        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            // Submitting needs at least one listed bid, so the confirm dialog is built only for a
            // non-empty list.
            if (bidItems.isEmpty()) {
                Snackbar.make(mainRelay, "Please add a bid first", Snackbar.LENGTH_SHORT).show()
            } else {
                showDialog()
            }
        }
        // Runs last, after userId and gameId are set, because the request body reads both.
        dateApi()
    }

    /**
     * Lists the typed jodi with its points; the same jodi again replaces its points.
     */
    fun addBid() {
        // Both inputs are trimmed, so surrounding spaces are ignored before any check.
        val digits = edtdigits.text.toString().trim()
        val points = edtpoints.text.toString().trim()
        // Checks run top to bottom and stop at the first failure, so one snackbar appears per
        // press.
        when {
            digits == "" -> Snackbar.make(mainRelay, "Enter digits", Snackbar.LENGTH_SHORT).show()
            points == "" -> Snackbar.make(mainRelay, "Enter points", Snackbar.LENGTH_SHORT).show()
            // Exactly two ASCII digits: "07" and "45" pass; "7", "123" and "4a" do not.
            !digits.matches(Regex("[0-9]{2}")) ->
                Snackbar.make(mainRelay, "Please enter valid digits", Snackbar.LENGTH_SHORT).show()
            // Inclusive range: with min 10 and max 5000, both 10 and 5000 pass and 9 is refused.
            points.toInt() < minBid || points.toInt() > maxBid ->
                Snackbar.make(mainRelay, "Minimum bid points $minBid and Maximum bid points $maxBid", Snackbar.LENGTH_SHORT).show()
            // Compared with the wallet left after the bids already listed. For example, wallet 500
            // with a listed total of 300 allows at most 200 points more.
            points.toInt() > walletamount.toInt() - totalPoints.toInt() ->
                Snackbar.make(mainRelay, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
            else -> {
                // Matches on the digits string, so re-entering a listed jodi overwrites its points
                // instead of adding a row.
                val listed = bidItems.find { it.digits == digits }
                if (listed != null) {
                    listed.points = points
                } else {
                    // Arguments are "1", the loaded bidDate, "Open", the jodi, an empty string and
                    // the points. bidDate is still empty if dateApi has not answered.
                    bidItems.add(BidEntry("1", bidDate, "Open", digits, "", points))
                }
                edtdigits.text.clear()
                edtpoints.text.clear()
                // Refreshes totalPoints, which the wallet check above relies on for the next bid.
                showBids()
            }
        }
    }

    /**
     * Shows the listed bids, their total and the wallet left after them.
     */
    fun showBids() {
        // Rebuilds every row from scratch, so the display matches bidItems after any add, replace
        // or reload.
        llbids.removeAllViews()
        var total = 0
        for (bid in bidItems) {
            val row = TextView(this)
            row.text = bid.digits + "    " + bid.points
            row.setTextColor(Color.BLACK)
            row.textSize = 16f
            llbids.addView(row)
            // Example: bids of 100 and 250 give total "350"; with wallet 1000, the wallet text
            // then shows 650.
            total += bid.points.toInt()
        }
        totalPoints = total.toString()
        tvtotal.text = totalPoints
        tvwallet.text = (walletamount.toInt() - total).toString()
    }

    /**
     * Builds a new dialog on every press. Cancel only dismisses it and leaves the listed bids
     * untouched.
     */
    fun showDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialogbidsubmit)
        dialog.findViewById<AppCompatButton>(R.id.btncancel).setOnClickListener { dialog.dismiss() }
        // The listener receives both the dialog and the activity, giving it the dialog to close
        // plus the public bid fields and ids.
        dialog.findViewById<AppCompatButton>(R.id.btnconfirm).setOnClickListener(DisawarBidSubmitClickListener(dialog, this))
        dialog.show()
    }

    /**
     * Loads the wallet, the bid limits and the bid date for userId and gameId.
     */
    fun dateApi() {
        // Offline, only a snackbar appears and the limits stay 0, so addBid refuses any positive
        // points.
        if (NetworkApi.isNetworkAvailable(this)) {
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            json.addProperty("user_id", userId)
            json.addProperty("game_id", gameId)
            NetworkApi.apiService.getBidDetails(json).enqueue(object : ServerCallback(this) {
                override fun onAnswer(json: JSONObject) {
                    if (json.getString("status") == "true") {
                        walletamount = json.getString("wallet_amt")
                        minBid = Integer.parseInt(json.getString("min_bid_amount"))
                        maxBid = Integer.parseInt(json.getString("max_bid_amount"))
                        // The shown date comes from "date", while the date stamped into bids and
                        // sent comes from "new_date"; the two are kept apart.
                        tvdate.text = json.getString("date")
                        bidDate = json.getString("new_date")
                        // Redrawn so the wallet line shows the loaded amount minus any bids
                        // already listed.
                        showBids()
                    } else {
                        Toast.makeText(this@gamebiddisawar, json.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
