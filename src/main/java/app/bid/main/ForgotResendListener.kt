/*
 * Delegates to resendOtp with forgot "1", passing the screen's dialog, its OTP set and its
 * startCountdown as the restart step.
 */
package app.bid.main

import android.view.View
import com.talvafen.BajrangStarLine.otpforgot

/**
 * Forgotten password OTP screen: asks a new OTP for the same mobile. Every OTP sent stays valid.
 */
class ForgotResendListener(private val activity: otpforgot) : View.OnClickListener {

    override fun onClick(v: View) {
        resendOtp(activity, v, activity.mobile, "1", activity.progressDialog, activity.otps, activity::startCountdown)
    }
}
