/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

class QuestCategoriesEntity
