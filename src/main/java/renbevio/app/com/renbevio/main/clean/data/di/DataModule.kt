/*
 * Groups the repository and database Koin modules into the data-layer list that ApplicationClean
 * registers.
 */
package renbevio.app.com.renbevio.main.clean.data.di

val dataModules = repositoryModule + databaseModule
