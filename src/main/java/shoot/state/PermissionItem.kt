/*
 * Immutable holder of one permission string, set at construction.
 */
package shoot.state

class PermissionItem(val permission: String)
