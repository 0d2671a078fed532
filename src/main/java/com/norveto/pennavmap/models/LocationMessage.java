package com.norveto.pennavmap.models;

/**
 * A message about the location; named by PILocationDelegate.
 */
public class LocationMessage {
}
