// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer;

/**
 * The map view that floors, venues and markers are drawn on. The project only hands it on (to
 * the parking, floor-drawing and shared-location code) and calls none of its members yet.
 */
public class PIRenderMap {
}
