package app.bid

import android.widget.Toast
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.Paytm
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of submitUpi from the Paytm screen: the server's message, saved or not.
 */
class PaytmResponseCallback(private val paytm: Paytm) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val p = paytm
        p.progressDialog.dismiss()
        if (response.isSuccessful) {
            val jsob = JSONObject(response.body().toString())
            Toast.makeText(p, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
        } else if (response.code() == 500) {
            Toast.makeText(p, "Internal server error", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(p, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        paytm.progressDialog.dismiss()
        Toast.makeText(paytm, t.message, Toast.LENGTH_SHORT).show()
    }
}
