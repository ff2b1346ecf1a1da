package translate.audio

import app.translate.audio.AudioTranslation

/**
 * 音频识别监听
 */
interface TranslateListener {

    /**
     * 识别失败后没有待识别的任务时回调
     */
    fun onStart() {}

    /**
     * 任务进度
     * 当n个音频文件识别完毕时回调
     * @param infoList 目前为止识别的音频文件以及识别结果
     */
    fun onProgress2(infoList: List<AudioTranslation>) {}

    /**
     * 任务结束
     * 当本次识别过程中提交识别的音频全部识别完毕时回调
     * @param infoList 识别的音频文件以及识别结果
     */
    fun onFinish(infoList: List<AudioTranslation>) {}
}
