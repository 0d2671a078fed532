/*
 * Four map view modes, 2D or 3D, each manual or automatic. The helpers give one set of camera
 * limits for the two 3D modes and another for the two 2D modes.
 */
package com.norveto.pennavmap.enums;

public enum MapDimension {
    DIMENSION_2D_Manual,
    DIMENSION_2D_Automatic,
    DIMENSION_3D_Manual,
    DIMENSION_3D_Automatic;

    public boolean is3d(){
        return this == DIMENSION_3D_Automatic || this == DIMENSION_3D_Manual;
    }


    /**
     * The static helpers compare by identity, so a null argument gets the 2D value of 0. The 3D
     * modes get a minimum pitch of 35, an ideal pitch of 45 and a minimum zoom of 15.
     */
    public static int getMinPitch(MapDimension mapDimension) {
        return (mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic) ? 35 : 0;
    }

    public static int getIdealPitch(MapDimension mapDimension) {
        return (mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic) ? 45 : 0;
    }

    public static int getMinZoomLevel(MapDimension mapDimension) {
        return (mapDimension == DIMENSION_3D_Manual || mapDimension == DIMENSION_3D_Automatic) ? 15 : 0;
    }

    public static int getDimensionTransitionDuration() {
        return 500;
    }
}
