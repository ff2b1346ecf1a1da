/*
 * Declares an empty interface; implementers take on no methods or constants.
 */
package app.ads.base;

public interface AdsListener {

}
