/*
 * Gson-mapped device description: model, name, brand, system version, CPU and board details,
 * memory, screen and 5G flag.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("cpuName")
    public String cpuName;

    @SerializedName("brand")
    public String brand;

    @SerializedName("systemVersion")
    public String systemVersion;

    @SerializedName("openGLES")
    public String OpenGLES;

    @SerializedName("screenResolution")
    public String screenResolution; // 屏幕分辨率
    @SerializedName("memory")
    public int memory; // 内存
    @SerializedName("coreCnt")
    public int coreCnt;
    @SerializedName("cpuFrequency")
    public int cpuFrequency; // cpu速率
    @SerializedName("alienScreen")
    public boolean alienScreen;
    @SerializedName("cpuImplementer")
    public String cpuImplementer; // Implementer号
    @SerializedName("cpuArm")
    public int cpuArm; // arm系列
    @SerializedName("cpuPart")
    public String cpuPart; // 架构信息
    @SerializedName("cpuBoard")
    public String cpuBoard; // motherboard
    @SerializedName("is5G")
    public int is5G; // 是否是5G版本
    @SerializedName("zram")
    public int zram; // 交换内存

    /**
     * Field initializers run through the implicit no-arg constructor, so -1 here and -10000 for
     * errorCode remain whenever the JSON leaves these keys out.
     */
    @SerializedName("resultTimestamp")
    public long resultTimestamp = -1;

    @SerializedName("errorCode")
    public int errorCode = -10000;
}
