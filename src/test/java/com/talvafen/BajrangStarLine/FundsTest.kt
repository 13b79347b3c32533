/*
 * Tests the AddFunds deposit screen and the UPI number screens against the shared StubServer.
 * addFunds() waits until maxPoints is set, which shows that the server's account details and
 * limits have arrived. The account list pairs each bank-details view id with the text it must
 * show. submit() only types and clicks, so the screens' own checks and server calls decide what
 * follows. The tests then await a toast, a snackbar or a change in the user's stored UPI data.
 */
package com.talvafen.BajrangStarLine

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FundsTest : AppTest() {
    /**
     * Expected holder, account number and IFSC texts, keyed by the dialog view that shows each;
     * they must match what StubServer returns.
     */
    private val account = listOf(R.id.tvacholdername to "Bajrang Star Line", R.id.tvaccountnumber to "001234567890", R.id.tvifscode to "SBIN0001234")

    /** AddFunds once the server's account and limits have arrived. */
    private fun addFunds(): AddFunds {
        val activity = Robolectric.buildActivity(AddFunds::class.java).setup().get()
        // The limit checks cannot run until the server's answer sets maxPoints, so this waits for
        // a nonzero value.
        await { activity.maxPoints != 0 }
        return activity
    }

    /** Types the text into the field and taps the button, with no view focused, as before a first touch. */
    private fun submit(activity: Activity, field: EditText, text: String, button: Int) {
        field.setText(text)
        activity.findViewById<Button>(button).performClick()
    }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun bankDetailsShowTheDepositTextAndTheServersAccount() {
        val activity = addFunds()
        activity.findViewById<Button>(R.id.btnbankdetails).performClick()
        // The text must be a Spanned carrying exactly one StyleSpan, which must be bold and cover
        // exactly the reference sentence.
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv).text as Spanned
        assertTrue(text.startsWith("Your deposit request is pending"))
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("Do not forget to enter Request Number as Payment Reference while processing the deposit.",
            text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)))
        for ((id, value) in account) assertEquals(value, dialogText(id))
    }

    @Test
    fun goodPointsAskTheServerClearTheFieldAndLeadOnToTheBankDetails() {
        val activity = addFunds()
        // Emptying holderName lets the wait below detect when the add-points request has brought
        // the account details back.
        activity.holderName = ""
        submit(activity, activity.edtamount, "500", R.id.btnaddpoints)
        await { activity.holderName.isNotEmpty() }
        assertEquals("", activity.edtamount.text.toString())
        val payment = ShadowDialog.getLatestDialog()
        // The payment dialog hides rlenglish; tapping rlhindi opens the bank-details dialog that
        // the loop then reads.
        assertEquals(View.GONE, payment.findViewById<View>(R.id.rlenglish).visibility)
        payment.findViewById<View>(R.id.rlhindi).performClick()
        for ((id, value) in account) assertEquals(value, dialogText(id))
    }

    @Test
    fun upiPickerOpensPaytm() {
        val activity = Robolectric.buildActivity(withdrawaddactivityStarLine::class.java).setup().get()
        activity.findViewById<Button>(R.id.btnpaytm).performClick()
        assertEquals(Paytm::class.java.name, startedActivity(activity))
    }

    @Test
    fun paytmSavesTheNumberAsTypeOne() {
        val activity = Robolectric.buildActivity(Paytm::class.java).setup().get()
        // A ten-digit number is accepted; this screen stores upi_type 1 and puts the same number
        // in all three number fields.
        submit(activity, activity.edtphone1, "9876543210", R.id.btnsubmit)
        await { lastToast() == "UPI details updated" }
        assertEquals(mapOf("upi_type" to "1", "paytm_no" to "9876543210", "google_pay_no" to "9876543210",
            "phon_pay_no" to "9876543210"), user.upi)
    }

    @Test
    fun upiPickerOpensPhonepeWhichSavesTheNumberWithItsType() {
        val picker = Robolectric.buildActivity(withdrawaddactivityStarLine::class.java).setup().get()
        // Each picker button starts the same screen with its own type, 2 or 3, in the intent. The
        // number ends with that type so each pass stores a different one, e.g. 9123456782 for type
        // 2.
        for ((button, type) in listOf(R.id.btngooglepay to "2", R.id.btnphonepe to "3")) {
            picker.findViewById<Button>(button).performClick()
            val intent: Intent = shadowOf(picker).nextStartedActivity
            val activity = Robolectric.buildActivity(Phonepe::class.java, intent).setup().get()
            val number = "912345678$type"
            submit(activity, activity.edtphone1, number, R.id.btnsubmit)
            // Toasts accumulate over the test, so type 2 waits for the first toast and type 3 for
            // the second; the count tells the new save apart from the earlier one.
            await { ShadowToast.shownToastCount() == type.toInt() - 1 }
            assertEquals("UPI details updated", lastToast())
            assertEquals(mapOf("upi_type" to type, "paytm_no" to number, "google_pay_no" to number, "phon_pay_no" to number), user.upi)
        }
    }

    @Test
    fun refusedInputsShowTheirMessages() {
        val funds = addFunds()
        // This is the latest dialog before any submit, and assertSame below proves that refused
        // amounts open no new one.
        val dialog = ShadowDialog.getLatestDialog()
        submit(funds, funds.edtamount, "", R.id.btnaddpoints)
        await { snackbarText(funds) == "Please enter your point" }
        // below, above and far above the server's limits; the field takes nine digits at most
        for (points in listOf("99", "50001", "99999999999")) {
            submit(funds, funds.edtamount, points, R.id.btnaddpoints)
            await { snackbarText(funds) == "minimum point 100 and Maximum point 50000" }
            assertEquals(points.take(9), funds.edtamount.text.toString())
            assertSame(dialog, ShadowDialog.getLatestDialog())
        }
        val paytm = Robolectric.buildActivity(Paytm::class.java).setup().get()
        // nine digits, and nine digits padded to ten characters
        for (number in listOf("987654321", " 987654321")) {
            submit(paytm, paytm.edtphone1, number, R.id.btnsubmit)
            await { snackbarText(paytm) == "Enter Valid Number" }
            // Idling five seconds lets the snackbar time out and leave the view tree, so the next
            // wait sees a freshly shown one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
        // Built with only the upiType extra, as the picker passes for type 3; the five-digit
        // number is refused, and no UPI data reaches the server in the whole test.
        val phonepe = Robolectric.buildActivity(Phonepe::class.java, Intent().putExtra("upiType", "3")).setup().get()
        submit(phonepe, phonepe.edtphone1, "98765", R.id.btnsubmit)
        await { snackbarText(phonepe) == "Enter Valid Number" }
        assertTrue(user.upi.isEmpty())
    }

    @Test
    fun serverErrorsShowTheirToasts() {
        // With failCode 500, the loading request of AddFunds already ends in the toast; 503 gives
        // a different text when the UPI number is saved.
        server.failCode = 500
        Robolectric.buildActivity(AddFunds::class.java).setup()
        await { lastToast() == "Internal server error" }
        server.failCode = 503
        val paytm = Robolectric.buildActivity(Paytm::class.java).setup().get()
        submit(paytm, paytm.edtphone1, "9876543210", R.id.btnsubmit)
        await { lastToast() == "Server has encountered a problem and needs to close. We are sorry for the inconvenience." }
    }
}
