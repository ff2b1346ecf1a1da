/*
 * Result that holds a list of selected images under the JSON key data, with one entry of the
 * nested type per image.
 */
package com.dalrario.kwik.yodaweb.bridge.model.result.component

import com.dalrario.kwik.yodaweb.bridge.model.result.JsSuccessResult
import com.google.gson.annotations.SerializedName

class JsSelectImageResult : JsSuccessResult() {
    @SerializedName("data")
    var mImageDatas: List<ImageData>? = null

    /**
     * One image: optional base64 data, file path and file type, and a pixel size whose values stay
     * 0 unless set.
     */
    class ImageData {
        @SerializedName("base64")
        var mBase64Image: String? = null
        @SerializedName("filePath")
        var mFilePath: String? = null
        @SerializedName("fileType")
        var mFileType: String? = null
        @SerializedName("height")
        var mHeight: Int = 0
        @SerializedName("width")
        var mWidth: Int = 0
    }
}
