/*
 * Empty open class that extends SubDerived and is the parent of DeepestDerived.
 */
package solrotix

open class DeepDerived : SubDerived()
