package app.monitor;

import i.a.k_2;

import java.io.File;

/**
 * Uploads a log or zip file for session sId to reqUrl. Each call returns a k_2 of Boolean.
 */
public interface FileUploader {
    k_2<Boolean> uploadLogFile(File file, String sId, String reqUrl);

    k_2<Boolean> uploadZipFile(File file, String sId, String reqUrl);
}
