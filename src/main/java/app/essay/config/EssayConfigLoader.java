/*
 * Reads an essay page folder's JSON files into element configs and text trees through one shared
 * Gson instance. Each load method checks that the folder exists, tries a specific file name and
 * then a shared fallback file, and hands the first file that exists to a parse method. The parse
 * methods return an empty list on any failure. Gson picks TextConfig or FrameConfig for each list
 * element by its type label, and TextConfig elements also pass through ExpressionDeserializer,
 * which fills their translation expression strings.
 */
package app.essay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import g.m.d.m0.b.frame.FrameConfig;
import g.m.d.m0.b.text.TextConfig;
import app.storage.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class EssayConfigLoader {

    /**
     * Built once in the static block and used by both parse methods.
     */
    public static final Gson GSON;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Routes TextConfig reads through ExpressionDeserializer, so parsed text elements get
        // their translation expressions filled.
        gsonBuilder.registerTypeAdapter(TextConfig.class, new ExpressionDeserializer());
        gsonBuilder.registerTypeAdapterFactory(createTypeAdapterFactory());

        GSON = gsonBuilder.create();
    }

    public static TypeAdapterFactory createTypeAdapterFactory() {
        // Chooses the config subtype by its "type" field.
        RuntimeTypeAdapterFactory<EssayConfig> factory = RuntimeTypeAdapterFactory.of(EssayConfig.class, "type");
        // These labels must stay in step with the cases in EssayViewFactory.createView, which
        // casts each config to the subtype registered here.
        factory.registerSubtype(TextConfig.class, "TEXT_VIEW");
        factory.registerSubtype(FrameConfig.class, "FRAME_LAYOUT");
        factory.registerDefaultSubtype(TextConfig.class);
        return factory;
    }

    /**
     * The encoded file wins over essay_config.json. If the encoded file exists but fails to parse,
     * the result is an empty list and the plain file is not tried. A missing folder, or neither
     * file, also gives an empty list.
     */
    public static List<EssayConfig> loadEssayConfigs(File pagePath) {
        if (!pagePath.exists()) {
            return Collections.emptyList();
        }

        File configFile = new File(pagePath, "encode_essay_config.json");
        if (configFile.exists()) {
            return parseEssayConfigs(configFile);
        }

        configFile = new File(pagePath, "essay_config.json");
        if (configFile.exists()) {
            return parseEssayConfigs(configFile);
        }

        return Collections.emptyList();
    }

    /**
     * Reads the whole file as text and parses it as a JSON array. Any Throwable from reading or
     * parsing is printed and becomes an empty list, but an empty file makes Gson return null
     * rather than a list.
     */
    public static List<EssayConfig> parseEssayConfigs(File configFile) {
        try {
            String json = FileUtils.readText(configFile);
            return GSON.fromJson(json, new TypeToken<List<EssayConfig>>() {}.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Same lookup as loadEssayConfigs, with encode_essay_text.json tried before essay_text.json,
     * and produces text node trees.
     */
    public static List<EssayTextNode> loadEssayTexts(File pagePath) {
        if (!pagePath.exists()) {
            return Collections.emptyList();
        }

        File configFile = new File(pagePath, "encode_essay_text.json");
        if (configFile.exists()) {
            return parseEssayTexts(configFile);
        }

        configFile = new File(pagePath, "essay_text.json");
        if (configFile.exists()) {
            return parseEssayTexts(configFile);
        }

        return Collections.emptyList();
    }

    public static List<EssayTextNode> parseEssayTexts(File configFile) {
        try {
            String json = FileUtils.readText(configFile);
            return GSON.fromJson(json, new TypeToken<List<EssayTextNode>>() {}.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Preview mode prefers preview_essay_config.json and falls back to the plain
     * essay_config.json; the encoded config file is never read here.
     */
    public static List<EssayConfig> loadPreviewConfigs(File pagePath) {
        if (!pagePath.exists()) {
            return Collections.emptyList();
        }

        File configFile = new File(pagePath, "preview_essay_config.json");
        if (configFile.exists()) {
            return parseEssayConfigs(configFile);
        }

        configFile = new File(pagePath, "essay_config.json");
        if (configFile.exists()) {
            return parseEssayConfigs(configFile);
        }

        return Collections.emptyList();
    }

    /**
     * Text counterpart of loadPreviewConfigs: it tries preview_essay_text.json, then
     * essay_text.json, and never consults the encoded text file.
     */
    public static List<EssayTextNode> loadPreviewTexts(File pagePath) {
        if (!pagePath.exists()) {
            return Collections.emptyList();
        }

        File configFile = new File(pagePath, "preview_essay_text.json");
        if (configFile.exists()) {
            return parseEssayTexts(configFile);
        }

        configFile = new File(pagePath, "essay_text.json");
        if (configFile.exists()) {
            return parseEssayTexts(configFile);
        }

        return Collections.emptyList();
    }

    public static class ExpressionDeserializer implements JsonDeserializer<TextConfig> {
        public final Gson mGson = new GsonBuilder().create();

        public ExpressionDeserializer() {}

        @Override
        public TextConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String deserializeMessage = "delegate deserialize = " + json.toString();
            String contextMessage = "delegate context = " + context.toString();

            // Parses with its own plain Gson instead of the context, because the context would
            // route TextConfig back to this deserializer and recurse without end.
            TextConfig textConfig = mGson.fromJson(json, typeOfT);
            // Covers a JSON null element and elements without render params or transforms, which
            // are returned untouched.
            if (textConfig != null
                    && textConfig.mRenderParams != null
                    && textConfig.mRenderParams.mTransforms != null) {

                // Turns the translations into expressions relative to the parent or in dp.
                for (TextConfig.TransformParams transforms : textConfig.mRenderParams.mTransforms) {
                    // The parent-relative value takes precedence, and the absolute value is used
                    // only when the relative one is zero. When both are zero, the expression keeps
                    // whatever was parsed. For example, relative 0 and absolute 4 give the number
                    // 4 followed by dp.
                    if (transforms.mTranslateXRelativeParent != 0) {
                        transforms.mTranslateXExpression = transforms.mTranslateXRelativeParent + "pw";
                    } else if (transforms.mTranslateX != 0) {
                        transforms.mTranslateXExpression = transforms.mTranslateX + "dp";
                    }

                    // Y is decided independently of X, with ph as its parent-relative suffix.
                    if (transforms.mTranslateYRelativeParent != 0) {
                        transforms.mTranslateYExpression = transforms.mTranslateYRelativeParent + "ph";
                    } else if (transforms.mTranslateY != 0) {
                        transforms.mTranslateYExpression = transforms.mTranslateY + "dp";
                    }
                }
            }
            return textConfig;
        }
    }
}
