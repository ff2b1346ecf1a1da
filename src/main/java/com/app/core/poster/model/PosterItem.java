package com.app.core.poster.model;

/**
 * One poster of the poster gallery, as the server lists it; isNew marks one the user has not seen,
 * which the entry to the gallery badges.
 */
public class PosterItem {
    public boolean isNew;
}
