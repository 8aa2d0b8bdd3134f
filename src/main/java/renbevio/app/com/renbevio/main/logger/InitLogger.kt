/*
 * Configures the logging library for the application: debug builds set the given tag as the
 * logger's stamp and turn on logging of component changes, while other builds disable logging.
 */
package renbevio.app.com.renbevio.main.logger

import android.app.Application
import ua.at.tsvetkov.util.logger.Log
import ua.at.tsvetkov.util.logger.LogComponents

class InitLogger {
    companion object {
        @JvmStatic
        fun Application.initLogger(isDebug: Boolean, tag: String) {
            if (isDebug) {
                Log.setStamp(tag)
                LogComponents.enableComponentsChangesLogging(
                    this@initLogger
                )
            } else {
                Log.setDisabled()

            }
        }
    }
}
