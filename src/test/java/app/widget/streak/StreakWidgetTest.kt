/*
 * Robolectric tests that host a streak widget, seed its preferences and check the rendered text
 * and what a tap launches. Each test writes streakDays through WidgetData before adding the
 * widget, because creating the widget is what triggers the update that reads the stored value.
 */
package app.widget.streak

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.logtk.kky.MainActivity
import com.logtk.kky.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import widgetdata.WidgetData

@RunWith(RobolectricTestRunner::class)
class StreakWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun addWidget(): View {
        val host = shadowOf(AppWidgetManager.getInstance(app))
        return host.getViewFor(host.createWidget(StreakWidgetReceiver::class.java, R.layout.streak_widget_layout))
    }

    /**
     * The !! makes a missing view id throw a NullPointerException instead of comparing text
     * against null.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsStreakAndTapOpensApp() {
        WidgetData.getData(app).edit().putInt("streakDays", 7).commit()
        val widget = addWidget()
        assertEquals("7", widget.text(R.id.streak_days))
        assertEquals("连胜7天", widget.text(R.id.streak_text))

        // The click must fire the container's intent, and the launched activity is then read back
        // from the shadow application.
        widget.findViewById<View>(R.id.widget_container)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("OPEN_STREAK", started.action)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Masking keeps only the two checked flags, so any extra flags on the intent don't fail
        // the test.
        assertEquals(flags, started.flags and flags)
    }

    @Test
    fun unreadableStreakShowsZero() {
        // A String stored under the int key makes an int read fail, and the widget is expected to
        // fall back to 0.
        WidgetData.getData(app).edit().putString("streakDays", "7").commit()
        assertEquals("0", addWidget().text(R.id.streak_days))
    }
}
