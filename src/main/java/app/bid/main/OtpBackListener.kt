/*
 * Finishing otpscreen returns to the screen beneath it, and the OTPs it held go with it.
 */
package app.bid.main

import android.view.View
import com.talvafen.BajrangStarLine.otpscreen

/**
 * OTP screen: back to the registration form.
 */
class OtpBackListener(private val activity: otpscreen) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
