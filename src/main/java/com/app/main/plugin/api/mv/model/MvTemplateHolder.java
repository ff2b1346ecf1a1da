/*
 * Gson binding that maps the JSON field "template" onto an MVTemplate.
 */
package com.app.main.plugin.api.mv.model;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import com.google.gson.annotations.SerializedName;

public final class MvTemplateHolder {
    @SerializedName("template")
    public MVTemplate mvTemplate;
}
