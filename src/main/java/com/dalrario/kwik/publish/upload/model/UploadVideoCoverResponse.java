/*
 * Gson model of an upload response holding two tokens, one for a video and one for its cover. Each
 * token carries a token string and a list of endpoints, each endpoint giving host, port and
 * protocol. Every type is Serializable so the whole response can travel as a serialized object.
 */
package com.dalrario.kwik.publish.upload.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UploadVideoCoverResponse implements Serializable {

    public static final long serialVersionUID = -3439433943576088643L;

    @SerializedName("videoToken")
    public UploadToken mVideoToken;

    @SerializedName("coverToken")
    public UploadToken mCoverToken;

    public static class UploadToken implements Serializable {
        @SerializedName("token")
        public String token;

        @SerializedName("endpoints")
        public List<Endpoint> endpoints;
    }

    public static class Endpoint implements Serializable {

        @SerializedName("host")
        public String host;

        @SerializedName("port")
        public short port;

        @SerializedName("protocol")
        public String protocol;
    }
}
