/*
 * Page of MV templates with a title, mapped by Gson. getItems gives the template list to the
 * cursor-response base, and clone returns a copy.
 */
package com.dalrario.kwik.module.impl.mv.model;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.ArrayList;
import java.util.List;

public final class MVTemplateResponse extends SimpleCursorResponse<MVTemplate> implements Cloneable {
    @SerializedName("templates")
    public List<MVTemplate> mTemplates;
    @SerializedName("title")
    public String mTitle;

    @Override
    public List<MVTemplate> getItems() {
        return this.mTemplates;
    }

    @Override
    public MVTemplateResponse clone() {
        try {
            MVTemplateResponse response = (MVTemplateResponse) super.clone();
            if (this.mTemplates != null) {
                // Copying the list means adding or removing templates on the clone leaves this
                // list alone. The MVTemplate objects are still shared between the two.
                response.mTemplates = new ArrayList(this.mTemplates);
            }
            return response;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
