/*
 * On status "true" it fills AddFunds with the deposit account and its min and max points;
 * otherwise it toasts msg. The screen's progress dialog is handed to ServerCallback, which
 * dismisses it.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.AddFunds
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of submitFunds: the bank account to pay into and the point limits of the funds screen.
 */
class FundsResponseCallback(private val addFunds: AddFunds) : ServerCallback(addFunds, addFunds.progressDialog) {

    override fun onAnswer(json: JSONObject) {
        val a = addFunds
        if (json.getString("status") == "true") {
            a.holderName = json.getString("account_holder_name")
            a.accountNumber = json.getString("account_number")
            a.ifscCode = json.getString("ifsc_code")
            // min_amount must be integer text: a NumberFormatException here is not the
            // JSONException that ServerCallback catches.
            a.minPoints = Integer.parseInt(json.getString("min_amount"))
            a.maxPoints = Integer.parseInt(json.getString("max_amount"))
        } else {
            Toast.makeText(a, json.getString("msg"), Toast.LENGTH_SHORT).show()
        }
    }
}
