/*
 * Class with no members, so its instances carry no data.
 */
package shoot.state

class EmptyHolder
