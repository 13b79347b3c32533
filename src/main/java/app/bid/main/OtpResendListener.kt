package app.bid.main

import android.view.View
import android.widget.Toast
import app.bid.network.NetworkApi
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.otpscreen
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * OTP screen: asks a new registration OTP for the stored mobile. Every OTP sent stays valid.
 */
class OtpResendListener(private val activity: otpscreen) : View.OnClickListener {

    override fun onClick(v: View) {
        val a = activity
        if (NetworkApi.isNetworkAvailable(a)) {
            a.progressDialog.show()
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            json.addProperty("mobile", a.mobile)
            json.addProperty("forgot", "0")
            NetworkApi.apiService.sendOtp(json).enqueue(object : Callback<JsonObject> {

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    a.progressDialog.dismiss()
                    if (response.isSuccessful) {
                        val jsob = JSONObject(response.body().toString())
                        if (jsob.getString("status") == "true") {
                            a.otps.add(jsob.getString("otp"))
                            a.startCountdown()
                        } else {
                            Toast.makeText(a, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
                        }
                    } else if (response.code() == 500) {
                        Toast.makeText(a, "Internal server error", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(a, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    a.progressDialog.dismiss()
                    Toast.makeText(a, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Snackbar.make(v, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
