/*
 * Plain holder for a named upload setup: a retry count and a list of parts, each with a name, a
 * short index and a value.
 */
package app.upload.api;

import java.util.List;

public class UploadConfig {

    public String name;
    public int retryCount;
    public List<UploadConfigPart> parts;

    static public class UploadConfigPart {
        public String name;
        public short index;
        public String value;

        public UploadConfigPart(String name, short index, String value) {
            this.name = name;
            this.index = index;
            this.value = value;
        }
    }
}
