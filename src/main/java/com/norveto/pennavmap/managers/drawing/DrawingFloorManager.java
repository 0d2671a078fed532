package com.norveto.pennavmap.managers.drawing;

/**
 * Draws floors on the map; named by IndoorDrawingOperation.
 */
public class DrawingFloorManager {

    public interface OnDrawingFloorListener {
    }
}
