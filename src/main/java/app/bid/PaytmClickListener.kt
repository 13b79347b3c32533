/*
 * Validates a phone number on the Paytm screen and submits it as the user's UPI number with
 * upi_type "1". The same trimmed number goes under all three number keys. The request goes through
 * submitUpi only when the network is available, and its response goes to PaytmResponseCallback
 * with the same screen.
 */
package app.bid

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talvafen.BajrangStarLine.Paytm
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import app.bid.network.NetworkApi

class PaytmClickListener(private val paytm: Paytm) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val p = paytm
        val inputMethodManager = p.getSystemService("input_method") as InputMethodManager
        val window = p.currentFocus
        inputMethodManager.hideSoftInputFromWindow(window?.windowToken, 0)

        val phoneVariable: String
        // The check uses the trimmed length, and trim removes only the ends, so "98765 4321" has
        // length 10 and passes. Longer input is not rejected.
        if (p.edtphone1.text.isEmpty() || p.edtphone1.text.trim().length < 10) {
            val snackbar = Snackbar.make(p.rootView, "Enter Valid Number", Snackbar.LENGTH_SHORT)
            snackbar.show()
            return
        }

        phoneVariable = p.edtphone1.text.toString().trim()
        val networkUtils = NetworkApi
        val context = p
        if (networkUtils.isNetworkAvailable(context)) {
            // The progress dialog is shown before the call is enqueued, and it is not dismissed
            // here on success.
            p.progressDialog.show()
            val jsonObject = JsonObject()
            jsonObject.addProperty("app_key", "YOUR_APP_KEY")
            jsonObject.addProperty("user_id", p.userId)
            // The type is sent as the string "1", not as a JSON number.
            jsonObject.addProperty("upi_type", "1")
            jsonObject.addProperty("paytm_no", phoneVariable)
            // The one number fills all three keys, whichever app it belongs to.
            jsonObject.addProperty("google_pay_no", phoneVariable)
            jsonObject.addProperty("phon_pay_no", phoneVariable)

            val call = NetworkApi.apiService.submitUpi(jsonObject)
            call.enqueue(PaytmResponseCallback(p))
        } else {
            p.progressDialog.dismiss()
            val snackbar = Snackbar.make(p.rootView, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }
}
