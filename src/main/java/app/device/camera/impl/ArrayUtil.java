/*
 * Linear search over an int array that returns the first matching index, or -1 when the item is
 * absent or the array is null; the throwing constructor makes every instantiation attempt fail.
 */
package app.device.camera.impl;

public class ArrayUtil
{
    private static final String TAG = "SEC_SDK/" + ArrayUtil.class.getSimpleName();

    public static int indexOf(int[] array, int item) {
        if (array == null) return -1;

        int length = array.length;

        for(int i = 0; i < length; i ++)
        {
            if(array[i] == item) {
                return i;
            }
        }

        return -1;
    }

    public static boolean contains(int[] array, int item) {
        return indexOf(array, item) != -1;
    }

    public ArrayUtil() {
        throw new AssertionError();
    }

}
