/*
 * Immutable pair of integer width and height values.
 */
package picedit.model

class Dimensions(
     val width :Int,
     val height : Int
){

}
