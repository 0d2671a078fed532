package com.norveto.pennavmap.models;

/**
 * A point of interest as the category lists show it. Names are plain or per-language JSON text
 * (see UtilsLanguage.getNameAsLanguageSelected); the distance, in metres, comes as text.
 */
public class PoiData {
    private int id;
    private String name;
    private String coverImage;
    private String distance;
    private PoiFloor floor;
    private PoiVenue venue;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDistance() {
        return distance;
    }

    public PoiFloor getFloor() {
        return floor;
    }

    public PoiVenue getVenue() {
        return venue;
    }

    /** The floor of the POI; the default floor of its venue is not named in the lists. */
    public static class PoiFloor {
        private String name;
        private boolean isDefault;

        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }

    public static class PoiVenue {
        private String name;

        public String getName() {
            return name;
        }
    }
}
