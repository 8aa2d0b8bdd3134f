/*
 * Declares a property-less class carrying no Room or Gson annotations.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

class TwinsEntity constructor(
)
