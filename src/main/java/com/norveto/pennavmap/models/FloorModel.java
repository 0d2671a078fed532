package com.norveto.pennavmap.models;

/**
 * A drawn floor; named by FloorCallBack and FloorModelDelegate.
 */
public class FloorModel {
}
