/*
 * On status "true" it writes the four rate values from the answer into starline's text views;
 * otherwise it toasts msg. ServerCallback dismisses the progress dialog before either branch runs.
 */
package app.bid.main

import android.widget.Toast
import app.bid.network.ServerCallback
import com.talvafen.BajrangStarLine.starline
import org.json.JSONObject

/**
 * Answer of getGameData: the four starline rates.
 */
class ResultsCallback(private val activity: starline) : ServerCallback(activity, activity.progressDialog) {

    override fun onAnswer(json: JSONObject) {
        if (json.getString("status") == "true") {
            activity.tvsinglevalue.text = json.getString("single_digit_val")
            activity.tvsinglepana.text = json.getString("single_pana_val")
            activity.tvdoublepana.text = json.getString("double_pana_val")
            // All four keys must be present: a missing one throws JSONException after the earlier
            // views are already set.
            activity.tvtriplepana.text = json.getString("triple_pana_val")
        } else {
            Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show()
        }
    }
}
