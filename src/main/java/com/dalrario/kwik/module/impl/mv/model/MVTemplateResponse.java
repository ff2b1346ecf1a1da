package com.dalrario.kwik.module.impl.mv.model;

import b.k.e.r.b_2;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.ArrayList;
import java.util.List;

public final class MVTemplateResponse extends SimpleCursorResponse<MVTemplate> implements Cloneable {
    @b_2("templates")
    public List<MVTemplate> mTemplates;
    @b_2("title")
    public String mTitle;

    /**
     * The cursor page's items are the templates list, which may be null.
     */
    @Override
    public List<MVTemplate> getItems() {
        return this.mTemplates;
    }

    @Override
    public MVTemplateResponse clone() {
        try {
            MVTemplateResponse response = (MVTemplateResponse) super.clone();
            // Copies the list so that adding or removing templates on the clone leaves this
            // response alone. The MVTemplate objects themselves stay shared.
            if (this.mTemplates != null) {
                response.mTemplates = new ArrayList(this.mTemplates);
            }
            return response;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
