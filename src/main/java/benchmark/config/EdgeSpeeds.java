/*
 * Per-resolution double speeds keyed in JSON by edge size, used as CodecItem.speed. setEdgeSpeed
 * writes the field for 960, 1280, 1920 or 3840; other edges leave every field unchanged.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class EdgeSpeeds {
    @SerializedName("960")
    public double edge960Speed = 0;

    @SerializedName("1280")
    public double edge1280Speed = 0;

    @SerializedName("1920")
    public double edge1920Speed = 0;

    @SerializedName("3840")
    public double edge3838Speed = 0;

    public void setEdgeSpeed(double speed, int edgeSize) {
        switch (edgeSize) {
            case 960:
                edge960Speed = speed;
                break;
            case 1280:
                edge1280Speed = speed;
                break;
            case 1920:
                edge1920Speed = speed;
                break;
            case 3840:
                edge3838Speed = speed;
                break;
            default:
        }
    }
}
