/*
 * Serializes MoveEditStep values as a JSON string containing the step's own JSON, and reads them
 * back by parsing that inner string and choosing a concrete step class from its moveEditType
 * field. write and read are paired: write nests the object in a string value, and read expects
 * exactly that string token.
 */
package com.dalrario.kwik.moveeffect.utils.typeadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MoveEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep;
import app.net.retrofit.GsonProvider;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoveEditInfoTypeAdapterManager$MoveStepTypeAdapter extends TypeAdapter<Object> {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Gson.toJson on an Object uses the runtime class, so subclass fields are included in the
        // nested text.
        out.value(new Gson().toJson((MoveEditStep) value));
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        MoveEditStep step = null;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(reader.nextString());
            // The concrete step type is picked by its "moveEditType" value
            String string = jsonObject.getString("moveEditType");
            int index = -1;
            // The hash test only narrows the branch and equals confirms the text; an unknown type
            // leaves index at -1, so read returns null.
            int hashCode = string.hashCode();
            if (hashCode != -1068318794) {
                if (hashCode != 3344108) {
                    if (hashCode == 109641799 && string.equals("speed")) {
                        index = 2;
                    }
                } else if (string.equals("mask")) {
                    index = 1;
                }
            } else if (string.equals("motion")) {
                index = 0;
            }
            // Only speed steps are built from the parsed fields; motion and mask get new default
            // instances.
            if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        step = GsonProvider.GSON.fromJson(jsonObject.toString(), SpeedEditStep.class);
                    }
                } else {
                    step = new MaskEditStep();
                }
            } else {
                step = new MotionEditStep();
            }
            return step;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
