/*
 * Writes generated protobuf log messages to bytes and reads them back in two ways: with each
 * message's own parser, and with DynamicMessage, which uses only the message's descriptor. Looking
 * fields up by their schema names in the dynamic read shows that the descriptor's names and
 * numbers agree with what the generated builders write.
 */
package com.garrato.log;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.util.List;

import org.junit.Test;

public class PhotoMetaLogTest {

  @Test
  public void videoInfoRoundTripsAndItsSchemaReadsTheSameWire() throws Exception {
    // Sets scalar, nested and repeated fields, so each kind is on the wire.
    VideoInfo info = VideoInfo.newBuilder()
        .setCreateTime(1700000000000L)
        .addOrigin(VideoInfo.Origin.newBuilder()
            .setWidth(720).setHeight(1280).setDuration(15000L).setFileLength(2048L)
            .addFilePath("/sdcard/a.mp4").build())
        .addEncode(VideoInfo.Encode.newBuilder().setWidth(540).setHeight(960).setConfigId(7L).build())
        .build();
    byte[] bytes = info.toByteArray();

    // Generated messages compare by field values, so equality after parsing means no field was
    // lost.
    assertEquals(info, VideoInfo.parser().parseFrom(bytes));

    Descriptors.Descriptor schema = VideoInfo.getDescriptor();
    DynamicMessage read = DynamicMessage.parseFrom(schema, bytes);
    // create_time holds a 64-bit value, so the dynamic read gives a Long equal to the long
    // literal.
    assertEquals(1700000000000L, read.getField(schema.findFieldByName("create_time")));
    // Index 0 is the single Origin added above; read by descriptor alone, it comes back as a
    // DynamicMessage.
    DynamicMessage origin =
        (DynamicMessage) read.getRepeatedField(schema.findFieldByName("origin"), 0);
    Descriptors.Descriptor originSchema = VideoInfo.Origin.getDescriptor();
    assertEquals(720, origin.getField(originSchema.findFieldByName("width")));
    assertEquals(2048L, origin.getField(originSchema.findFieldByName("file_length")));
    // getField on a repeated string field returns a list, hence List.of.
    assertEquals(List.of("/sdcard/a.mp4"), origin.getField(originSchema.findFieldByName("file_path")));
    DynamicMessage encode =
        (DynamicMessage) read.getRepeatedField(schema.findFieldByName("encode"), 0);
    assertEquals(7L, encode.getField(VideoInfo.Encode.getDescriptor().findFieldByName("config_id")));
  }

  @Test
  public void anEditReportRoundTripsAndItsStickersReadBackThroughTheSchema() throws Exception {
    // Range and Position are passed as builders and are built together with common.
    Edit.StickerCommonInfo common = Edit.StickerCommonInfo.newBuilder()
        .setRange(Edit.StickerCommonInfo.Range.newBuilder().setStartTime(2000L).setDuration(3000L))
        .setPosition(Edit.StickerCommonInfo.Position.newBuilder().setCenterX(540L).setWidth(200L))
        .setAiSticker(true)
        .build();
    Edit edit = Edit.newBuilder()
        .addEditFilterConfig(Edit.EditFilterConfig.newBuilder().setId(3L).setName("warm").setValue(750L))
        .setSoundMusic(Edit.SoundMusic.newBuilder().setSections(3).setVolume(0.5))
        .addTextSticker(Edit.TextSticker.newBuilder().setText("hi").setStickerCommon(common).build())
        .setHasOriginalSound(true)
        .build();
    byte[] bytes = edit.toByteArray();

    Edit read = Edit.parser().parseFrom(bytes);
    assertEquals(edit, read);
    assertEquals(540L, read.getTextSticker(0).getStickerCommon().getPosition().getCenterX());

    Descriptors.Descriptor schema = Edit.getDescriptor();
    DynamicMessage dynamic = DynamicMessage.parseFrom(schema, bytes);
    // A bool field reads back as a Boolean, compared here with true.
    assertEquals(true, dynamic.getField(schema.findFieldByName("has_original_sound")));
    DynamicMessage text =
        (DynamicMessage) dynamic.getRepeatedField(schema.findFieldByName("text_sticker"), 0);
    // Goes from text_sticker[0] to sticker_common to range, looking each field up in the
    // descriptor of the message it is read from.
    DynamicMessage range = (DynamicMessage) ((DynamicMessage) text.getField(
        Edit.TextSticker.getDescriptor().findFieldByName("sticker_common")))
        .getField(Edit.StickerCommonInfo.getDescriptor().findFieldByName("range"));
    assertEquals(3000L, range.getField(Edit.StickerCommonInfo.Range.getDescriptor().findFieldByName("duration")));

    Activity activity = Activity.newBuilder().setActivityId(9L).setShareUserId("u1").build();
    assertEquals(activity, Activity.parser().parseFrom(activity.toByteArray()));

    PhotoMeta meta = PhotoMeta.newBuilder()
        .setEdit(edit.toBuilder())
        .setRecord(Record.newBuilder().setCamera("front").setLight(true))
        .setPublish(Publish.newBuilder().setFromPage("previewweb").build())
        .build();
    // The static parseFrom reads the same bytes as parser().parseFrom.
    PhotoMeta readMeta = PhotoMeta.parseFrom(meta.toByteArray());
    assertEquals(meta, readMeta);
    assertEquals("front", readMeta.getRecord().getCamera());
    assertEquals(750L, readMeta.getEdit().getEditFilterConfig(0).getValue());
  }
}
