package app.bid.main

import android.widget.Toast
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.starline
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of getGameData: the four starline rates.
 */
class ResultsCallback(private val activity: starline) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.progressDialog.dismiss()
        if (response.isSuccessful) {
            val jsob = JSONObject(response.body().toString())
            if (jsob.getString("status") == "true") {
                activity.tvsinglevalue.text = jsob.getString("single_digit_val")
                activity.tvsinglepana.text = jsob.getString("single_pana_val")
                activity.tvdoublepana.text = jsob.getString("double_pana_val")
                activity.tvtriplepana.text = jsob.getString("triple_pana_val")
            } else {
                Toast.makeText(activity, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        } else if (response.code() == 500) {
            Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.progressDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}
