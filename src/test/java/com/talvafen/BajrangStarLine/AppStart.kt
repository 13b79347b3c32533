/*
 * Boots MainActivity under Robolectric with a StubServer on a free port, seeding one user with
 * 5000 points and writing that user's id, name and mobile into the MyPrf preferences, which the
 * app reads as its login. The main looper is pumped until the home list has an adapter. The decor
 * view is then measured and laid out at 1080 by 1920 by hand, because nothing lays it out inside
 * the test. Visible texts are printed depth-first, and the PNG is written only when the custom
 * Runner has switched graphics to NATIVE.
 */
package com.talvafen.BajrangStarLine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.io.File

/**
 * The start: launches the real MainActivity under Robolectric against the stand-in server, as a
 * logged-in player, prints the texts on screen and, where Robolectric's native graphics run
 * (x86_64), writes a picture of the screen to target/home.png. Not part of the test run:
 * `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(AppStart.Runner::class)
class AppStart {
    /**
     * The companion's init runs when this class is first loaded, which happens before the runner
     * is constructed and any sandbox reads robolectric.graphicsMode; setting the property inside
     * the test would be too late.
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        companion object {
            init {
                // Other architectures keep the default mode, so the picture step below, which
                // checks this same property, is skipped there.
                if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
        }
    }

    @Test
    fun start() {
        // As in AppTest, this makes Retrofit post its callbacks to the main looper, which the loop
        // below drains with idle().
        System.setProperty("java.vm.name", "Dalvik")
        // Port 0 lets the server take any free port; the app finds it through the api.url
        // property.
        val server = StubServer(0)
        System.setProperty("api.url", server.url)
        val user = StubServer.User("1", "Demo Player", "demo@example.com", "9000000001", "demo", "1234")
        user.wallet = 5000
        server.users[user.id] = user
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
            .putString("user_id", user.id).putString("user_name", user.name).putString("mobileno", user.mobile).commit()

        // setup() drives the activity through create, start and resume, but the home list is only
        // filled once the server's answer arrives on another thread.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // After ten seconds the loop gives up without failing, so the texts and picture show
        // whatever state was reached.
        val end = System.currentTimeMillis() + 10_000
        while (activity.recyclerView.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val root = activity.window.decorView
        // EXACTLY specs force the full 1080 by 1920 size regardless of what the layout asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        printTexts(activity.findViewById(R.id.mainrelayapp))
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture of the screen: target/home.png")
        }
        // The server is stopped only on the success path; an exception above leaves it running.
        server.stop()
    }

    private fun printTexts(view: View) {
        // A hidden or gone view skips its whole subtree, so children marked visible under it never
        // print.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
