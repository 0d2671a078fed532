/*
 * Receives navigation updates: the distance and the time as strings, and each updated instruction.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.instructions.UpdatedInstruction;

public interface NavigationInstructionsDelegate {

    void onDistAndEstReady(String dist, String time);

    void onInstructionUpdated(UpdatedInstruction updatedInstruction);
}
