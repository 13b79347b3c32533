/*
 * Runs the login, registration, password reset and change-password screens end to end under
 * Robolectric, against the server and user provided by AppTest. Each test builds activities
 * through open, drives them by setting fields and clicking buttons, then waits with await for the
 * asynchronous answer. It then checks toasts, snackbars, the next started intent and the stored
 * MyPrf values. Flows are chained by taking the intent one activity starts and opening the next
 * screen from it, so the OTP and mobile extras pass along exactly as in the app.
 */
package com.talvafen.BajrangStarLine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.goodiebag.pinview.Pinview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class AccountTest : AppTest() {
    /**
     * A getter, so each access fetches MyPrf from the test context again.
     */
    private val prefs get() = context.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)

    /** The intent of the next screen the activity starts, once the server has answered. */
    private fun started(activity: Activity): Intent {
        // Waits because the answer arrives asynchronously. peek leaves the intent in place, so the
        // nextStartedActivity below can take it.
        await("a screen to start") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * setup runs create, start, resume and visible, so onCreate has wired the buttons before the
     * test clicks. With no intent given, the activity has no extras.
     */
    private inline fun <reified T : Activity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Defaults to an empty password and the login button; passing R.id.btnforgot reuses the same
     * form for the reset flow.
     */
    private fun loginWith(mobile: String, password: String = "", button: Int = R.id.btnlogin): login =
        open<login>().apply { edtmobile.setText(mobile); edtpassword.setText(password); findViewById<View>(button).performClick() }

    private fun registerForm(mobile: String): login = open<login>().apply {
        edtname.setText("New Player"); edtemail.setText("new@example.com"); edtmobile.setText(mobile)
        edtpassword.setText("secret"); edtsecurity.setText("4321"); findViewById<View>(R.id.btnregister).performClick()
    }

    /**
     * Returns the intent for otpscreen started once the OTP request succeeds.
     */
    private fun register(mobile: String): Intent = started(registerForm(mobile))

    /**
     * Derived from the current user count; for example, 3 users give "8000000003".
     */
    private fun freshMobile() = (8000000000L + server.users.size).toString()

    private fun setPassword(screen: Changepassword, new: String, confirm: String = new) {
        screen.edtnewpassword.setText(new); screen.edtconfirmpassword.setText(confirm)
        screen.findViewById<View>(R.id.btnchangepassword).performClick()
    }

    @Test
    fun loginStoresUserAndOpensHome() {
        // Cleared first, so the asserted keys can only have come from this login.
        prefs.edit().clear().commit()
        val screen = loginWith(user.mobile, user.password)
        assertEquals(MainActivity::class.java.name, started(screen).component!!.className)
        assertEquals(user.id, prefs.getString("user_id", null))
        assertEquals(user.name, prefs.getString("user_name", null))
        assertEquals(user.mobile, prefs.getString("mobileno", null))
    }

    @Test
    fun loginScreenShowsRefusals() {
        val empty = loginWith("")
        // This snackbar comes from the local empty check, before any request is made.
        await { snackbarText(empty) == "Enter mobile number and password" }
        val wrong = loginWith(user.mobile, "wrong")
        await { lastToast() == "Invalid mobile number or password" }
        loginWith("7000000000", button = R.id.btnforgot)
        await { lastToast() == "Mobile number is not registered" }
        val known = registerForm(user.mobile)
        await { lastToast() == "Mobile number is already registered" }
        // With failCode set to 500, the next valid login is expected to end in the "Internal
        // server error" toast.
        server.failCode = 500
        loginWith(user.mobile, user.password)
        await { lastToast() == "Internal server error" }
        // None of the refused attempts may have started another screen.
        assertNull(listOf(empty, wrong, known).firstNotNullOfOrNull { shadowOf(it).nextStartedActivity })
    }

    @Test
    fun registerWithOtpOpensHomeLoggedIn() {
        val mobile = freshMobile()
        val intent = register(mobile)
        assertEquals(otpscreen::class.java.name, intent.component!!.className)
        val screen = open<otpscreen>(intent)
        // Typing the OTP taken from the intent completes registration; no button is pressed.
        screen.findViewById<Pinview>(R.id.pinview).setText(intent.getStringExtra("otp"))
        assertEquals(MainActivity::class.java.name, started(screen).component!!.className)
        // single also fails the test if the mobile was created twice or not at all.
        val created = server.users.values.single { it.mobile == mobile }
        assertEquals(listOf("New Player", "new@example.com", "secret", "4321"),
            listOf(created.name, created.email, created.password, created.security))
        assertEquals(created.id, prefs.getString("user_id", null))
    }

    @Test
    fun wrongOtpIsRefused() {
        val mobile = freshMobile()
        val intent = register(mobile)
        val screen = open<otpscreen>(intent)
        // Uses a four-digit code that differs from the real OTP.
        screen.findViewById<Pinview>(R.id.pinview).setText(wrong(intent))
        // Checked without await, so the refusal must be shown as soon as the code is typed.
        assertEquals("Invalid OTP", lastToast())
        // Reset so the second "Invalid OTP" check cannot pass on the first toast.
        ShadowToast.reset()
        val forgot = started(loginWith(user.mobile, button = R.id.btnforgot))
        val reset = open<otpforgot>(forgot)
        reset.findViewById<Pinview>(R.id.otp).setText(wrong(forgot))
        assertEquals("Invalid OTP", lastToast())
        // Drains pending main-thread work, so a late screen start would show up in the assert
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).nextStartedActivity ?: shadowOf(reset).nextStartedActivity)
        // A rejected OTP must not have created the account.
        assertTrue(server.users.values.none { it.mobile == mobile })
    }

    /**
     * Adds one to the real OTP and wraps it to four digits: "9999" becomes "0000" and "0420"
     * becomes "0421", so the result is never the right code.
     */
    private fun wrong(intent: Intent) = "%04d".format((intent.getStringExtra("otp")!!.toInt() + 1) % 10000)

    /** The resend link stays off for the 30 s countdown, then asks a new OTP and counts down again. */
    private fun resend(link: TextView, otps: Set<String>, first: String): String {
        assertFalse(link.isEnabled)
        assertTrue(link.text.startsWith("Resend OTP in "))
        // 31 seconds of virtual time, one past the 30-second countdown, lets the timer finish
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(link.isEnabled)
        assertEquals("Resend", link.text.toString())
        link.performClick()
        await { !link.isEnabled }
        if (otps.size == 1) { // the server drew the same OTP again (1 in 10000): once more
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); link.performClick(); await { !link.isEnabled }
        }
        // Removing the first OTP must leave exactly one code, the one the resend delivered.
        return (otps - first).single()
    }

    @Test
    fun registerResendSendsAnotherOtpThatIsAccepted() {
        val intent = register(freshMobile())
        val screen = open<otpscreen>(intent)
        val otp = resend(screen.findViewById(R.id.resendcode), screen.otps, intent.getStringExtra("otp")!!)
        screen.findViewById<Pinview>(R.id.pinview).setText(otp)
        assertEquals(MainActivity::class.java.name, started(screen).component!!.className)
    }

    @Test
    fun otpBackReturns() {
        val screen = open<otpscreen>(register(freshMobile()))
        screen.findViewById<View>(R.id.lognbckbtn).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun forgotPasswordResetsItThroughOtp() {
        // Cleared so Changepassword cannot fall back to a stored mobileno; it must use the mobile
        // passed along from the forgot flow.
        prefs.edit().clear().commit()
        val intent = started(loginWith(user.mobile, button = R.id.btnforgot))
        assertEquals(otpforgot::class.java.name, intent.component!!.className)
        assertEquals(user.mobile, intent.getStringExtra("mobile"))
        val screen = open<otpforgot>(intent)
        screen.findViewById<Pinview>(R.id.otp).setText(intent.getStringExtra("otp"))
        val change = started(screen)
        assertEquals(Changepassword::class.java.name, change.component!!.className)
        val changeScreen = open<Changepassword>(change)
        setPassword(changeScreen, "newpass")
        await { changeScreen.isFinishing }
        assertEquals("Password changed successfully", lastToast())
        assertEquals("newpass", user.password)
        // Logging in with the new password confirms the change end to end.
        assertEquals(MainActivity::class.java.name, started(loginWith(user.mobile, "newpass")).component!!.className)
    }

    @Test
    fun forgotResendSendsAnotherOtpThatIsAccepted() {
        val intent = started(loginWith(user.mobile, button = R.id.btnforgot))
        val screen = open<otpforgot>(intent)
        val otp = resend(screen.findViewById(R.id.resent_otp), screen.otps, intent.getStringExtra("otp")!!)
        screen.findViewById<Pinview>(R.id.otp).setText(otp)
        assertEquals(Changepassword::class.java.name, started(screen).component!!.className)
    }

    @Test
    fun drawerChangepasswordSetsLoggedInUsersPassword() {
        val home = open<MainActivity>()
        // Opened from the drawer without a mobile extra, so Changepassword falls back to the
        // stored mobileno.
        home.navHeader.findViewById<View>(R.id.changepasswordll).performClick()
        val screen = open<Changepassword>(shadowOf(home).nextStartedActivity)
        setPassword(screen, "drawerpass")
        await { user.password == "drawerpass" }
    }

    @Test
    fun changepasswordRefusesEmptyAndMismatch() {
        // Opened with no intent extras, so the mobile comes from the stored mobileno.
        val screen = open<Changepassword>()
        setPassword(screen, "")
        await { snackbarText(screen) == "Enter new password" }
        setPassword(screen, "one", "two")
        await { snackbarText(screen) == "Password and confirm password do not match" }
        // The password must still equal "pass" followed by the user id, so neither refused attempt
        // changed it.
        assertEquals("pass${user.id}", user.password)
    }
}
