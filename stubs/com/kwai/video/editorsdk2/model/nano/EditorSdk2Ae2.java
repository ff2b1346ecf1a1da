/*
 * Stand-in for the native video editor SDK's model (a renderer, served by no registry): the
 * animated effect (AE2) layer and text update messages that a partial project update carries.
 * They are saved and read as protobuf messages (see ReflectedMessageNano); nothing is rendered
 * from them here.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * No public fields are declared, so in this stub each of these messages is empty: clear() resets
 * nothing, writing gives zero bytes and parseFrom skips every field of its input as unknown, where
 * the SDK's messages carry their fields.
 */
public interface EditorSdk2Ae2 {

    final class AE2LayerEffectUpdateDesc extends ReflectedMessageNano {

        public AE2LayerEffectUpdateDesc clear() {
            clearFields();
            return this;
        }

        public static AE2LayerEffectUpdateDesc[] emptyArray() {
            return new AE2LayerEffectUpdateDesc[0];
        }

        public static AE2LayerEffectUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2LayerEffectUpdateDesc(), data);
        }
    }

    final class AE2LayerMaskGroupUpdateDesc extends ReflectedMessageNano {

        public AE2LayerMaskGroupUpdateDesc clear() {
            clearFields();
            return this;
        }

        public static AE2LayerMaskGroupUpdateDesc[] emptyArray() {
            return new AE2LayerMaskGroupUpdateDesc[0];
        }

        public static AE2LayerMaskGroupUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2LayerMaskGroupUpdateDesc(), data);
        }
    }

    final class AE2LayerTransformAnimationUpdateDesc extends ReflectedMessageNano {

        public AE2LayerTransformAnimationUpdateDesc clear() {
            clearFields();
            return this;
        }

        public static AE2LayerTransformAnimationUpdateDesc[] emptyArray() {
            return new AE2LayerTransformAnimationUpdateDesc[0];
        }

        public static AE2LayerTransformAnimationUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2LayerTransformAnimationUpdateDesc(), data);
        }
    }

    final class AE2TextDocumentUpdateDesc extends ReflectedMessageNano {

        public AE2TextDocumentUpdateDesc clear() {
            clearFields();
            return this;
        }

        public static AE2TextDocumentUpdateDesc[] emptyArray() {
            return new AE2TextDocumentUpdateDesc[0];
        }

        public static AE2TextDocumentUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2TextDocumentUpdateDesc(), data);
        }
    }

    final class AE2TextProjectUpdateDesc extends ReflectedMessageNano {

        public AE2TextProjectUpdateDesc clear() {
            clearFields();
            return this;
        }

        public static AE2TextProjectUpdateDesc[] emptyArray() {
            return new AE2TextProjectUpdateDesc[0];
        }

        public static AE2TextProjectUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2TextProjectUpdateDesc(), data);
        }
    }
}
