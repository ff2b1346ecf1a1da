/*
 * Hooks the record module into application and activity lifecycle callbacks inherited from
 * InitModule. On application creation it first installs a native library loader and a camera
 * session config, but only in the main or compatibility process. It then preloads audio filters
 * and translator config, in the main process alone. The later hooks drive ElreRixCache: cached
 * responses load when the first activity is created, recommendations are prefetched once the home
 * activity has finished loading, and the cache is cleared when all activities are destroyed.
 */
package app.main.core.record

import android.app.Activity
import android.app.Application
import android.content.Context
import com.kwai.camerasdk.models.CameraApiVersion
import com.dalrario.kwik.record.R
import app.ui.ReLinkerLoader
import audiofilter.filters.AudioFilters
import app.camera.core.NativeLoader
import app.camera.magic.CameraSessionHolder
import app.common.ui.ResourceUtils as ResourcesUtil
import app.core.ModelPreferenceHelper
import app.elrerix.ElreRixCache
import app.filter.FilterManager
import app.init.InitModule
import app.model.response.AppConfig
import app.main.core.base.KwaiApp
import app.util2.ProcessUtil
import translate.audio.AudioTranslator

class RecordApplication : InitModule() {
    companion object {
        /**
         * 在主进程或兼容进程中初始化原生库加载器和相机配置
         */
        private fun initCompatibility() {
            // Any other process returns here without installing the loader or the session, so
            // native loading and camera config are left untouched in it.
            if (!ProcessUtil.isMainProcess() && !isCompatibilityProcess()) return

            NativeLoader.setLoader(NativeLibLoader)

            CameraSessionHolder.setSession(CameraConfig())
        }

        /**
         * 当前进程名是否包含兼容进程名
         */
        fun isCompatibilityProcess() =
            ProcessUtil.getProcessName()?.contains(
                ResourcesUtil.getString(R.string.compatibility_process)
            ) == true

        /**
         * Routes every native library load request made through NativeLoader to ReLinkerLoader.
         */
        private object NativeLibLoader : NativeLoader.LibraryLoader {
            override fun loadLibrary(name: String?) {
                ReLinkerLoader.loadLibrary(name)
            }
        }

        private class CameraConfig : CameraSessionHolder.SessionInfo {

            /**
             * Device config, read on the first getApiVersion call and reused after that.
             */
            private var cameraConfig: AppConfig.DeviceConfig? = null

            override fun getContext(): Context {
                return KwaiApp.getAppContext()
            }

            override fun getApiVersion(): CameraApiVersion? {
                if (cameraConfig == null) {
                    cameraConfig = ModelPreferenceHelper.getDeviceConfig()
                }
                // 0->auto, 1->camera1, 2->camera2
                return when (cameraConfig!!.mCameraApiVer) {
                    1 -> CameraApiVersion.kAndroidCamera1
                    2 -> CameraApiVersion.kAndroidCamera2
                    else -> CameraApiVersion.kAndroidCameraAuto
                }
            }

            override fun isFrontCamera(): Boolean {
                // Always reports the front camera; no config or state is consulted.
                return true
            }
        }
    }

    override fun onApplicationCreate(application: Application) {
        super.onApplicationCreate(application)
        initCompatibility()

        // Audio and translator setup run only in the main process, after initCompatibility, so the
        // compatibility process gets just the loader and camera setup.
        if (ProcessUtil.isMainProcess()) {
            AudioFilters.preloadAudio()
            AudioTranslator.initConfig()
        }
    }

    override fun onHomeActivityLoadFinished10s() {
        super.onHomeActivityLoadFinished10s()
        ElreRixCache.prefetchRecommend()
        FilterManager.preloadFilters()
    }

    override fun onFirstActivityCreated(activity: Activity) {
        super.onFirstActivityCreated(activity)
        ElreRixCache.loadCachedResponses()
    }

    override fun onAllActivitiesDestroyed() {
        super.onAllActivitiesDestroyed()
        ElreRixCache.clearCache()
    }


}
