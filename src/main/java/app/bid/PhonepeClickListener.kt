package app.bid

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talvafen.BajrangStarLine.Phonepe
import com.google.android.material.snackbar.Snackbar
import d.e.b.r
import d.e.b.t
import app.bid.network.NetworkApi

class PhonepeClickListener(private val phonepe: Phonepe) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        
        
        val inputMethodManager = phonepe.getSystemService("input_method") as InputMethodManager
        val window = phonepe.currentFocus
        inputMethodManager.hideSoftInputFromWindow(window!!.windowToken, 0)

        if (phonepe.edtphone1.text.isEmpty() || phonepe.edtphone1.text.length < 10) {
            val snackbar = Snackbar.make(phonepe.rootView, "Enter Valid Number", -1)
            snackbar.k()
            return
        } else {
            // The length check above ran on the untrimmed text, so the trimmed number can be
            // shorter than ten characters.
            val phoneVariable = phonepe.edtphone1.text.toString().trim()

            var upiTypeval = phonepe.upiType
            val upiType:String?
            if ((!upiTypeval.contains("1"))&& (!upiTypeval.contains("2"))){
                upiType = "3"
            }
            else{
                upiType = if (upiTypeval.contains("1")) "1" else "2"
            }
            if (NetworkApi.isNetworkAvailable(phonepe)) {
                phonepe.progressDialog.show()
                val jsonObject = r()
                jsonObject.c("app_key", "YOUR_APP_KEY")
                jsonObject.c("user_id", phonepe.userId)
                // type 3 is sent as a JSON number, types 1 and 2 as strings
                if (upiType == "3") {
                    jsonObject.a.put("upi_type", t(3))
                } else {
                    jsonObject.c("upi_type", upiType)
                }
                // The same number goes into all three wallet fields, whatever the UPI type is.
                jsonObject.c("paytm_no", phoneVariable)
                jsonObject.c("google_pay_no", phoneVariable)
                jsonObject.c("phon_pay_no", phoneVariable)

                val call = NetworkApi.apiService.submitUpi(jsonObject)
                call.w(PhonepeResponseCallback(phonepe))
            } else {

                // Nothing was shown on this path, so this only closes a progress dialog left open
                // from earlier.
                phonepe.progressDialog.dismiss()
                val snackbar = Snackbar.make(phonepe.rootView, "No Internet Connection", -1);
                snackbar.k()
            }
        }
    }
}
