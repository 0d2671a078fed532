package com.norveto.pennavmap.interfaces;

import android.content.Context;

import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.station.StationModel;

import java.util.ArrayList;

import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Draws and removes campus, venue and floor layers on the map. drawFloor and drawVenue return true
 * when nothing was drawn because the data must be fetched first. The remove and clear methods
 * instead return true on success.
 */
public interface IndoorDrawingOperation {
    /**
     * This is used to draw a floor
     * of venue on the map.
     *
     * @param floorId     :  Floor Id, -1 means get floor information from floor list arguments
     * @param floorListId : Id of the floor list of which this floor is included as -1 can also be used
     * @param clearMap    : Remove any drawn floor from the map.
     * @param animate     : Animate Camera while loading the venue.
     * @return boolean : true: Not Drawn as floor list doen't exist go fetch first, false: Drawn or already exsit.
     */

    boolean drawFloor(int floorId, int floorListId, boolean  clearMap, boolean animate);


    /**
     *
     * This is used to draw a venue (Group of floor/floordetails) on the map.
     *
     * @param venueId  :  id of the venue.
     * @param clearMap: Remove any drawn floor from the map.
     * @param animate: Animate Camera while loading the venue.
     * @return boolean : true: Not Drawn as venue doesn't exist go fetch first, false: Drawn or already exsit.
     */
    boolean drawVenue(int venueId, boolean clearMap, boolean animate);

    /**
     * This is used to remove the pois of a drawn floor
     * @param floorId floor id used to draw that floor.
     */
    boolean removeFloorPois(int floorId);

    /**
     * This is used to remove a drawn floor
     * @param floorId floor id used to draw that floor.
     * @return true if floor exist of be removed
     */
    boolean removeFloor(int floorId, boolean isClosestFloor);

    /**
     * This is used to remove a drawn venue.
     * @param venueId : id of venue send in drawVenue().
     * @return if venue is drawn it will be removed else it will return false
     */
    boolean removeVenue(int venueId);

    /**
     *
     * This is used draw all the venues on the map,
     *  @param defaultIconType       Type of icon which will show when venue drawn
     * @param showVenueInfoLabel : flag to show/hide label of venue
     */
    boolean drawAllVenues(GroundLayerType defaultIconType, boolean showVenueInfoLabel);


    /**
     * Same as drawAllVenues, but skips every venue whose id is in venueIdList. These are the same
     * venue ids used by drawVenue and removeVenue.
     */
    boolean drawAllVenuesExcept(GroundLayerType defaultIconType, final ArrayList<Integer> venueIdList, boolean showVenueInfoLabel);

    /**
     * This is used to remove all floors from map.
     * @return true if removed else false.
     */
    boolean clearAllVenues();

    /**
     * This is used for Replacing a closest floor from current
     * @param fromFloorId int
     * @param toFloorId int
     * @param clearMap boolean
     * @param animate boolean
     * @return true if removed else false.
     */
    boolean replaceFloorsInSameVenue(int fromFloorId, int toFloorId, boolean clearMap, boolean animate, DrawingFloorManager.OnDrawingFloorListener onDrawingFloorListener);

    /**
     * This is used for clearing all  map.
     * @return true if removed else false.
     */
    boolean clearMap();

    /**
     * This is used fit current campus on the screen
     * @param clearMap :to clear map or not.
     * @return true if able to fit else false.
     */
    boolean drawFitOnCampus(boolean clearMap, boolean animate);

    /**
     * This is used to remove fit of current campus
     * @return  true if able to remove else false.
     */
    boolean removeFitOnCampus();

    /**
     * This is used to show off campus of current campus.
     * @param clearMap  :to clear map or not.
     * @param animate  :to animate off campus or not.
     * @return  true if able to show else false.
     */
    boolean drawOffCampus(boolean clearMap, boolean animate);

    /**
     * This is used to remove off campus drawn by drawOffCampus().
     * @return  true if able to remove else false.
     */
    boolean removeCampus();

    /**
     * This is used enable draw category count icons
     * @param enable: true or false
     */
    void enableDrawCategoryCountIcons(boolean enable);

    /**
     * This is for setting category and sub Category details.
     * @param categoryDetails : Model class of Category details
     */
    void setCategoryDetails(CategoryDetails categoryDetails);

    /**
     * Releases the managers held by the implementation.
     */
    void releaseManagers();
    /**
     * The caller supplies the render map and context here, rather than the implementation using
     * its own.
     */
    void drawSharedLocation(StationModel station, PIRenderMap renderMap, Context context, boolean isMoveToStation);
}
