/*
 * Static adapter for FileScanner.FileFilter2.HIDDEN_CHECK that delegates the hidden test to
 * DirectoryUtils.isHidden.
 */
package app.util2;

import app.storage.DirectoryUtils;

import java.io.File;

public final class HiddenFileCheck {

    /**
     * @param f 要检测的目标文件/目录
     * @return true=隐藏属性，false=就只是一般的文件/目录
     */
    public static boolean isHidden(File f) {
        return DirectoryUtils.isHidden(f);
    }
}
