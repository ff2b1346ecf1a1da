/*
 * Empty open root class of the Derived, SubDerived, DeepDerived and DeepestDerived chain.
 */
package solrotix

open class Base
