package com.norveto.pennavmap.enums;

import static com.norveto.pennavmap.enums.InstructionIconTypes.*;
import static org.junit.Assert.*;

import com.norveto.pennavmap.utils.FloorLevelSorter;
import com.norveto.pennavmap.utils.Languages;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class EnumHelpersTest {

    @Test
    public void instructionPredicatesSplitTheTurnKinds() {
        assertTrue(isWithStraightOrBackInstruction("Back"));
        assertFalse(isWithStraightOrBackInstruction("Right"));
        assertTrue(isWithDistanceInstruction("VeerLeft"));
        assertFalse(isWithDistanceInstruction("SharpLeft"));
        assertTrue(isWithTurnsInstruction("SharpLeft"));
        assertFalse(isWithTurnsInstruction("RightLeft"));
        assertTrue(isWithTurnsOrSharpInstruction("RightVeerLeft"));
        assertFalse(isWithTurnsOrSharpInstruction("VeerRight"));
        assertTrue(isWithLastEdgeInstructions("VenueChangeRamp"));
        assertFalse(isWithLastEdgeInstructions("VenueChange"));
        assertTrue(isWithChangeInstructions("Reached"));
        assertFalse(isWithVenueChangeInstructions("Reached"));
        assertTrue(isWithVenueChangeInstructions("VenueChangeOUTIN"));
        assertThrows(IllegalArgumentException.class, () -> isWithTurnsInstruction("right"));
    }

    @Test
    public void dimensionTypeAndLanguageLookups() {
        assertTrue(MapDimension.DIMENSION_3D_Manual.is3d());
        assertFalse(MapDimension.DIMENSION_2D_Automatic.is3d());
        assertEquals(45, MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Automatic));
        assertEquals(0, MapDimension.getMinPitch(MapDimension.DIMENSION_2D_Manual));
        assertEquals(15, MapDimension.getMinZoomLevel(MapDimension.DIMENSION_3D_Manual));
        assertEquals(0, MapDimension.getMinZoomLevel(null));

        assertEquals(FavouriteType.SHARED_LOCATION, FavouriteType.getType("location"));
        assertEquals(FavouriteType.POI, FavouriteType.getType(FavouriteType.POI.getValue()));
        assertNull(FavouriteType.getType("POI"));
        assertNull(FavouriteType.getType(null));

        assertEquals(Languages.ar, Languages.getLanguageEnum("عربي"));
        assertEquals(Languages.en, Languages.getLanguageEnum("English"));
        assertNull(Languages.getLanguageEnum("en"));
    }

    @Test
    public void floorsSortByLevel() {
        List<Floor> floors = new ArrayList<>();
        for (int level : new int[]{2, -1, 0}) {
            Floor floor = new Floor();
            floor.Level = level;
            floors.add(floor);
        }
        floors.sort(new FloorLevelSorter());
        assertEquals(Arrays.asList(-1, 0, 2), Arrays.asList(floors.get(0).Level, floors.get(1).Level, floors.get(2).Level));
    }
}
