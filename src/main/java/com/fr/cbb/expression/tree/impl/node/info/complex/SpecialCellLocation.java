/*
 * Holds the locations a cell is expanded from, or the shared All marker.
 */
package com.fr.cbb.expression.tree.impl.node.info.complex;

import com.fr.stable.CommonUtils;

import java.util.List;

/**
 * The locations a cell is expanded from, or All (written !0).
 */
public class SpecialCellLocation {

    public static final SpecialCellLocation All = new SpecialCellLocation(null);

    private final List<SimpleCellLocation> locations;

    public SpecialCellLocation(List<SimpleCellLocation> locations) {
        this.locations = locations;
    }

    @Override
    public String toString() {
        // All is recognised by identity, not by its null list; any other instance is printed
        // through CommonUtils.join with ", ".
        return this == All ? "!0" : CommonUtils.join(locations, ", ");
    }
}
