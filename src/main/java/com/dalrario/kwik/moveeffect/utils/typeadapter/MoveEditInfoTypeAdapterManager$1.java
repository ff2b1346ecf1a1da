/*
 * Gson TypeAdapterFactory that supplies the step adapter only when the requested raw type is
 * exactly MoveEditStep; any other type, MoveEditStep subclasses included, gets null, so Gson moves
 * on to its other factories.
 */
package com.dalrario.kwik.moveeffect.utils.typeadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.dalrario.kwik.moveeffect.presenter.model.step.MoveEditStep;

public final class MoveEditInfoTypeAdapterManager$1 implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only MoveEditStep is handled by this factory
        if (MoveEditStep.class != typeToken.getRawType()) {
            return null;
        }
        return (TypeAdapter<T>) new MoveEditInfoTypeAdapterManager$MoveStepTypeAdapter();
    }
}
