/*
 * Declares an empty class with no properties, methods or constructor arguments.
 */
package app.model.values

class ReservedTypeOne
