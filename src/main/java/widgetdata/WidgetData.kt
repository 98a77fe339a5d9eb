/*
 * Returns the app's private "widget_data" preferences, where the streak tests store streakDays.
 */
package widgetdata

import android.content.Context
import android.content.SharedPreferences

object WidgetData {
    fun getData(context: Context): SharedPreferences =
        context.getSharedPreferences("widget_data", Context.MODE_PRIVATE)
}
