/*
 * Interface with no members, so implementers gain only the type itself.
 */
package zalrevan

interface DeferredCall
