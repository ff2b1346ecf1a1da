/*
 * Empty open class that extends Derived and is the parent of DeepDerived.
 */
package solrotix

open class SubDerived : Derived()
