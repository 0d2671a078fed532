package com.norveto.pennavmap.models;

/**
 * The category whose POIs are drawn; named by IndoorDrawingOperation.
 */
public class CategoryDetails {
}
