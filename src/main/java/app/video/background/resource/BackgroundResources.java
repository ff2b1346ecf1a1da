/*
 * Static catalog of background choices: five aspect ratios, a color list and vertical and
 * horizontal alignment options, all built when the class loads. The static block starts
 * colorOptions with defaultColor and secondaryColor, then appends one resource built with 3 and
 * the parsed color for each entry of colorHexes, in list order.
 */
package app.video.background.resource;

import android.graphics.Color;

import app.video.background.transform.BackgroundAlign;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BackgroundResources {
  /**
   * Arrays.asList returns a fixed-size list, so ratios cannot be added or removed at run time.
   */
  public static final List<VideoBackgroundRatioResource> ratioOptions =
      Arrays.asList(
          new VideoBackgroundRatioResource(52, 52),
          new VideoBackgroundRatioResource(44, 55),
          new VideoBackgroundRatioResource(64, 36),
          new VideoBackgroundRatioResource(36, 64),
          new VideoBackgroundRatioResource(39, 52));

  /**
   * BackgroundProject.color starts as this instance, and BackgroundUtils.isCustomized compares
   * project colors against it with Objects.equals.
   */
  public static final VideoBackgroundColorResource defaultColor =
      new VideoBackgroundColorResource(2);

  public static final VideoBackgroundColorResource secondaryColor =
      new VideoBackgroundColorResource(1);

  public static final List<VideoBackgroundColorResource> colorOptions;

  public static final List<String> colorHexes;

  /**
   * Both alignment lists share codes 2 (fit) and 1 (full); vertical adds 5 and 6 and horizontal
   * adds 3 and 4. BackgroundAlign equality uses only the code, so the fit entries of the two lists
   * are equal.
   */
  public static final List<BackgroundAlign> verticalAlignOptions =
      Arrays.asList(
          new BackgroundAlign(2, R.string.fit, R.drawable.ic_produce_anlignment_vertically_centered),
          new BackgroundAlign(1, R.string.full, R.drawable.ic_produce_anlignment_all),
          new BackgroundAlign(5, R.string.top, R.drawable.ic_produce_anlignment_vertically_up),
          new BackgroundAlign(6, R.string.bottom, R.drawable.ic_produce_anlignment_vertically_down));

  public static final List<BackgroundAlign> horizontalAlignOptions =
      Arrays.asList(
          new BackgroundAlign(2, R.string.fit, R.drawable.ic_produce_anlignment_centered),
          new BackgroundAlign(1, R.string.full, R.drawable.ic_produce_anlignment_all),
          new BackgroundAlign(3, R.string.left, R.drawable.ic_produce_anlignment_left),
          new BackgroundAlign(4, R.string.right, R.drawable.ic_produce_anlignment_right));

  static {
    List<VideoBackgroundColorResource> options =
        Arrays.asList(defaultColor, secondaryColor);
    // The list is copied into an ArrayList because the fixed-size Arrays.asList list would throw
    // UnsupportedOperationException on the add calls below.
    colorOptions = new ArrayList(options);
    // There are 44 hex entries, so colorOptions ends with 46 entries after the two built-in
    // colors.
    colorHexes =
        Arrays.asList(
            "#ffffff",
            "#bbbbbb",
            "#4e4e4e",
            "#121212",
            "#000000",
            "#ffd7cd",
            "#f9ab9d",
            "#ec5c60",
            "#bd1b34",
            "#fff4c6",
            "#ffe668",
            "#f9ad4d",
            "#ff6f21",
            "#fe0606",
            "#feeff1",
            "#fcdee3",
            "#fe97b4",
            "#ff3d9a",
            "#fd026f",
            "#e9d1e6",
            "#dd99d9",
            "#c64eaf",
            "#b10890",
            "#70018b",
            "#8bd2fe",
            "#7baaec",
            "#245bad",
            "#1d1b8c",
            "#260082",
            "#94e8f9",
            "#5be6fe",
            "#02b3d6",
            "#008bbb",
            "#053e7f",
            "#daf0e9",
            "#abd2c4",
            "#02b59d",
            "#0a8d7e",
            "#046a4e",
            "#cbeaa4",
            "#9cd586",
            "#9fb530",
            "#668816",
            "#22642f");

    for (String hex : colorHexes) {
      // Color.parseColor reads a six-digit #RRGGBB string as fully opaque; for example, "#000000"
      // gives 0xFF000000.
      int color = Color.parseColor(hex);
      VideoBackgroundColorResource resource =
          new VideoBackgroundColorResource(3, color);
      colorOptions.add(resource);
    }
  }
}
