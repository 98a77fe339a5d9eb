/*
 * Bare activity that the widget test expects a widget tap to start.
 */
package com.logtk.kky

import android.app.Activity

class MainActivity : Activity()
