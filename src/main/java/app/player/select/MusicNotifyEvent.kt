/*
 * Stateless singleton event object; every reference shares the one instance.
 */
package app.player.select

object MusicNotifyEvent
