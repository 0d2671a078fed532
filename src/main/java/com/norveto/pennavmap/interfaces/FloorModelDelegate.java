/*
 * Callback that is handed a floor model once the model is ready.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.FloorModel;

public interface FloorModelDelegate {
    void isFloorModelReady(FloorModel floorModel);
}
