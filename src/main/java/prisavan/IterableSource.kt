/*
 * Declares an operator iterator, so implementers can be looped over with for.
 */
package prisavan

interface IterableSource<T> {
    operator fun iterator(): Iterator<T>
}
