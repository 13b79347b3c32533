/*
 * Handles a tap on the bid button by reading the host screen's fields and either sending one bid
 * through NetworkApi or adding it to the screen's collected list. The branch is picked by
 * substring tests on g.gameType in a fixed order: "8" or "9", then "6" or "7", then "10", then all
 * other types. The two sending branches check points against the whole wallet and pass the reply
 * to a callback built with the screen. The two list branches share g.bidItems, g.totalPoints and
 * g.tvwallet with the row listeners they attach, and rebuild the adapter after every accepted
 * entry.
 */
package app.bid

import android.util.Log
import android.view.View
import app.adapter.BidAdapter
import app.bid.model.BidEntry
import app.bid.network.NetworkApi
import com.talvafen.BajrangStarLine.Game_bid
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

/**
 * Click handler for the bid button on Game_bid. Types 8, 9 and 10 send one bid right away. All
 * other types validate the input and add it to g.bidItems, recomputing the running total in
 * g.totalPoints.
 */
class BidSubmitListener(@JvmField val game: Game_bid) : View.OnClickListener {

    /**
     * All state is read from and written to game, so the listener keeps nothing of its own between
     * taps.
     */
    override fun onClick(v: View) {
        val g = game
        // The submit button is shown on every tap, whichever branch runs and whether or not
        // validation passes.
        g.btnsubmit.visibility = View.VISIBLE

        // The tests use contains, so the first match wins. For example, "10" contains none of "8",
        // "9", "6" or "7" and reaches the third branch, while a type string such as "18" would be
        // taken by the first.
        when {

            // Game types 8 and 9 send the bid to the server straight away
            g.gameType.contains("8") || g.gameType.contains("9") -> {
                // Here the whole wallet is available because this branch does not use the list.
                // This throws if walletAmount is null or not a whole number.
                g.availablePoints = g.walletAmount!!.toInt()
                Log.e("digits", "            " + g.walletAmount + "   " + g.totalPoints + "    " + g.availablePoints)

                when {
                    // Checks run in order and the first failure shows a single snackbar and stops:
                    // digits not blank, points not empty, points within the inclusive range,
                    // points not above the wallet. For example, with min 10 and max 1000, points
                    // of 5 give the range message.
                    g.autoCompleteView.text.toString().trim() != "" -> when {
                        g.codeInput.text.isEmpty() -> Snackbar.make(g.mainLayout, "Enter points", Snackbar.LENGTH_SHORT).show()
                        // toInt throws NumberFormatException for points text that is not a whole
                        // number or does not fit in an Int.
                        g.codeInput.text.toString().toInt() < g.minBidAmount || g.codeInput.text.toString().toInt() > g.maxBidAmount ->
                            Snackbar.make(g.mainLayout, "Minimum bid points ${g.minBidAmount} and Maximum bid points ${g.maxBidAmount}", Snackbar.LENGTH_SHORT).show()
                        g.codeInput.text.toString().toInt() > g.availablePoints ->
                            Snackbar.make(g.mainLayout, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                        else -> {
                            // The collected list is emptied as soon as validation passes, before
                            // the network check, so it is cleared even when there is no
                            // connection.
                            g.bidItems.clear()
                            if (NetworkApi.isNetworkAvailable(g)) {
                                // Points and number are sent as the raw field text, untrimmed, and
                                // the type is sent as the gameType string.
                                val map = JsonObject().apply {
                                    addProperty("app_key", "YOUR_APP_KEY")
                                    addProperty("user_id", g.userId)
                                    addProperty("type", g.gameType)
                                    addProperty("points", g.codeInput.text.toString())
                                    addProperty("number", g.autoCompleteView.text.toString())
                                }
                                // The reply goes to BidBulkCallback with the screen; the input
                                // fields are not cleared here.
                                NetworkApi.apiService.placeBulkBid(map).enqueue(BidBulkCallback(g))
                            } else {
                                Snackbar.make(g.mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                    else -> Snackbar.make(g.mainLayout, "Enter digits", Snackbar.LENGTH_SHORT).show()
                }
            }

            // Game types 6 and 7 take an open and a close number and collect bids in a list
            g.gameType.contains("6") || g.gameType.contains("7") -> {
                g.btnsubmit.visibility = View.VISIBLE
                Log.e("digits", "            " + g.autoCompleteView.text.toString().trim())
                // The available balance is the wallet minus the points already listed, less those
                // of the entries the new one overwrites below. For example, wallet 100 with listed
                // bids totalling 30 gives 70, so a new entry over 70 is rejected.
                g.availablePoints = g.walletAmount!!.toInt() - g.totalPoints!!.toInt() + g.bidItems.filter {
                    it.digits == g.autoCompleteView.text.toString().trim() || it.digits == g.autocompleteclose.text.toString().trim()
                }.sumOf { it.points.toInt() }

                when {
                    // A blank open number gives "Enter digits" before anything else is checked.
                    g.autoCompleteView.text.toString().trim() != "" -> {
                        // The open number must be in g.numbers and the close number in
                        // g.pana before points are checked.
                        if (g.numbers.contains(g.autoCompleteView.text.toString().trim())) {
                            // The close number is checked first, as present and then in g.pana.
                            // The points are checked after that, as present, in range and not
                            // above the balance.
                            when {
                                g.autocompleteclose.text.toString().trim() == "" ->
                                    Snackbar.make(g.mainLayout, "Enter close digits", Snackbar.LENGTH_SHORT).show()
                                !g.pana.contains(g.autocompleteclose.text.toString().trim()) ->
                                    Snackbar.make(g.mainLayout, "Please enter valid close digits", Snackbar.LENGTH_SHORT).show()
                                g.codeInput.text.isEmpty() ->
                                    Snackbar.make(g.mainLayout, "Enter points", Snackbar.LENGTH_SHORT).show()
                                // Both bounds are inclusive, so points equal to minBidAmount or
                                // maxBidAmount pass.
                                g.codeInput.text.toString().toInt() < g.minBidAmount || g.codeInput.text.toString().toInt() > g.maxBidAmount ->
                                    Snackbar.make(g.mainLayout, "Minimum bid points ${g.minBidAmount} and Maximum bid points ${g.maxBidAmount}", Snackbar.LENGTH_SHORT).show()
                                g.codeInput.text.toString().toInt() > g.availablePoints ->
                                    Snackbar.make(g.mainLayout, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                else -> {
                                    // The button layout is shown only once an entry has been
                                    // accepted.
                                    g.buttonLayout.visibility = View.VISIBLE
                                    // Labels the entry "Open" or "Close" from type and disables
                                    // one of the two radio buttons. Any other mode gives an empty
                                    // label.
                                    val d = when {
                                        g.type == "1" -> { g.radiofemale.isEnabled = false; g.radiomale.isEnabled = true; "Open" }
                                        g.type == "2" -> { g.radiomale.isEnabled = false; g.radiofemale.isEnabled = true; "Close" }
                                        else -> ""
                                    }
                                    // This is set to "1" once any existing entry has been
                                    // overwritten, which stops a duplicate from being appended.
                                    var isModified = ""
                                    if (g.bidItems.isNotEmpty()) {
                                        // Every matching entry is overwritten, not just the first.
                                        // An entry that matches the new open number and another
                                        // that matches the new close number both end up with the
                                        // same open, close, points and session.
                                        for (i in 0 until g.bidItems.size) {
                                            if (g.bidItems[i].digits == g.autoCompleteView.text.toString().trim() ||
                                                g.bidItems[i].digits == g.autocompleteclose.text.toString().trim()) {
                                                // The stored points are the trimmed text, so a later
                                                // sum parses them without spaces.
                                                g.bidItems[i].points = g.codeInput.text.toString().trim()
                                                g.bidItems[i].digits = g.autoCompleteView.text.toString().trim()
                                                g.bidItems[i].closeDigits = g.autocompleteclose.text.toString().trim()
                                                g.bidItems[i].session = d
                                                isModified = "1"
                                            }
                                        }
                                    }
                                    // No entry matched, so a new one is added with "1", the
                                    // trimmed date text, the session label, both numbers and the
                                    // points.
                                    if (!isModified.contains("1")) {
                                        g.bidItems.add(BidEntry("1", g.edtdate.text.toString().trim(), d,
                                            g.autoCompleteView.text.toString().trim(),
                                            g.autocompleteclose.text.toString().trim(),
                                            g.codeInput.text.toString().trim()))
                                    }
                                    // The total is rebuilt from scratch on each change so that
                                    // overwritten entries are not double counted. For example,
                                    // entries of 10 and 20 give totalPoints "30", and a wallet of 100
                                    // shows 70.
                                    if (g.bidItems.isNotEmpty()) {
                                        // Sum the points of all collected bids
                                        g.totalPoints = "0"
                                        for (i in 0 until g.bidItems.size) {
                                            // Each stored points string is parsed again, so a
                                            // non-numeric value in any entry throws at this point.
                                            g.totalPoints = (g.bidItems[i].points.toInt() + g.totalPoints!!.toInt()).toString()
                                            Log.e("categoryId  ", "screen  1     " + g.totalPoints + "      " + g.bidItems[i].points)
                                        }
                                        // The display shows wallet minus listed total. For
                                        // example, 100 - 30 shows "70". walletAmount itself is not
                                        // changed.
                                        g.tvwallet.text = (g.walletAmount!!.toInt() - g.totalPoints!!.toInt()).toString()
                                    }
                                    // The fields are cleared only after an accepted entry, so
                                    // rejected input stays in place for correction.
                                    g.codeInput.text.clear()
                                    g.autoCompleteView.text.clear()
                                    g.autocompleteclose.text.clear()
                                    // A new adapter is built over the same list with mode "2",
                                    // where the single-number branch uses "1". The cast throws
                                    // ClassCastException if bidItems is not an ArrayList at
                                    // runtime.
                                    g.bitFormAdapter = BidAdapter(g, g.bidItems as ArrayList<BidEntry>, "2")
                                    g.rvadd.adapter = g.bitFormAdapter
                                    // Row clicks in this mode go to BidRowCloseListener with the
                                    // screen. It is set after the adapter is assigned to rvadd.
                                    g.bitFormAdapter.clickListener = BidRowCloseListener(g)
                                }
                            }
                        } else {
                            // Reached when the open number is not in g.numbers, even if close
                            // digits and points were entered.
                            Snackbar.make(g.mainLayout, "Please enter valid digits", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    else -> Snackbar.make(g.mainLayout, "Enter digits", Snackbar.LENGTH_SHORT).show()
                }
            }

            // Game type 10 sends the bid together with the sp/dp/tp flags
            g.gameType.contains("10") -> {
                g.btnsubmit.visibility = View.VISIBLE
                // As in the "8"/"9" branch, the whole wallet is the limit. Unlike that branch,
                // bidItems is left untouched here.
                g.availablePoints = g.walletAmount!!.toInt()
                Log.e("digits", "            " + g.walletAmount + "   " + g.totalPoints + "    " + g.availablePoints)

                when {
                    g.autoCompleteView.text.toString().trim() != "" -> when {
                        // Same check order as the "8"/"9" branch: points present, within the
                        // inclusive range, then not above the wallet.
                        g.codeInput.text.isEmpty() -> Snackbar.make(g.mainLayout, "Enter points", Snackbar.LENGTH_SHORT).show()
                        g.codeInput.text.toString().toInt() < g.minBidAmount || g.codeInput.text.toString().toInt() > g.maxBidAmount ->
                            Snackbar.make(g.mainLayout, "Minimum bid points ${g.minBidAmount} and Maximum bid points ${g.maxBidAmount}", Snackbar.LENGTH_SHORT).show()
                        g.codeInput.text.toString().toInt() > g.availablePoints ->
                            Snackbar.make(g.mainLayout, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                        else -> {
                            if (NetworkApi.isNetworkAvailable(g)) {
                                // The body carries no type field. Instead it sends the sp, dp and
                                // tp flags as they are held on g at the time of the tap.
                                val map = JsonObject().apply {
                                    addProperty("app_key", "YOUR_APP_KEY")
                                    addProperty("user_id", g.userId)
                                    addProperty("number", g.autoCompleteView.text.toString())
                                    addProperty("sp_flag", g.spFlag)
                                    addProperty("dp_flag", g.dpFlag)
                                    addProperty("tp_flag", g.tpFlag)
                                    addProperty("points", g.codeInput.text.toString())
                                }
                                // The reply goes to FlagBidCallback with the screen; fields are
                                // not cleared here.
                                NetworkApi.apiService.placeFlagBid(map).enqueue(FlagBidCallback(g))
                            } else {
                                // Offline, nothing is sent and the inputs stay as entered.
                                Snackbar.make(g.mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                    else -> Snackbar.make(g.mainLayout, "Enter digits", Snackbar.LENGTH_SHORT).show()
                }
            }

            // All other game types collect bids on a single number in a list
            else -> {
                // Same balance rule as types 6/7: wallet minus the running listed total, less the
                // entry on the same number that the new one replaces. Throws if totalPoints is null
                // or not numeric.
                g.availablePoints = g.walletAmount!!.toInt() - g.totalPoints!!.toInt() +
                    g.bidItems.filter { it.digits == g.autoCompleteView.text.toString().trim() }.sumOf { it.points.toInt() }
                // The log only records wallet, listed total and computed balance; it does not
                // affect the result.
                Log.e("digits", "            " + g.walletAmount + "   " + g.totalPoints + "    " + g.availablePoints)

                when {
                    // Unlike types 6 and 7, an empty points field is reported before the number is
                    // looked up in g.numbers.
                    g.autoCompleteView.text.toString().trim() != "" -> {
                        if (g.codeInput.text.isEmpty()) {
                            Snackbar.make(g.mainLayout, "Enter points", Snackbar.LENGTH_SHORT).show()
                        } else if (g.numbers.contains(g.autoCompleteView.text.toString().trim())) {
                            // The same inclusive range check comes first, and the balance check
                            // follows with the entry on this number added back.
                            when {
                                g.codeInput.text.toString().toInt() < g.minBidAmount || g.codeInput.text.toString().toInt() > g.maxBidAmount ->
                                    Snackbar.make(g.mainLayout, "Minimum bid points ${g.minBidAmount} and Maximum bid points ${g.maxBidAmount}", Snackbar.LENGTH_SHORT).show()
                                g.codeInput.text.toString().toInt() > g.availablePoints ->
                                    Snackbar.make(g.mainLayout, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_SHORT).show()
                                else -> {
                                    g.buttonLayout.visibility = View.VISIBLE
                                    val d = when {
                                        g.type == "1" -> { g.radiofemale.isEnabled = false; g.radiomale.isEnabled = true; "Open" }
                                        g.type == "2" -> { g.radiomale.isEnabled = false; g.radiofemale.isEnabled = true; "Close" }
                                        else -> ""
                                    }
                                    // In this branch entries match on the open number alone, so
                                    // the close number is neither compared nor changed on an
                                    // overwrite.
                                    var isModified = ""
                                    if (g.bidItems.isNotEmpty()) {
                                        for (i in 0 until g.bidItems.size) {
                                            if (g.bidItems[i].digits == g.autoCompleteView.text.toString().trim()) {
                                                g.bidItems[i].points = g.codeInput.text.toString().trim()
                                                g.bidItems[i].digits = g.autoCompleteView.text.toString().trim()
                                                g.bidItems[i].session = d
                                                isModified = "1"
                                            }
                                        }
                                    }
                                    // New single-number entries get an empty string for the close
                                    // number.
                                    if (!isModified.contains("1")) {
                                        g.bidItems.add(BidEntry("1", g.edtdate.text.toString().trim(), d,
                                            g.autoCompleteView.text.toString().trim(), "",
                                            g.codeInput.text.toString().trim()))
                                    }
                                    // The list is never empty at this point, because an entry was
                                    // just updated or added, so the total is always rebuilt.
                                    if (g.bidItems.isNotEmpty()) {
                                        // Sum the points of all collected bids
                                        g.totalPoints = "0"
                                        for (i in 0 until g.bidItems.size) {
                                            // For example, entries of 10 and 20 give "10" and then
                                            // "30".
                                            g.totalPoints = (g.bidItems[i].points.toInt() + g.totalPoints!!.toInt()).toString()
                                            Log.e("categoryId  ", "screen  1     " + g.totalPoints + "      " + g.bidItems[i].points)
                                        }
                                        // tvwallet shows wallet minus the rebuilt total, matching
                                        // the balance the next tap will compute.
                                        g.tvwallet.text = (g.walletAmount!!.toInt() - g.totalPoints!!.toInt()).toString()
                                    }
                                    // Only the points and open number fields are cleared, because
                                    // this branch has no close field.
                                    g.codeInput.text.clear()
                                    g.autoCompleteView.text.clear()
                                    // Mode "1" is used for single-number lists, and row clicks go
                                    // to BidRowClickListener rather than the close-number
                                    // listener.
                                    g.bitFormAdapter = BidAdapter(g, g.bidItems as ArrayList<BidEntry>, "1")
                                    g.rvadd.adapter = g.bitFormAdapter
                                    g.bitFormAdapter.clickListener = BidRowClickListener(g)
                                }
                            }
                        } else {
                            // Shown when points were entered but the number is not in g.numbers.
                            Snackbar.make(g.mainLayout, "Please enter valid digits", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    else -> Snackbar.make(g.mainLayout, "Enter digits", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }
}
