/*
 * Keeps a comma-separated list of link log directories under KEY_LOG_ROOT_DIRS in the kvt
 * preferences. saveLogRootDir does its read, check and append on a ThreadHelper background thread.
 * It adds the current directory from KwaiSignalManager only when one is set, the user is logged
 * in, and the directory is not already listed.
 */
package app.link.report;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.common.base.thread.ThreadHelper;
import app.link.util.KvtPrefsUtils;

/**
 * 记录link日志目录
 *
 */
public class LogReportManager {

    private static final String KEY_LOG_ROOT_DIRS = "KEY_LOG_ROOT_DIRS";

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static LogReportManager instance = new LogReportManager();

    public static LogReportManager getInstance() {
        return instance;
    }

    public void setUploadParams(LogUploadParams uploadParams) {
    }

    /**
     * 缓存log目录
     */
    public void saveLogRootDir() {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {

                if( KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir() == null){
                    return;
                }

                if(!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()){
                    return;
                }

                // The empty default means the first save stores the directory alone; later saves
                // append to it, so "a" plus a current "b" becomes "a,b".
                String rootDirs = KvtPrefsUtils.getKvtString(GlobalData.app(), KEY_LOG_ROOT_DIRS, "");
                if(TextUtils.isEmpty(rootDirs)){
                    KvtPrefsUtils.putKvtString(GlobalData.app(), KEY_LOG_ROOT_DIRS,
                            KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir());
                }else{
                    String[] logDirs = rootDirs.split(",");
                    // String.split drops trailing empty strings, so a stored value of just ","
                    // yields a zero-length array and nothing is saved.
                    if(logDirs == null || logDirs.length <= 0){
                        return;
                    }

                    boolean tag = true;
                    for(String logDir:logDirs){
                        // This is an exact string match, so "/x" and "/x/" count as different
                        // directories.
                        if(logDir.equals(KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir())){
                            tag = false;
                            break;
                        }
                    }

                    if(tag){
                        rootDirs = rootDirs + "," + KwaiSignalManager.getInstance().getClientAppInfo().getLinkLogFileDir();
                        KvtPrefsUtils.putKvtString(GlobalData.app(), KEY_LOG_ROOT_DIRS, rootDirs);
                    }


                }
            }
        });
    }
}
