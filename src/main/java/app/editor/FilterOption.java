/*
 * Plain holder pairing a filter key with its strength.
 */
package app.editor;

public class FilterOption {

  /**
   * 滤镜ID
   */
  public String key;

  /**
   * 滤镜强度
   */
  public double strength;
}
