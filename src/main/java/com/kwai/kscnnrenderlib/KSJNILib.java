/*
 * Declares the native entry points of the ycnn2 library. A static block loads the shared C++
 * runtime and then ycnn2. The instance methods create, run, query and release native objects
 * passed as opaque Object handles, and each returns an int. The create and release methods come in
 * pairs with matching names: model, model post and tech matting.
 */
package com.kwai.kscnnrenderlib;

public class KSJNILib {
    static {
        try {
            // Loads the shared C++ runtime first, so it is already in the process when ycnn2 is
            // loaded.
            System.loadLibrary("c++_shared");
            System.loadLibrary("ycnn2");
        } catch (Throwable ignored) {
            String message = "System.loadLibrary(ycnn2) error: " + ignored.getMessage();
        }
    }

    // 各种Obj创建
    native public int createModel(Object objPtr);

    native public int createModelPost(Object objPtr);

    native public int createTechMatting(Object objPtr);

    // release
    native public int releaseObj(Object objPtr);

    native public int releaseModel(Object objPtr);

    native public int releaseModelPost(Object objPtr);

    native public int releaseTechMatting(Object objPtr);

    // 模型绑定
    native public int updateModelOut(Object obj);

    // 模型处理
    native public int renderModel(Object objPtr, byte[] input);

    native public int renderModelPost(Object objPtr);

    // 抠像处理
    native public int runTechMatting(Object objPtr, byte[] input);

    native public int getContour(Object objPtr, Object output, Object contour);

    /**
     * Same as the three-argument form, plus a float region given as x, y, width and height.
     */
    native public int getContour(Object objPtr, Object output, Object contour, float x, float y, float width, float height);

    /**
     * Takes an integer start point and size along with parse input and area objects.
     */
    native public int getImageConnectedRange(Object objPtr, Object parseInput, Object area, int x, int y, int width, int height);

    native public int devFun(Object objPtr, int devOption);

    // 读取模型配置项
    native public int YCNNGetConfig2Model(String model, YCNNModelInfo$YCNNModelConfig modelLists);

    /**
     * The result region is passed as an int array next to the width and height.
     */
    native public int getImageValidRange(Object result, Object outData, int width, int height , int[] rect);
}
