/*
 * Edit step whose type string is fixed to "motion" at construction.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

public class MotionEditStep extends MoveEditStep {

    public MotionEditStep() {
        super("motion");
    }
}
