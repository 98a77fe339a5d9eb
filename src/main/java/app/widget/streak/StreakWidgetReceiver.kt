/*
 * Refreshes every widget instance the system asks to update by passing each id to
 * StreakWidgetProvider.updateWidget.
 */
package app.widget.streak

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

class StreakWidgetReceiver : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { StreakWidgetProvider.updateWidget(context, appWidgetManager, it) }
    }
}
