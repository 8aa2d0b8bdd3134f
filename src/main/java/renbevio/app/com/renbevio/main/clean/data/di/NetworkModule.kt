/*
 * Declares an empty Koin module, which dataModules does not include.
 */
package renbevio.app.com.renbevio.main.clean.data.di

import org.koin.dsl.module

val networkModule = module {
}
