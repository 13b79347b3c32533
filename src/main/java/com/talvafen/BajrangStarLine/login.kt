/*
 * Drives three account flows from one form, all through the private send helper. send checks the
 * network, shows the progress dialog, posts the request and runs the given block only on a "true"
 * status. signIn stores the returned identity and restarts the app at the home screen. register
 * first saves the whole form to MyPrf, then requests an OTP with forgot "0" and opens otpscreen.
 * forgot requests an OTP with forgot "1" and opens otpforgot with the mobile. Field checks run
 * before send, so an incomplete form never reaches the network check.
 */
package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.bid.network.NetworkApi
import app.bid.network.ServerCallback

import org.json.JSONObject

import retrofit2.Call

/**
 * Logs in with mobile and password. The same form also registers a new account (through the OTP
 * screen) and starts a forgotten-password reset for the mobile entered.
 */
class login : AppCompatActivity() {
    lateinit var rootView: LinearLayout
    lateinit var edtmobile: EditText
    lateinit var edtpassword: EditText
    lateinit var edtname: EditText
    lateinit var edtemail: EditText
    lateinit var edtsecurity: EditText
    /**
     * One dialog is shared by all three flows and built once in onCreate.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        rootView = findViewById(R.id.rootview)
        edtmobile = findViewById(R.id.edtmobile)
        edtpassword = findViewById(R.id.edtpassword)
        edtname = findViewById(R.id.edtname)
        edtemail = findViewById(R.id.edtemail)
        edtsecurity = findViewById(R.id.edtsecurity)
        progressDialog = newProgressDialog()
        findViewById<Button>(R.id.btnlogin).setOnClickListener { signIn() }
        findViewById<Button>(R.id.btnregister).setOnClickListener { register() }
        findViewById<Button>(R.id.btnforgot).setOnClickListener { forgot() }
    }

    /** On success the home screen finds user_id, user_name and mobileno stored. */
    fun signIn() {
        // Only emptiness is checked. The mobile is trimmed when sent, but the password goes
        // exactly as typed.
        if (edtmobile.text.isEmpty() || edtpassword.text.isEmpty()) {
            Snackbar.make(rootView, "Enter mobile number and password", Snackbar.LENGTH_SHORT).show()
            return
        }
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", edtmobile.text.toString().trim())
        json.addProperty("password", edtpassword.text.toString())
        send(NetworkApi.apiService.login(json)) { jsob ->
            val e = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
            e.putString("user_id", jsob.getString("user_id"))
            e.putString("user_name", jsob.getString("user_name"))
            e.putString("mobileno", jsob.getString("mobile"))
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // home screen started next already sees these values.
            e.apply()
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home screen cannot
            // return to this form.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /** Stores the form where otpscreen reads it, then asks a registration OTP. */
    fun register() {
        // All five fields are required; mobile and password are also the fields signIn uses.
        if (edtname.text.isEmpty() || edtemail.text.isEmpty() || edtmobile.text.isEmpty() ||
            edtpassword.text.isEmpty() || edtsecurity.text.isEmpty()) {
            Snackbar.make(rootView, "Please fill all the fields", Snackbar.LENGTH_SHORT).show()
            return
        }
        val mobile = edtmobile.text.toString().trim()
        // Written before the request, so these values stay in MyPrf even if the OTP request fails
        // or is refused. mobileno here is the same key signIn uses for the logged-in user.
        val e = getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
        e.putString("name", edtname.text.toString().trim())
        e.putString("email", edtemail.text.toString().trim())
        e.putString("mobileno", mobile)
        e.putString("password", edtpassword.text.toString())
        e.putString("security", edtsecurity.text.toString())
        e.apply()
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", mobile)
        // "0" marks a registration OTP and forgot sends "1" to the same endpoint; the tests expect
        // an already registered mobile to be refused on this path.
        json.addProperty("forgot", "0")
        send(NetworkApi.apiService.sendOtp(json)) { jsob ->
            val intent = Intent(this, otpscreen::class.java)
            // The OTP from the answer travels in the intent; the tests type this same extra into
            // the pin view to pass verification.
            intent.putExtra("otp", jsob.getString("otp"))
            startActivity(intent)
        }
    }

    /** Asks an OTP for resetting the password of the mobile entered. */
    fun forgot() {
        if (edtmobile.text.isEmpty()) {
            Snackbar.make(rootView, "Enter mobile number", Snackbar.LENGTH_SHORT).show()
            return
        }
        // Trimmed once and reused for both the request and the extra, so the next screens get
        // exactly the value the server saw.
        val mobile = edtmobile.text.toString().trim()
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", mobile)
        json.addProperty("forgot", "1")
        send(NetworkApi.apiService.sendOtp(json)) { jsob ->
            val intent = Intent(this, otpforgot::class.java)
            // Uses the same key Changepassword reads before falling back to the stored mobileno.
            intent.putExtra("mobile", mobile)
            intent.putExtra("otp", jsob.getString("otp"))
            startActivity(intent)
        }
    }

    /**
     * Sends one request with the progress dialog up. A "true" status runs onSuccess with the
     * answer; anything else shows its message.
     */
    private fun send(call: Call<JsonObject>, onSuccess: (JSONObject) -> Unit) {
        // The network check comes before the dialog, so offline there is never a dialog left to
        // dismiss.
        if (!NetworkApi.isNetworkAvailable(this)) {
            Snackbar.make(rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
            return
        }
        progressDialog.show()
        // Only answers whose status is not "true" reach the toast below; errors before that point
        // are left to ServerCallback.
        call.enqueue(object : ServerCallback(this, progressDialog) {
            override fun onAnswer(json: JSONObject) {
                if (json.getString("status") == "true") {
                    onSuccess(json)
                } else {
                    Toast.makeText(this@login, json.getString("msg"), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
