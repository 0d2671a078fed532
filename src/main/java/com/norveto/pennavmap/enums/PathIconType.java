/*
 * Marks a path icon as the route's source, its destination, or a point within the path.
 */
package com.norveto.pennavmap.enums;

public enum PathIconType {
    Source,
    Destination,
    WithinPath
}
