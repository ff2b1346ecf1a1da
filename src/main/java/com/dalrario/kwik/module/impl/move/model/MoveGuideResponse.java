/*
 * A Gson-mapped cursor response whose items are the "guide" list. Its clone copies that list, so
 * the copy's list can change without touching the original.
 */
package com.dalrario.kwik.module.impl.move.model;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.ArrayList;
import java.util.List;

public class MoveGuideResponse extends SimpleCursorResponse<MoveGuide> implements
    Cloneable {

    @SerializedName("result")
    public int mResult;

    @SerializedName("guide")
    public List<MoveGuide> mMoveGuide;

    /**
     * Returns the field itself rather than a copy; it is null when the JSON had no "guide" field.
     */
    @Override
    public List<MoveGuide> getItems() {
        return mMoveGuide;
    }

    /**
     * Makes a shallow clone, then gives it a new ArrayList holding the same MoveGuide objects.
     * Adding or removing items on the copy leaves the original's list intact, but the elements are
     * shared, and a null list stays null.
     */
    @Override
    public Object clone() {
        try {
            MoveGuideResponse copy = (MoveGuideResponse) super.clone();
            if (mMoveGuide != null) {
                copy.mMoveGuide = new ArrayList<>(mMoveGuide);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
