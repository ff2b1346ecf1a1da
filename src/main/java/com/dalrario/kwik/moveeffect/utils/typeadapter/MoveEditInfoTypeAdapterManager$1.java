package com.dalrario.kwik.moveeffect.utils.typeadapter;

import b.k.e.p_2;
import b.k.e.q_2;
import b.k.e.t.a;

import com.google.gson.Gson;
import com.dalrario.kwik.moveeffect.presenter.model.step.MoveEditStep;

public final class MoveEditInfoTypeAdapterManager$1 implements q_2 {
    /**
     * The class check is exact, so subclasses of MoveEditStep never match and get null.
     */
    @Override
    public <T> p_2<T> a(Gson gson, a<T> typeToken) {
        // Only MoveEditStep is handled by this factory
        if (MoveEditStep.class != typeToken.a) {
            return null;
        }
        // A new adapter is made for each request; it holds no fields.
        return (p_2<T>) new MoveEditInfoTypeAdapterManager$MoveStepTypeAdapter();
    }
}
