/*
 * Per-resolution double costs keyed in JSON by edge size, used as CodecItem.firstFrameCost.
 * setEdgeCost writes the field for 960, 1280, 1920 or 3840; other edges leave every field
 * unchanged.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class EdgeCosts {
    @SerializedName("960")
    public double edge960Cost = 0;

    @SerializedName("1280")
    public double edge1280Cost = 0;

    @SerializedName("1920")
    public double edge1920Cost = 0;

    @SerializedName("3840")
    public double edge3838Cost = 0;

    public void setEdgeCost(double cost, int edgeSize) {
        switch (edgeSize) {
            case 960:
                edge960Cost = cost;
                break;
            case 1280:
                edge1280Cost = cost;
                break;
            case 1920:
                edge1920Cost = cost;
                break;
            case 3840:
                edge3838Cost = cost;
                break;
            default:
        }
    }
}
