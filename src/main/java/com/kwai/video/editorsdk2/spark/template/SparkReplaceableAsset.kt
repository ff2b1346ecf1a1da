/*
 * Holds one replaceable slot in a template, with its size and timing; only path is mutable, so it
 * can be filled in after parsing.
 */
package com.kwai.video.editorsdk2.spark.template

class SparkReplaceableAsset(
    val id: Long,
    val width: Int,
    val height: Int,
    val playBackPtsStart: Double,
    val renderPosDuration: Double, var path: String = ""
)
