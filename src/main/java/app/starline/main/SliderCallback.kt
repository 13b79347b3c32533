/*
 * Turns the slider answer into the home screen's image list. Both outcomes first dismiss
 * MainActivity's progress dialog, so it never stays up however the call ends; a failure also
 * toasts the Throwable's message.
 */
package app.starline.main

import android.widget.Toast
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of the slider request: every image address goes into the home screen's imagelist.
 */
class SliderCallback(private val activity: MainActivity) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        activity.progressDialog.dismiss()
        val body = response.body()
        // Images are added only when the HTTP call succeeded, a body was parsed and status is the
        // string "true". Any other answer leaves imagelist unchanged and shows no message.
        if (response.isSuccessful && body != null && body.get("status").asString == "true") {
            for (item in body.getAsJsonArray("result")) {
                activity.imagelist.add(item.asJsonObject.get("image").asString)
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        activity.progressDialog.dismiss()
        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
    }
}
