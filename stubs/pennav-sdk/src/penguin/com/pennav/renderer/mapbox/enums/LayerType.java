// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer.mapbox.enums;

/**
 * The map layers that drawn features are placed among; the key names the layer.
 */
public enum LayerType {
    CampusPolygon("campus_polygon"),
    HigherPriorityPlace("higher_priority_place"),
    Campus("campus"),
    Node("node");

    private final String typeKey;

    LayerType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
