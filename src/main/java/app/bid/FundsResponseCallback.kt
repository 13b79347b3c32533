package app.bid

import android.widget.Toast
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.AddFunds
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of submitFunds: the bank account to pay into and the point limits of the funds screen.
 */
class FundsResponseCallback(private val addFunds: AddFunds) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val a = addFunds
        a.progressDialog.dismiss()
        if (response.isSuccessful) {
            val jsob = JSONObject(response.body().toString())
            if (jsob.getString("status") == "true") {
                a.holderName = jsob.getString("account_holder_name")
                a.accountNumber = jsob.getString("account_number")
                a.ifscCode = jsob.getString("ifsc_code")
                a.minPoints = Integer.parseInt(jsob.getString("min_amount"))
                a.maxPoints = Integer.parseInt(jsob.getString("max_amount"))
            } else {
                Toast.makeText(a, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        } else if (response.code() == 500) {
            Toast.makeText(a, "Internal server error", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(a, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        addFunds.progressDialog.dismiss()
        Toast.makeText(addFunds, t.message, Toast.LENGTH_SHORT).show()
    }
}
