/*
 * Empty class with no members beyond the implicit default constructor.
 */
package app.device.camera.impl;

public class ImplStub
{
}
