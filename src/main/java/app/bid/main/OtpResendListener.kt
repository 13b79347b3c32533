/*
 * Both OTP screens resend through resendOtp here: the registration screen passes forgot "0" and
 * the forgot screen passes "1". A received OTP is added to the screen's set and the countdown
 * restarts. A refused request only toasts, and a missing network only shows a snackbar.
 */
package app.bid.main

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import android.widget.Toast
import app.bid.network.NetworkApi
import app.bid.network.ServerCallback
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.otpscreen
import org.json.JSONObject

/**
 * OTP screen: asks a new registration OTP for the stored mobile. Every OTP sent stays valid.
 */
class OtpResendListener(private val activity: otpscreen) : View.OnClickListener {

    override fun onClick(v: View) {
        resendOtp(activity, v, activity.mobile, "0", activity.progressDialog, activity.otps, activity::startCountdown)
    }
}

/**
 * Asks the server a new OTP for the mobile ("1" in forgot for a forgotten password); it joins the
 * OTPs the screen takes and the countdown starts again.
 */
internal fun resendOtp(a: Activity, v: View, mobile: String, forgot: String, dialog: ProgressDialog,
                       otps: MutableSet<String>, restartCountdown: () -> Unit) {
    if (NetworkApi.isNetworkAvailable(a)) {
        // Shown before the request; ServerCallback dismisses it on an answer or a failure.
        dialog.show()
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", mobile)
        json.addProperty("forgot", forgot)
        NetworkApi.apiService.sendOtp(json).enqueue(object : ServerCallback(a, dialog) {
            override fun onAnswer(json: JSONObject) {
                if (json.getString("status") == "true") {
                    // A set, so a repeated OTP is stored once and earlier ones stay accepted.
                    otps.add(json.getString("otp"))
                    // The countdown restarts only once an OTP has arrived; a refused request
                    // leaves it as it was.
                    restartCountdown()
                } else {
                    Toast.makeText(a, json.getString("msg"), Toast.LENGTH_SHORT).show()
                }
            }
        })
    } else {
        // Anchored on the tapped view.
        Snackbar.make(v, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
    }
}
