/*
 * Holds one integer request code as a read-only property.
 */
package g.m.d.f1.placeholder

class RequestCode(val code: Int)
