// Stand-in for the ironSource SDK: a rewarded video placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String _placementName;

    public Placement(String placementName) {
        _placementName = placementName;
    }

    public String getPlacementName() {
        return _placementName;
    }
}
