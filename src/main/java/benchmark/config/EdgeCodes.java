/*
 * Per-resolution integer codes keyed in JSON by edge size. setEdgeCode stores code in the field
 * for 960, 1280, 1920 or 3840; any other edge, such as 720, is ignored and nothing changes.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class EdgeCodes {
    @SerializedName("960")
    public int edge960Code = 0;

    @SerializedName("1280")
    public int edge1280Code = 0;

    @SerializedName("1920")
    public int edge1920Code = 0;

    @SerializedName("3840")
    public int edge3838Code = 0;

    public void setEdgeCode(int code, int edgeSize) {
        switch (edgeSize) {
            case 960:
                edge960Code = code;
                break;
            case 1280:
                edge1280Code = code;
                break;
            case 1920:
                edge1920Code = code;
                break;
            case 3840:
                edge3838Code = code;
                break;
            default:
        }
    }
}
