/*
 * Holds no state, and the onBind2 overrides in these menu presenters take it without reading it.
 */
package app.settings.main

class SettingModel {
}
