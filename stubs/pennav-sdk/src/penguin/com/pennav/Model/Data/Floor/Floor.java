// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.Data.Floor;

/**
 * A floor of a venue; its map is the GeoJSON at GeoJsonUrl.
 */
public class Floor {
    public int id;
    public int Level;
    public String GeoJsonUrl;
}
