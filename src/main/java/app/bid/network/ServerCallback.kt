/*
 * Base of the answer handlers here. Retrofit on Android calls it on the main thread. It dismisses
 * the optional dialog, converts the Gson body to an org.json JSONObject and passes that to the
 * subclass's onAnswer.
 */
package app.bid.network

import android.app.Dialog
import android.content.Context
import android.widget.Toast
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A server answer as the screens take it: a 2xx answer goes to [onAnswer]; HTTP 500, any other
 * code, a 2xx answer that lacks a key [onAnswer] reads and a failed call each show their toast.
 * The screen's progress dialog, where it shows one, is dismissed first.
 */
abstract class ServerCallback(private val context: Context, private val dialog: Dialog? = null) : Callback<JsonObject> {

    abstract fun onAnswer(json: JSONObject)

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Dismissed first so the dialog closes whichever branch follows, even if onAnswer throws.
        dialog?.dismiss()
        when {
            response.isSuccessful -> try {
                // An empty body becomes the text "null", which JSONObject rejects with a
                // JSONException, so it ends in the same toast.
                onAnswer(JSONObject(response.body().toString()))
            } catch (e: JSONException) {
                // an answer without the keys the screen reads is a server failure
                Toast.makeText(context, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
            }
            // Code 500 gets its own message; every other non-2xx code shares the generic one.
            response.code() == 500 -> Toast.makeText(context, "Internal server error", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        dialog?.dismiss()
        Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
    }
}
