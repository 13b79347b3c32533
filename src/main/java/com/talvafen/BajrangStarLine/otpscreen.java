/*
 * Shows an OTP entry screen. onCreate binds the back link, the resend link and a Pinview, and
 * copies the name, email, mobile, password and security values out of the private "MyPrf"
 * preferences into fields. It also keeps the OTP passed in the intent, if there is one.
 * OtpBackListener, OtpPinListener and OtpResendListener each get this activity, so these public
 * fields and startCountdown are within their reach. A 30-second countdown keeps the resend link
 * disabled, and the progress dialog is styled once, dismissed and kept in progressDialog.
 */
package com.talvafen.BajrangStarLine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.bid.main.OtpBackListener;
import app.bid.main.OtpPinListener;
import app.bid.main.OtpResendListener;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class otpscreen extends AppCompatActivity {
    public static final int defaultInt = 0;
    public TextView backButton;
    public TextView resendView;
    public ProgressDialog progressDialog;
    /**
     * OTPs for this screen. The set stays empty when the intent has no "otp" extra, whereas
     * otpforgot requires that extra.
     */
    public Set<String> otps;
    public String mobile;
    public String password;
    public String name;
    public String email;
    public String security;

    /**
     * Empty strings are kept only until onCreate overwrites them from preferences.
     */
    public otpscreen() {
        this.otps = new HashSet<>();
        this.mobile = "";
        this.password = "";
        this.name = "";
        this.email = "";
        this.security = "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_otpscreen);
        View view = this.findViewById(R.id.lognbckbtn);
        this.backButton = (TextView) view;
        this.backButton.setOnClickListener(new OtpBackListener(this));
        view = this.findViewById(R.id.resendcode);
        TextView resendText = (TextView) view;
        this.resendView = resendText;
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
        // The dialog is dismissed at once; the styled instance stays in progressDialog for later
        // use.
        dialog.dismiss();
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrf", Context.MODE_PRIVATE);

        // name is not null-checked, so a missing "name" key leaves the field null. The four keys
        // read below must be present, or requireNonNull throws and onCreate fails.
        String string = sharedPreferences.getString("name", null);

        this.name = string;
        String email = sharedPreferences.getString("email", null);
        Objects.requireNonNull(email);
        this.email = email;
        String mobileno = sharedPreferences.getString("mobileno", null);
        Objects.requireNonNull(mobileno);
        this.mobile = mobileno;
        String password = sharedPreferences.getString("password", null);
        Objects.requireNonNull(password);
        this.password = password;
        String security = sharedPreferences.getString("security", null);
        Objects.requireNonNull(security);
        this.security = security;
        final String otp = this.getIntent().getStringExtra("otp");
        // A missing "otp" extra is tolerated: nothing is added, and the screen still opens.
        if (otp != null) {
            this.otps.add(otp);
        }
        // resendView is bound above, before this call, because each tick reads it.
        this.startCountdown();
        View pinviewView = this.findViewById(R.id.pinview);
        Pinview pinview = (Pinview) pinviewView;
        pinview.setTextColor(this.getResources().getColor(R.color.white));
        pinview.setPinViewEventListener(new OtpPinListener(this));
        this.getResendView().setOnClickListener(new OtpResendListener(this));
    }

    /**
     * super is not called, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Keeps the resend link off for 30 seconds, counting down on it. The resend listener calls it
     * again for each new OTP.
     */
    public final void startCountdown() {
        (new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick disables the link and shows whole seconds left, rounded down, e.g.
                // 12,300 ms reads as "12 seconds".
                getResendView().setEnabled(false);
                getResendView().setText("Resend OTP in " + millisUntilFinished / 1000L + " seconds");
            }

            @Override
            public void onFinish() {
                // Only when the 30 seconds run out is the link enabled again and its text reset.
                getResendView().setEnabled(true);
                getResendView().setText("Resend");
            }
        }).start();
    }

    public final TextView getResendView() {
        return this.resendView;
    }
}
