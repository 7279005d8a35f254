package logging

import android.util.Log
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Stand-in for the monetization SDK's logger delegate (logging.TimberLoggerProperty): a logger for
 * the tag, writing to android.util.Log.
 */
class TimberLoggerProperty<T>(private val tag: String) : ReadOnlyProperty<T, TimberLoggerProperty.Logger> {

    class Logger(private val tag: String) {
        fun error(message: String) {
            Log.e(tag, message)
        }

        fun error(throwable: Throwable) {
            Log.e(tag, throwable.message, throwable)
        }

        fun warning(message: String) {
            Log.w(tag, message)
        }
    }

    override fun getValue(thisRef: T, property: KProperty<*>) = Logger(tag)
}
