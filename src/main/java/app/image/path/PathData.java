package app.image.path;

/**
 * PathData 用于封装路径数据和索引数据。
 */

public class PathData {
    // 路径数据
    public final float[] values;
    // 索引数据
    public final int[] indices;

    // 构造函数，用于创建 PathData 对象
    public PathData(float[] values, int[] indices) {
        // Both arrays are stored by reference, without copying or null checks.
        this.values = values;
        this.indices = indices;
    }
}
