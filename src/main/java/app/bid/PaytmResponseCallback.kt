/*
 * Toasts msg for either status and changes nothing else on the screen. ServerCallback dismisses
 * the progress dialog before this runs.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.Paytm
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of submitUpi from the Paytm screen: the server's message, saved or not.
 */
class PaytmResponseCallback(private val paytm: Paytm) : ServerCallback(paytm, paytm.progressDialog) {

    override fun onAnswer(json: JSONObject) {
        Toast.makeText(paytm, json.getString("msg"), Toast.LENGTH_SHORT).show()
    }
}
