/*
 * Checks that EssayConfigLoader.loadEssayConfigs reads an essay_config.json array from a directory
 * into typed view configs, and that a file that does not parse yields an empty list rather than an
 * exception. Each test first writes its JSON into a fresh temporary folder and then loads from
 * that folder.
 */
package app.essay.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g.m.d.m0.b.frame.FrameConfig;
import g.m.d.m0.b.text.TextConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EssayConfigLoaderTest {
  /**
   * JUnit creates a new root directory for each test and deletes it afterwards, so folders created
   * in different tests never meet.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void essayViewsAreReadAsTheTypeTheyName() throws Exception {
    File dir = folder.newFolder("magic");
    Files.write(new File(dir, "essay_config.json").toPath(), ("["
        + "{\"type\":\"FRAME_LAYOUT\",\"children\":[{\"type\":\"TEXT_VIEW\"}]},"
        + "{\"renderParams\":{\"transforms\":[{\"translateXRelativeParent\":0.5,\"translateY\":12}]}}"
        + "]").getBytes(StandardCharsets.UTF_8));

    List<EssayConfig> configs = EssayConfigLoader.loadEssayConfigs(dir);

    assertEquals(2, configs.size());
    // The first element's FRAME_LAYOUT type must produce a FrameConfig, and its nested TEXT_VIEW
    // child a TextConfig; any other type would fail this cast with ClassCastException.
    FrameConfig frame = (FrameConfig) configs.get(0);
    assertTrue(frame.mChildrenConfigs.get(0) instanceof TextConfig);
    // A view without a type is a text view; its offsets become expressions.
    TextConfig.TransformParams transform = ((TextConfig) configs.get(1)).mRenderParams.mTransforms.get(0);
    // Worked through: translateXRelativeParent 0.5 becomes "0.5pw", and the integer translateY 12
    // is printed as the double 12.0 followed by dp.
    assertEquals("0.5pw", transform.mTranslateXExpression);
    assertEquals("12.0dp", transform.mTranslateYExpression);
  }

  @Test
  public void anUnreadableFileGivesNoViews() throws Exception {
    File dir = folder.newFolder("broken");
    // The unterminated object makes the whole file unparsable.
    Files.write(new File(dir, "essay_config.json").toPath(), "{not json".getBytes(StandardCharsets.UTF_8));
    assertTrue(EssayConfigLoader.loadEssayConfigs(dir).isEmpty());
  }
}
