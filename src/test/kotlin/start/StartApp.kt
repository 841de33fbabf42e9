package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solmeza.serviceengineer.splish.SplishActivity
import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The start command (README): starts the app as Android does, under Robolectric, against the
 * backend stand-in: the manifest's Application class, then the launcher activity. It prints the
 * first screen's texts, writes it as a PNG and says how to sign in. Runs only with -Dstart.app.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao"], qualifiers = "w411dp-h891dp-xxhdpi")
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // A failed assumption makes JUnit report the test as skipped rather than failed, and no
        // server is started.
        Assume.assumeTrue("runs only with -Dstart.app", System.getProperty("start.app") != null)
        val server = StubServer.start()
        System.setProperty("backend.url", server.url())
        try {
            // Robolectric has made the manifest's Application (WzApplication) and run its onCreate.
            val app = RuntimeEnvironment.getApplication()
            // getLaunchIntentForPackage returns null when the manifest declares no launcher
            // activity, so !! fails fast here.
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // setup() drives the activity through create, start and resume; visible() attaches its
            // window so the decor view is laid out and has a size to draw.
            val activity = Robolectric.buildActivity(SplishActivity::class.java, launcher).setup().visible().get()
            val root = activity.window.decorView
            println("== ${app.javaClass.simpleName} started, launcher ${launcher.component?.className}")
            println("== first screen texts:")
            texts(root).forEach { println("   $it") }

            val png = File("target/start/first-screen.png").apply { parentFile.mkdirs() }
            // createBitmap rejects a zero width or height, so a root that was never laid out (0×0)
            // gives a 1×1 bitmap instead.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 is ignored.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== picture of the first screen: ${png.absolutePath}")
            println("== to sign in: tap 同意 (agree), then on the sign-in screen enter a seed user of")
            println("   stubs/server/seed/users.json and tick the privacy box, e.g. engineer01 / Engineer#2024")
            println("   (also solmeza01 / Solmeza#2024, facilitator01 / Facilitator#2024; norole01 / Norole#2024 has no role)")
            println("   backend stand-in ran at ${server.url()}")
        } finally {
            System.clearProperty("backend.url")
            server.stop()
        }
    }

    /**
     * Collects texts depth-first in child order. The visibility check comes first, so a hidden
     * group drops its whole subtree: a GONE layout holding two labels adds nothing. Button
     * subclasses TextView, so button labels are included; blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
