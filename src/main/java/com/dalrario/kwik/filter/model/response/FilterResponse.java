/*
 * Holds the filter list that Gson reads from the JSON key "filters" and exposes it as a single
 * page, since hasMore always returns false. It can be parcelled as a typed list of Filter, and
 * clone copies the list and clones each Filter in it.
 */
package com.dalrario.kwik.filter.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.filter.model.Filter;

import app.log.StackTraceLogger;

import com.google.gson.annotations.SerializedName;

import app.model.response.page.Pageable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FilterResponse
        implements Pageable<Filter>, Parcelable, Cloneable
{
    @SerializedName("filters")
    public List<Filter> mFilters;

    public FilterResponse()
    {
        // Starts as an immutable empty list, so adding through getItems on a fresh instance, or on
        // one whose JSON had no "filters" key, throws; a list read from a Parcel is a mutable
        // ArrayList.
        this.mFilters = Collections.emptyList();
    }

    public FilterResponse(Parcel parcel)
    {
        this.mFilters = parcel.createTypedArrayList(Filter.CREATOR);
    }

    @Override
    public FilterResponse clone()
    {
        try
        {
            FilterResponse response = (FilterResponse)super.clone();
            // A null list stays null in the copy, because super.clone copies the reference as it
            // is.
            if (this.mFilters != null)
            {
                response.mFilters = new ArrayList<>(this.mFilters.size());
                Iterator<Filter> iterator = this.mFilters.iterator();
                while (iterator.hasNext()) {
                    response.mFilters.add(iterator.next().clone());
                }
            }
            return response;
        }
        catch (CloneNotSupportedException e)
        {
            StackTraceLogger.logStackTrace(e);
        }
        // Reached only if super.clone throws, after the exception is logged, so callers must allow
        // for a null result.
        return null;
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean hasMore() {
        return false;
    }

    public List<Filter> getItems()
    {
        return this.mFilters;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeTypedList(this.mFilters);
    }

    public static final Creator<FilterResponse> CREATOR = new Creator<FilterResponse>()
    {
        @Override
        public FilterResponse createFromParcel(Parcel parcel)
        {
            return new FilterResponse(parcel);
        }

        @Override
        public FilterResponse[] newArray(int size)
        {
            return new FilterResponse[size];
        }
    };
}
