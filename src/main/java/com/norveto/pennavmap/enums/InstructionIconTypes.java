/*
 * Names the icon kinds for route instructions and groups them through static predicates that each
 * take a constant's name as a string. Every predicate resolves that string with valueOf, so it
 * needs an exact, case-sensitive constant name. An unknown name throws IllegalArgumentException
 * and null throws NullPointerException instead of returning false.
 */
package com.norveto.pennavmap.enums;

public enum InstructionIconTypes {
    Straight, Back,
    Right, VeerRight, SharpRight,
    Left, VeerLeft, SharpLeft,
    Escalator, Stairs, Ramp, Elevator,
    VenueChange,
    VenueChangeElevator, VenueChangeEscalator, VenueChangeStairs, VenueChangeRamp,
    VenueChangeINOUT, VenueChangeININ, VenueChangeOUTIN, Reached,
    /**
     * Compound turns combine two manoeuvres. Those that start with a plain Right or Left belong to
     * isWithTurnsOrSharpInstruction, while the ones starting with a veer match no predicate here.
     */
    RightLeft, RightRight, LeftRight, LeftLeft, RightVeerRight, RightVeerLeft, LeftVeerRight, LeftVeerLeft, VeerRightRight, VeerRightLeft, VeerLeftRight, VeerLeftLeft, VeerRightVeerRight, VeerRightVeerLeft, VeerLeftVeerRight, VeerLeftVeerLeft,
    DrivingType;

    /**
     * True only for Straight and Back.
     */
    public static boolean isWithStraightOrBackInstruction(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Straight, Back -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }


    /**
     * Plain and veer turns in either direction count. Sharp turns are left out, and that is the
     * only difference from isWithTurnsInstruction.
     */
    public static boolean isWithDistanceInstruction(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Right, VeerRight, Left, VeerLeft -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }

    public static boolean isWithTurnsInstruction(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Right, VeerRight, Left, VeerLeft, SharpRight, SharpLeft -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }

    /**
     * Unlike isWithTurnsInstruction, a veer on its own does not count here. Sharp turns and the
     * compound turns that start with Right or Left do count, so VeerRight gives false but
     * RightVeerRight gives true.
     */
    public static boolean isWithTurnsOrSharpInstruction(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Right, Left, SharpRight, SharpLeft, RightLeft, RightRight, LeftRight, LeftLeft, RightVeerRight, RightVeerLeft, LeftVeerRight, LeftVeerLeft -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }

    /**
     * Matches the four level connectors and their venue-change variants. Plain VenueChange and the
     * IN/OUT transitions are not included.
     */
    public static boolean isWithLastEdgeInstructions(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Escalator, Elevator, Stairs, Ramp, VenueChangeElevator, VenueChangeEscalator, VenueChangeStairs, VenueChangeRamp -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }


    /**
     * Covers everything isWithLastEdgeInstructions matches, plus VenueChange, the three IN/OUT
     * variants and Reached.
     */
    public static boolean isWithChangeInstructions(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Escalator, Elevator, Stairs, Ramp, VenueChangeElevator, VenueChangeEscalator, VenueChangeStairs, VenueChangeRamp, VenueChange,
                 VenueChangeINOUT, VenueChangeININ, VenueChangeOUTIN, Reached -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }


    /**
     * Same set as isWithChangeInstructions without Reached, so the two differ only for the arrival
     * instruction.
     */
    public static boolean isWithVenueChangeInstructions(String type) {
        InstructionIconTypes instructionIconTypes = InstructionIconTypes.valueOf(type);
        switch (instructionIconTypes) {
            case Escalator, Elevator, Stairs, Ramp, VenueChangeElevator, VenueChangeEscalator, VenueChangeStairs, VenueChangeRamp, VenueChange,
                 VenueChangeINOUT, VenueChangeININ, VenueChangeOUTIN -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }

}
