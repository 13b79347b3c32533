/*
 * Checks the pin against the OTPs received, then sends the stored form through register. On
 * success it saves the new session in the MyPrf preferences and restarts the app on MainActivity.
 * ServerCallback dismisses the progress dialog that is shown before the call.
 */
package app.bid.main

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.bid.network.NetworkApi
import app.bid.network.ServerCallback
import com.goodiebag.pinview.Pinview
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.MainActivity
import com.talvafen.BajrangStarLine.otpscreen
import org.json.JSONObject

/**
 * OTP screen: a right OTP registers the user from the stored form and opens the home screen
 * logged in.
 */
class OtpPinListener(private val activity: otpscreen) : Pinview.PinViewEventListener {

    override fun onDataEntered(pinview: Pinview, fromUser: Boolean) {
        val a = activity
        // A wrong pin stops here, before any network check or request.
        if (!a.otps.contains(pinview.value)) {
            Toast.makeText(a, "Invalid OTP", Toast.LENGTH_SHORT).show()
            return
        }
        if (NetworkApi.isNetworkAvailable(a)) {
            a.progressDialog.show()
            val json = JsonObject()
            json.addProperty("app_key", "YOUR_APP_KEY")
            json.addProperty("name", a.name)
            json.addProperty("email", a.email)
            json.addProperty("mobile", a.mobile)
            json.addProperty("password", a.password)
            json.addProperty("security", a.security)
            NetworkApi.apiService.register(json).enqueue(object : ServerCallback(a, a.progressDialog) {
                override fun onAnswer(json: JSONObject) {
                    if (json.getString("status") == "true") {
                        val e = a.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
                        // user_id comes from the server; name and mobile are taken from the form
                        // already sent.
                        e.putString("user_id", json.getString("user_id"))
                        e.putString("user_name", a.name)
                        e.putString("mobileno", a.mobile)
                        e.apply()
                        val intent = Intent(a, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK removes otpscreen and everything below it, so
                        // back from MainActivity cannot return to the registration flow.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        a.startActivity(intent)
                        a.finish()
                    } else {
                        // The screen stays open so another pin can be tried.
                        Toast.makeText(a, json.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            // The snackbar is anchored on the pin view, the only view this listener holds.
            Snackbar.make(pinview, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
