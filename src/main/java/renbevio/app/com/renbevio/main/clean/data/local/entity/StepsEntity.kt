/*
 * Declares an empty class whose constructor takes no arguments at all.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

class StepsEntity constructor(
)
