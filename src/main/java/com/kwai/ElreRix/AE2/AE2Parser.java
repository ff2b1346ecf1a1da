/*
 * Builds an AE2Project from a described set of input files. A caller fills a Resource with a JSON
 * file, an asset directory and an integer key through its setters, then passes it to parseProject,
 * which hands the native resource to AE2JNI and wraps the resulting project. ScriptResource
 * follows the same wrapper pattern for an index file name and an assets directory, but
 * parseProject does not take it.
 */
package com.kwai.ElreRix.AE2;

/**
 * auto generate from swig
 */
public class AE2Parser {
    public static class Resource {
        public transient long swigCPtr;
        public transient boolean swigCMemOwn;

        public Resource(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        /**
         * A null resource yields address 0, which the native parse call receives unchanged.
         */
        public static long getCPtr(Resource obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        /**
         * Ownership is dropped before the native free and the address zeroed, so later calls,
         * including the one from finalize, skip both steps.
         */
        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    AE2JNI.delete_AE2Parser_Resource(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        @Override
        public void finalize() {
            delete();
        }

        public Resource() {
            this(AE2JNI.new_AE2Parser_Resource(), true);
        }

        /**
         * Setters write straight into the native struct; there are no matching getters here, so
         * values cannot be read back from Java.
         */
        public void setJsonFile(String value) {
            AE2JNI.AE2Parser_Resource_jsonFile_set(swigCPtr, this, value);
        }

        public void setAssetDir(String value) {
            AE2JNI.AE2Parser_Resource_assetDir_set(swigCPtr, this, value);
        }

        public void setKeyInt(int value) {
            AE2JNI.AE2Parser_Resource_keyInt_set(swigCPtr, this, value);
        }

    }

    public static class ScriptResource {
        public transient long swigCPtr;
        public transient boolean swigCMemOwn;

        public ScriptResource(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        public static long getCPtr(ScriptResource obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    AE2JNI.delete_AE2Parser_ScriptResource(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        @Override
        public void finalize() {
            delete();
        }

        public ScriptResource() {
            this(AE2JNI.new_AE2Parser_ScriptResource(), true);
        }

        public void setIndexFileName(String value) {
            AE2JNI.AE2Parser_ScriptResource_indexFileName_set(swigCPtr, this, value);
        }

        public void setAssetsDir(String value) {
            AE2JNI.AE2Parser_ScriptResource_assetsDir_set(swigCPtr, this, value);
        }

    }

    /**
     * The returned project owns its native object and frees it on delete or finalization; a 0
     * address from the native call comes back as null.
     */
    public static AE2Project parseProject(Resource resource) {
        long cPtr = AE2JNI.AE2Parser_parseProjectFromResource(Resource.getCPtr(resource), resource);
        return (cPtr == 0) ? null : new AE2Project(cPtr, true);
    }
}
