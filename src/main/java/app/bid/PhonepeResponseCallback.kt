/*
 * Toasts msg whatever the status and leaves the screen unchanged. ServerCallback has already
 * dismissed the progress dialog.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.Phonepe
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of submitUpi from the Phonepe screen: the server's message, saved or not.
 */
class PhonepeResponseCallback(private val phonepe: Phonepe) : ServerCallback(phonepe, phonepe.progressDialog) {

    override fun onAnswer(json: JSONObject) {
        Toast.makeText(phonepe, json.getString("msg"), Toast.LENGTH_SHORT).show()
    }
}
