/*
 * Edit step whose type string is fixed to "mask" at construction.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

public class MaskEditStep extends MoveEditStep {

    public MaskEditStep() {
        super("mask");
    }
}
