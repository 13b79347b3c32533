/*
 * Checks the entered pin against every OTP this screen has received. On a match it hands the
 * mobile to Changepassword under the extra key "mobile".
 */
package app.bid.main

import android.content.Intent
import android.widget.Toast
import com.goodiebag.pinview.Pinview
import com.talvafen.BajrangStarLine.Changepassword
import com.talvafen.BajrangStarLine.otpforgot

/**
 * Forgotten password OTP screen: a right OTP opens Changepassword for that mobile.
 */
class ForgotPinListener(private val activity: otpforgot) : Pinview.PinViewEventListener {

    override fun onDataEntered(pinview: Pinview, fromUser: Boolean) {
        val a = activity
        // otps holds each OTP sent for this mobile, so an older one still matches after a resend.
        if (a.otps.contains(pinview.value)) {
            val intent = Intent(a, Changepassword::class.java)
            intent.putExtra("mobile", a.mobile)
            a.startActivity(intent)
            // back is off on the OTP screen, so it closes rather than wait behind Changepassword
            a.finish()
        } else {
            Toast.makeText(a, "Invalid OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
