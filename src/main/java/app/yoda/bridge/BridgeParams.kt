package app.yoda.bridge

/**
 * Base of the params that pages send to the app's own bridge functions; each kind of call adds
 * its fields.
 */
open class BridgeParams
