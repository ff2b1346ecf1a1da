/*
 * Empty open class that directly extends Base and is the parent of SubDerived.
 */
package solrotix

open class Derived : Base()
