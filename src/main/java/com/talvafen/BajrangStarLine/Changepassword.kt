package com.talvafen.BajrangStarLine

import android.app.ProgressDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.bid.network.NetworkApi

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sets a new password for a mobile: the intent extra "mobile" (a forgotten password), else the
 * logged-in user's stored "mobileno".
 */
class Changepassword : AppCompatActivity() {
    var mobile: String? = ""
    lateinit var rootView: LinearLayout
    lateinit var edtnewpassword: EditText
    lateinit var edtconfirmpassword: EditText
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changepassword)
        mobile = intent.getStringExtra("mobile")
            ?: getSharedPreferences("MyPrf", MODE_PRIVATE).getString("mobileno", null)
        rootView = findViewById(R.id.rootview)
        edtnewpassword = findViewById(R.id.edtnewpassword)
        edtconfirmpassword = findViewById(R.id.edtconfirmpassword)
        val dialog = ProgressDialog(this)
        try {
            dialog.show()
            dialog.setCancelable(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
            // a dialog that cannot be styled is used as it is
        }
        progressDialog = dialog
        dialog.dismiss()
        findViewById<Button>(R.id.btnchangepassword).setOnClickListener { changePassword() }
    }

    fun changePassword() {
        if (edtnewpassword.text.isEmpty()) {
            Snackbar.make(rootView, "Enter new password", Snackbar.LENGTH_SHORT).show()
            return
        }
        if (edtnewpassword.text.toString() != edtconfirmpassword.text.toString()) {
            Snackbar.make(rootView, "Password and confirm password do not match", Snackbar.LENGTH_SHORT).show()
            return
        }
        if (!NetworkApi.isNetworkAvailable(this)) {
            Snackbar.make(rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
            return
        }
        progressDialog.show()
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("mobile", mobile)
        json.addProperty("password", edtnewpassword.text.toString())
        NetworkApi.apiService.changePassword(json).enqueue(object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressDialog.dismiss()
                if (response.isSuccessful) {
                    val jsob = JSONObject(response.body().toString())
                    Toast.makeText(this@Changepassword, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
                    if (jsob.getString("status") == "true") {
                        finish()
                    }
                } else if (response.code() == 500) {
                    Toast.makeText(this@Changepassword, "Internal server error", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@Changepassword, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@Changepassword, t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
