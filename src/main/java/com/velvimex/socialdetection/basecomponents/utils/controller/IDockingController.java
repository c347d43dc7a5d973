package com.velvimex.socialdetection.basecomponents.utils.controller;

/**
 * Tells a docking list how its pinned group header should look at a position.
 */
public interface IDockingController {
    int DOCKING_HEADER_HIDDEN = 1;
    int DOCKING_HEADER_DOCKING = 2;
    int DOCKING_HEADER_DOCKED = 3;

    int getDockingState(int groupPosition, int childPosition);
}
