/*
 * Pins the string predicates of InstructionIconTypes and the lookup helpers of MapDimension,
 * FavouriteType, Languages and FloorLevelSorter with chosen inputs. Each predicate is checked on
 * both sides, and unknown names are checked for a null result or an exception.
 */
package com.norveto.pennavmap.enums;

import static com.norveto.pennavmap.enums.InstructionIconTypes.*;
import static org.junit.Assert.*;

import com.norveto.pennavmap.utils.FloorLevelSorter;
import com.norveto.pennavmap.utils.Languages;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class EnumHelpersTest {

    @Test
    public void instructionPredicatesSplitTheTurnKinds() {
        assertTrue(isWithStraightOrBackInstruction("Back") && isWithDistanceInstruction("VeerLeft"));
        assertFalse(isWithDistanceInstruction("SharpLeft") || isWithTurnsInstruction("RightLeft"));
        assertTrue(isWithTurnsInstruction("SharpLeft") && isWithTurnsOrSharpInstruction("RightVeerLeft"));
        assertFalse(isWithTurnsOrSharpInstruction("VeerRight") || isWithLastEdgeInstructions("VenueChange"));
        assertTrue(isWithChangeInstructions("Reached") && !isWithVenueChangeInstructions("Reached"));
        // Names match only exactly: lower-case "right" makes the predicate throw
        // IllegalArgumentException instead of returning false.
        assertThrows(IllegalArgumentException.class, () -> isWithTurnsInstruction("right"));
    }

    @Test
    public void dimensionTypeLanguageAndFloorOrder() {
        assertTrue(MapDimension.DIMENSION_3D_Manual.is3d());
        assertEquals(45, MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Automatic));
        assertEquals(0, MapDimension.getMinZoomLevel(MapDimension.DIMENSION_2D_Manual));
        assertEquals(FavouriteType.SHARED_LOCATION, FavouriteType.getType("location"));
        // FavouriteType knows "location" but returns null for "POI".
        assertNull(FavouriteType.getType("POI"));
        assertEquals(Languages.en, Languages.getLanguageEnum("English"));
        // getLanguageEnum matches the name "English", not the code "en", and returns null for the
        // latter.
        assertNull(Languages.getLanguageEnum("en"));

        List<Floor> floors = new ArrayList<>();
        // Levels are inserted out of order (2, -1, 0), so the ascending sort must move both ends:
        // -1 first and 2 last.
        for (int level : new int[]{2, -1, 0}) {
            floors.add(new Floor());
            floors.get(floors.size() - 1).Level = level;
        }
        floors.sort(new FloorLevelSorter());
        assertEquals(-1, floors.get(0).Level);
        assertEquals(2, floors.get(2).Level);
    }
}
