/*
 * Venue sheet actions: directions together with a gate distance, closing the sheet, the slide
 * state, and floor button taps that carry venue cards.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;

public interface VenueSheetClickListener {
    void onDirectionSelected(VenueInfoModel venueInfo, VenueGateDistance venueGateDistance);
    void onCloseSelected();
    void onBottomSheetSlide(int state);
    void onFloorBtnSelected(VenueCards venueCards);
}
