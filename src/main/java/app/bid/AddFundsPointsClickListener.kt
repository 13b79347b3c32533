/*
 * Validates the points amount typed on the AddFunds screen, then submits a funds request and opens
 * a payment-choice dialog. The amount must be non-empty and lie within the screen's minPoints and
 * maxPoints. A failed check shows a snackbar and returns before anything is sent. Once the checks
 * pass, the request is sent only when the network is available, and its response goes to
 * FundsResponseCallback with the same AddFunds instance. The fields are cleared and the dialog is
 * shown whether or not the request went out.
 */
package app.bid

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.talvafen.BajrangStarLine.AddFunds
import com.talvafen.BajrangStarLine.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import app.bid.network.NetworkApi

class AddFundsPointsClickListener(private val addFunds: AddFunds) : View.OnClickListener {
    
    override fun onClick(v: View?) {

        val a = addFunds
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and the keyboard is hidden
        // against the currently focused view's window token.
        val inputMethodManager = a.getSystemService("input_method") as InputMethodManager
        val window = a.currentFocus
        inputMethodManager.hideSoftInputFromWindow(window?.windowToken, 0)
        val snackbar: Snackbar
        // This check must come before the range check, because parseInt throws on an empty string.
        if (a.edtamount.text.isEmpty()) {
            snackbar = Snackbar.make(a.rootView, "Please enter your point", Snackbar.LENGTH_SHORT)
            snackbar.show()
            return
        }
        // Both bounds are inclusive. The field takes at most nine digits (its layout), so parseInt
        // does not throw.
        if (Integer.parseInt(a.edtamount.text.toString()) < a.minPoints || Integer.parseInt(a.edtamount.text.toString()) > a.maxPoints) {
            // For example, with minPoints 100 and maxPoints 10000, "50" stops here while "100" and
            // "10000" pass.
            snackbar = Snackbar.make(a.rootView, "minimum point " + a.minPoints + " and Maximum point " + a.maxPoints, Snackbar.LENGTH_SHORT)
            snackbar.show()
            return
        }
        val networkUtils = NetworkApi
        val context = a
        if (networkUtils.isNetworkAvailable(context)) {
            // The progress dialog is shown before the call is enqueued, and this method never
            // dismisses it on the success path.
            a.progressDialog.show()
            val jsonObject = JsonObject()
            jsonObject.addProperty("app_key", "YOUR_APP_KEY")

            val call = NetworkApi.apiService.submitFunds(jsonObject)
            call.enqueue(FundsResponseCallback(a))
        } else {
            a.progressDialog.dismiss()
            val snackbar1 = Snackbar.make(a.rootView, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar1.show()
        }
        // This runs after both branches, so the input is cleared and the dialog below opens even
        // when no request was sent.
        a.clearFields()
        val dialog = Dialog(a)
        val lInflater = a.getSystemService("layout_inflater") as LayoutInflater
        val view = lInflater.inflate(R.layout.dailogpaymentbox, null, false)
        val window1 = dialog.window
        // A transparent window background lets the roundalert drawable on the view define the
        // visible shape.
        window1!!.setBackgroundDrawableResource(android.R.color.transparent)
        view.setBackground(a.resources.getDrawable(R.drawable.roundalert))
        // Android requires window features to be requested before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val rlEnglish = dialog.findViewById<RelativeLayout>(R.id.rlenglish)
        val rlHindi = dialog.findViewById<RelativeLayout>(R.id.rlhindi)

        // With the English row gone, the Hindi row is the only choice, and tapping it hands the
        // same AddFunds to PointsRangeClickListener.
        rlEnglish.visibility = View.GONE
        rlHindi.setOnClickListener(PointsRangeClickListener(a))

        dialog.show()
    }
}
