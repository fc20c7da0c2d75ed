/*
 * Holds a list of Area entries for a screen; it loads nothing itself, so callers fill it through
 * setAreas and read it back through getAreas.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.cydalio.base.entity.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaModel2 extends BaseModel {
    private List<Area> areas = new ArrayList<Area>();

    public AreaModel2(Context context) {
        super(context);
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }
}
