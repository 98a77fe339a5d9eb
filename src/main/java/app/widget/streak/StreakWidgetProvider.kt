/*
 * Builds the display for one streak home-screen widget: it reads the stored streak count from
 * WidgetData, writes it into two text views, and attaches a tap action that opens MainActivity
 * with action OPEN_STREAK. Any failure is logged instead of thrown.
 */
package app.widget.streak

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.logtk.kky.MainActivity
import com.logtk.kky.R
import widgetdata.WidgetData

object StreakWidgetProvider {
    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        try {
            Log.d("StreakWidgetProvider", "📊 Updating widget: $appWidgetId")

            // Starts at 0 so the widget still renders, showing 0, when reading the stored data
            // throws.
            var streakDays = 0

            try {
                val widgetData = WidgetData.getData(context)
                streakDays = widgetData.getInt("streakDays", 0)
                Log.d("StreakWidgetProvider", "📈 Streak days from data: $streakDays")
            } catch (e: Exception) {
                Log.e("StreakWidgetProvider", "⚠️ Error reading widget data: ${e.message}")
            }

            val views = RemoteViews(context.packageName, R.layout.streak_widget_layout)
            views.setTextViewText(R.id.streak_days, "$streakDays")
            // The same count appears a second time inside a localized label.
            views.setTextViewText(R.id.streak_text, "连胜${streakDays}天")

            val intent =
                Intent(context, MainActivity::class.java).apply {
                    action = "OPEN_STREAK"
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every widget ID reuse one
            // PendingIntent, and each update replaces its contents.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )

            views.setOnClickPendingIntent(R.id.widget_container, pendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)

            Log.d("StreakWidgetProvider", "✅ Widget $appWidgetId updated successfully")
        } catch (e: Exception) {
            Log.e("StreakWidgetProvider", "❌ Error updating widget: ${e.message}")
            e.printStackTrace()
        }
    }
}
