/*
 * Enumerates the reasons initialization can fail. Each constant carries the user-facing message
 * text that getTypeKey returns.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum InitializationErrorType implements Serializable {
    configurationError("Error: Invalid Required Configurations Detected. Please Provide Complete Configuration Set."),
    permissions("Error: Required permissions not granted. Please grant all necessary permissions to continue."),
    locationPermission("Error: Location permission not granted. Please grant location permission to continue."),
    gpsOff("Error: GPS is turned off. Please ensure that GPS is turned on to continue."),
    bluetoothNotExist("Error: Bluetooth not exist."),
    bluetoothPermission("Error: Bluetooth permission not granted. Please grant Bluetooth permission to continue."),
    bluetoothOff("Error: Bluetooth is turned off. Please ensure that Bluetooth is turned on to continue."),
    unauthorized("Error: Unauthorized access. You are not authorized to perform the requested action."),
    penNavLoadingData("Error: An error occurred while loading the data. Please try again later."),
    osNotSupported("Error: Operating system not supported. The current operating system is not supported by this application."),
    /**
     * genericError is the only constant whose message is empty, so getTypeKey returns "" for it.
     */
    genericError(""),
    unknown("Error: An unknown error occurred. Please contact support for further assistance");

    /**
     * Despite the name, typeKey holds the full message sentence, not a short key.
     */
    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    InitializationErrorType(String value) {
        this.typeKey = value;
    }
}
