/*
 * Wraps a parsed template project together with the project size, duration, resource folder and
 * its list of replaceable assets.
 */
package com.kwai.video.editorsdk2.spark.template

import com.kwai.video.editorsdk2.spark.proto.nano.SparkTemplateModels

class SparkTemplateInfo(val sparkTemplateProject: SparkTemplateModels.SparkTemplateProject) {
    private var replaceableAssetList: List<SparkReplaceableAsset>? = null
    var replaceableAssets: List<SparkReplaceableAsset>
        get() {
            // Returns a new empty list while nothing has been set, so callers never see null; that
            // empty list is not stored, so each such read returns a fresh one.
            return if (replaceableAssetList == null) {
                ArrayList()
            } else replaceableAssetList!!
        }
        set(value) {
            replaceableAssetList = value
        }
    var projectWidth = 0
    var projectHeight = 0
    var projectDuration = 0.0
    var resDir = ""
}
