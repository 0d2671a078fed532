package com.norveto.pennavmap.models.instructions;

/**
 * A navigation instruction update; named by NavigationInstructionsDelegate.
 */
public class UpdatedInstruction {
}
