/*
 * Lets a user choose a new password. onCreate works out which mobile the change applies to and
 * wires the button. changePassword validates both fields locally before posting the mobile and new
 * password with the app key. ServerCallback receives the progress dialog shown just before the
 * call. onAnswer always toasts the server's msg but closes the screen only on a "true" status, so
 * a refused change leaves the user on the form to try again.
 */
package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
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


/**
 * Sets a new password for a mobile: the intent extra "mobile" (a forgotten password), else the
 * logged-in user's stored "mobileno".
 */
class Changepassword : AppCompatActivity() {
    /**
     * Null when neither the extra nor a stored mobileno exists; the request then carries it
     * unchanged.
     */
    var mobile: String? = ""
    lateinit var rootView: LinearLayout
    lateinit var edtnewpassword: EditText
    lateinit var edtconfirmpassword: EditText
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changepassword)
        // The extra takes precedence over the stored value. A reset begun in the forgot flow
        // therefore applies to the mobile entered there, even if a different mobileno is stored.
        mobile = intent.getStringExtra("mobile")
            ?: getSharedPreferences("MyPrf", MODE_PRIVATE).getString("mobileno", null)
        rootView = findViewById(R.id.rootview)
        edtnewpassword = findViewById(R.id.edtnewpassword)
        edtconfirmpassword = findViewById(R.id.edtconfirmpassword)
        progressDialog = newProgressDialog()
        findViewById<Button>(R.id.btnchangepassword).setOnClickListener { changePassword() }
    }

    fun changePassword() {
        if (edtnewpassword.text.isEmpty()) {
            Snackbar.make(rootView, "Enter new password", Snackbar.LENGTH_SHORT).show()
            return
        }
        // Compared as exact strings, so any difference in case or spacing refuses the change. A
        // filled new password with an empty confirm field also stops here.
        if (edtnewpassword.text.toString() != edtconfirmpassword.text.toString()) {
            Snackbar.make(rootView, "Password and confirm password do not match", Snackbar.LENGTH_SHORT).show()
            return
        }
        // Checked after the field checks, so an offline user still sees validation messages first.
        if (!NetworkApi.isNetworkAvailable(this)) {
            Snackbar.make(rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
            return
        }
        // Shown only once every check has passed; the same dialog is passed to ServerCallback next
        // to the activity.
        progressDialog.show()
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", mobile)
        json.addProperty("password", edtnewpassword.text.toString())
        NetworkApi.apiService.changePassword(json).enqueue(object : ServerCallback(this, progressDialog) {
            override fun onAnswer(json: JSONObject) {
                Toast.makeText(this@Changepassword, json.getString("msg"), Toast.LENGTH_SHORT).show()
                // finish runs only on status "true". On any other status the toast still shows msg
                // and the form stays open.
                if (json.getString("status") == "true") {
                    finish()
                }
            }
        })
    }
}
