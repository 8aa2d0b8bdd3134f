/*
 * Declares an empty class with no state; its equals falls back to reference identity.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

class LastAnswerFilesEntity
