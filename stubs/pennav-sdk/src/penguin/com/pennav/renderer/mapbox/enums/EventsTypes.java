// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.renderer.mapbox.enums;

/**
 * The kind of click event a drawn feature reports.
 */
public enum EventsTypes {
    CAMPUS, None
}
