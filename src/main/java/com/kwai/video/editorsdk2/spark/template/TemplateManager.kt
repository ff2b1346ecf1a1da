/*
 * Front end for loading a template folder and building an editor project from it.
 * parseTemplateData checks the folder, parses it through SparkUtil and then applies
 * TemplateUpgrade. setTemplateData must receive that result: it builds the project, resolves the
 * template's font ids to paths, and appends the converted text assets. The constructor copies the
 * logger and the built-in resource path into companion fields, so they are shared across instances
 * and the most recently built manager's values win.
 */
package com.kwai.video.editorsdk2.spark.template

import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.kwai.video.editorsdk2.spark.util.SparkUtil
import com.kwai.video.editorsdk2.spark.util.TemplateUpgrade
import com.kwai.video.editorsdk2.spark.util.TextModelAdapter
import java.io.File

class TemplateManager @JvmOverloads constructor(
    private val extraInterface: ExtraInterface,
    l: LogInterface? = null
) {

    init {
        logger = l
        aeBuiltinResPath = extraInterface.aeBuiltinResPath
    }

    /**
     * 解析模版文件夹, 获取模版可替换资源, 往EditorSDK生成模版需要
     * @param resPath: 模版资源文件夹
     * @return SparkTemplateInfo: 模版相关信息
     */
    fun parseTemplateData(resPath: String): SparkTemplateInfo {
        // Empty and missing paths both throw IllegalStateException after logging, so callers get
        // an exception rather than an empty info.
        if (resPath.isEmpty()) {
            logger?.e(TAG, "the path must not be empty!")
            throw IllegalStateException("the path isEmpty")
        }

        val file = File(resPath)
        if (!file.exists()) {
            logger?.e(TAG, "the path file must be exist")
            throw IllegalStateException("the path File not exists")
        }

        val info = SparkUtil.parseSparkTemplateData(file)
        // Upgrading happens here, so every info returned has been normalized before
        // setTemplateData uses it.
        TemplateUpgrade.upgrade(info)
        return info
    }

    /**
     * 根据信息添加可替换资源并生成sdk工程
     * @param sparkTemplateInfo 在TemplateManager.parseTemplateData方法中生成的,配置需要替换资源的相关信息
     * @param speed 播放速率
     * @return VideoEditorProject
     */
    fun setTemplateData(
        sparkTemplateInfo: SparkTemplateInfo,
        speed: Double = 0.0
    ): EditorSdk2.VideoEditorProject {
        // The same speed, default 0.0, goes to both project generation and text parsing, so video
        // and subtitle timing are computed from one value.
        val videoEditorProject = SparkUtil.generateProject(sparkTemplateInfo, extraInterface, speed)
        // font path to real path
        val textFontPath =
            extraInterface.getFontPathsById(SparkUtil.parseTextFontIds(sparkTemplateInfo))
        val animatedSubAsset = SparkUtil.parseTextModel(sparkTemplateInfo, textFontPath, speed)
        val animatedSubAssetSdk = TextModelAdapter.textModelAdaptToSdk(animatedSubAsset)
        val animatedSubAssetTemp = videoEditorProject.animatedSubAssets

        // Text assets are appended after any animated sub-assets the generated project already
        // holds, rather than replacing them.
        videoEditorProject.animatedSubAssets = animatedSubAssetTemp + animatedSubAssetSdk
        return videoEditorProject
    }

    companion object {
        const val TAG = "TemplateManager"
        var logger: LogInterface? = null
        var aeBuiltinResPath = ""
    }
}
