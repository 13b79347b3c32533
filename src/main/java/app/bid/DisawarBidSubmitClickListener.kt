package app.bid

import android.app.Dialog
import android.util.Log
import android.view.View
import com.talvafen.BajrangStarLine.gamebiddisawar
import com.google.android.material.snackbar.Snackbar
import d.e.b.l
import d.e.b.r
import app.bid.network.NetworkApi

/**
 * Same request layout as the regular bid submit, except the session is fixed to "Open".
 */
class DisawarBidSubmitClickListener(private val dialog: Dialog, private val game: gamebiddisawar) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val d = dialog
        val g = game
        d.dismiss()
        val jsonArray = l()
        val count = g.bidItems.size
        if (count > 0) {
            for (i in 0 until count) {
                val digits = g.bidItems[i].digits
                val obj = r()
                val s3 = g.bidItems[i].session
                // Every item is sent as "Open", whatever session the item itself holds.
                obj.c("session", "Open")
                obj.c("digits", g.bidItems[i].digits)
                obj.c("closedigits", g.bidItems[i].closeDigits)
                obj.c("points", g.bidItems[i].points)
                jsonArray.b.add(obj)
            }
        }


        val jsonObject = r()
        // Logged before any field is added, so this shows the object while it is still empty.
        Log.e("IDDD", jsonObject.toString())
        jsonObject.c("user_id", g.userId)
        jsonObject.c("Gamename", g.gameTitle)
        // Here "totalbit" comes from selectedType and "bid_date" from selectedValue.
        jsonObject.c("totalbit", g.selectedType)
        jsonObject.c("gameid", g.gameId)
        jsonObject.c("pana", g.titleText.text.toString().trim())
        jsonObject.c("bid_date", g.selectedValue)
        jsonObject.c("session", "Open")
        jsonObject.a.put("result", jsonArray)
        val networkUtils = NetworkApi
        if (networkUtils.isNetworkAvailable(g)) {
            
            val internalObject = r()
            internalObject.c("app_key", "YOUR_APP_KEY")
            // The request body is nested under "new_result", with the app key alongside it.
            internalObject.a.put("new_result", jsonObject)
            Log.e("internalObject", "      $jsonObject")

            val call = NetworkApi.apiService.submitDisawar(internalObject)
            call.w(DisawarResponseCallback(g))
        } else {
            val snackbar = Snackbar.make(g.mainRelay, "No Internet Connection", -1)
            snackbar.k()
        }

        // Runs on both branches, including when there is no network.
        Log.e("submitjsonobject", "submitjsonobject   $jsonObject")
    }


}
