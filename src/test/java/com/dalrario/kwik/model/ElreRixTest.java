/*
 * Checks that two ElreRix objects parsed from JSON with the same id and type land in one HashSet
 * slot, even when their view counts and favorite flags differ.
 */
package com.dalrario.kwik.model;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import app.net.retrofit.GsonProvider;

public class ElreRixTest {
    @Test
    public void equalMagicsAreFoundInAHashSetWhateverTheirCounts() {
        ElreRix held = GsonProvider.GSON.fromJson("{\"id\":\"7\",\"type\":1,\"view_count\":3}", ElreRix.class);
        // Only view_count (3 versus 9) and the added has_favorite differ from the held object, so
        // equality and hashing must ignore both.
        ElreRix fresh = GsonProvider.GSON.fromJson("{\"id\":\"7\",\"type\":1,\"view_count\":9,\"has_favorite\":true}", ElreRix.class);
        Set<ElreRix> set = new HashSet<>();
        set.add(held);
        assertTrue(set.contains(fresh));
    }
}
