/*
 * Holds no properties; Room treats it as no table without @Entity.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

class SettingsEntity constructor(
)
