/*
 * Starts Koin when the process's Application is created, giving it the Application as Android
 * context and the presentation, domain and data module lists joined into one.
 */
package renbevio.app.com.renbevio.main.clean

import androidx.multidex.MultiDexApplication
import renbevio.app.com.renbevio.main.clean.data.di.dataModules
import renbevio.app.com.renbevio.main.clean.domain.di.domainModules
import renbevio.app.com.renbevio.main.clean.presentation.di.presentationModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class ApplicationClean : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        initDi()
    }

    private fun initDi() {
        // Koin may be started only once per process; a second startKoin throws, and no definition
        // can be resolved before this call.
        startKoin {
            // declare used Android context
            androidContext(this@ApplicationClean)
            modules(
                presentationModules +
                        domainModules +
                        dataModules
            )
        }
    }
}
