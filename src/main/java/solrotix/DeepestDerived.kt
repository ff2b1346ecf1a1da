/*
 * Empty open class at the bottom of the chain, four levels below Base.
 */
package solrotix

open class DeepestDerived : DeepDerived()
