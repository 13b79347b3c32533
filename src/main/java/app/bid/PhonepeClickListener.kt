/*
 * Validates a phone number on the Phonepe screen and submits it as a UPI number. The upi_type is
 * derived from the screen's upiType string. The number checks match the other UPI listeners: a
 * trimmed length under 10 is rejected. The same number is sent under all three number keys through
 * submitUpi, and the response goes to PhonepeResponseCallback with the same screen. When offline,
 * the progress dialog is dismissed and a snackbar is shown.
 */
package app.bid

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talvafen.BajrangStarLine.Phonepe
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.bid.network.NetworkApi

class PhonepeClickListener(private val phonepe: Phonepe) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        
        
        val inputMethodManager = phonepe.getSystemService("input_method") as InputMethodManager
        val window = phonepe.currentFocus
        inputMethodManager.hideSoftInputFromWindow(window?.windowToken, 0)

        // Trimming only strips the ends, so inner spaces count toward the ten characters.
        if (phonepe.edtphone1.text.isEmpty() || phonepe.edtphone1.text.trim().length < 10) {
            val snackbar = Snackbar.make(phonepe.rootView, "Enter Valid Number", Snackbar.LENGTH_SHORT)
            snackbar.show()
            return
        } else {
            val phoneVariable = phonepe.edtphone1.text.toString().trim()

            // The match uses contains, not equality, and "1" wins over "2". For example, "21"
            // gives "1", "2" gives "2", and "" or "5" gives "3".
            var upiTypeval = phonepe.upiType
            val upiType:String?
            if ((!upiTypeval.contains("1"))&& (!upiTypeval.contains("2"))){
                upiType = "3"
            }
            else{
                upiType = if (upiTypeval.contains("1")) "1" else "2"
            }
            if (NetworkApi.isNetworkAvailable(phonepe)) {
                // The progress dialog is shown before the call is enqueued, and this method does
                // not dismiss it on the success path.
                phonepe.progressDialog.show()
                val jsonObject = JsonObject()
                jsonObject.addProperty("app_key", "YOUR_APP_KEY")
                jsonObject.addProperty("user_id", phonepe.userId)
                // type 3 is sent as a JSON number, types 1 and 2 as strings
                if (upiType == "3") {
                    jsonObject.add("upi_type", JsonPrimitive(3))
                } else {
                    jsonObject.addProperty("upi_type", upiType)
                }
                // The same trimmed number fills all three keys whatever the chosen type.
                jsonObject.addProperty("paytm_no", phoneVariable)
                jsonObject.addProperty("google_pay_no", phoneVariable)
                jsonObject.addProperty("phon_pay_no", phoneVariable)

                val call = NetworkApi.apiService.submitUpi(jsonObject)
                call.enqueue(PhonepeResponseCallback(phonepe))
            } else {

                // The dismiss call clears any progress dialog left showing before the offline
                // snackbar appears.
                phonepe.progressDialog.dismiss()
                val snackbar = Snackbar.make(phonepe.rootView, "No Internet Connection", Snackbar.LENGTH_SHORT);
                snackbar.show()
            }
        }
    }
}
