/*
 * Lets the user enter the OTP for a forgotten PIN. On creation it takes the mobile number and the
 * first OTP from the launching intent. It wires the Pinview to ForgotPinListener and the resend
 * link to ForgotResendListener, and both listeners get this activity, so its public fields and
 * startCountdown are within their reach. A 30-second countdown keeps the resend link disabled, and
 * the progress dialog is styled once, dismissed and kept in progressDialog.
 */
package com.talvafen.BajrangStarLine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.bid.main.ForgotPinListener;
import app.bid.main.ForgotResendListener;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class otpforgot extends AppCompatActivity {
    public static final int defaultInt = 0;
    public TextView resendView;
    public ProgressDialog progressDialog;
    /**
     * OTPs held for this screen, starting with the one from the intent; because it is a set, a
     * code added twice is stored once.
     */
    public Set<String> otps;
    public String mobile;

    public otpforgot() {
        this.otps = new HashSet<>();
        this.mobile = "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_otpforgot);
        ProgressDialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // a dialog that cannot be styled is used as it is
        }
        this.progressDialog = dialog;
        // The dialog is dismissed at once, so nothing covers the layout at start; the styled
        // instance stays in progressDialog.
        dialog.dismiss();
        String extra = this.getIntent().getStringExtra("mobile");
        // Both extras are required: a missing "mobile" or "otp" extra makes requireNonNull throw a
        // NullPointerException, and onCreate fails.
        Objects.requireNonNull(extra);
        this.mobile = extra;
        Set<String> otpSet = this.otps;
        extra = this.getIntent().getStringExtra("otp");
        Objects.requireNonNull(extra);
        otpSet.add(extra);
        View view = this.findViewById(R.id.resent_otp);
        TextView resendText = (TextView) view;
        this.resendView = resendText;
        // resendView has to be assigned before this call, because every tick reads it through
        // getResendView.
        this.startCountdown();
        view = this.findViewById(R.id.otp);
        Pinview pinview = (Pinview) view;
        pinview.setTextColor(this.getResources().getColor(R.color.white));
        pinview.setPinViewEventListener(new ForgotPinListener(this));
        this.getResendView().setOnClickListener(new ForgotResendListener(this));
    }

    /**
     * Keeps the resend link off for 30 seconds, counting down on it. The resend listener calls it
     * again for each new OTP.
     */
    public final void startCountdown() {
        (new CountDownTimer(30000L, 1000L) {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 29,600 ms left reads as "29 seconds";
                // the link is disabled again on every tick.
                getResendView().setEnabled(false);
                getResendView().setText("Resend OTP in " + millisUntilFinished / 1000L + " seconds");
            }

            @Override
            @SuppressLint({"SetTextI18n"})
            public void onFinish() {
                getResendView().setEnabled(true);
                getResendView().setText("Resend");
            }
        }).start();
    }

    public final TextView getResendView() {
        return this.resendView;
    }

    /**
     * super is not called, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
