/*
 * Immutable record of a ranked place with an address and coordinates.
 */
package app.sticker.icon.model

class LocationData(val id: String,
                   val rank: Int,
                   val address: String,
                   val latitude: Double,
                   val longitude: Double)
