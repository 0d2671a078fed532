package com.norveto.pennavmap.geofences;

/**
 * What a host app gives before startGeofencing: the server (base URL and service name), the
 * campus whose regions are watched, and the credentials the token request sends.
 */
public class PIGeofenceConfiguration {
    private final String baseUrl;
    private final String serviceName;
    private final int campusId;
    private final String clientId;
    private final String clientSecret;

    public PIGeofenceConfiguration(String baseUrl, String serviceName, int campusId,
                                   String clientId, String clientSecret) {
        this.baseUrl = baseUrl;
        this.serviceName = serviceName;
        this.campusId = campusId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /**
     * @return "" when every setting is given, else the names of the missing ones
     */
    public String validateConfiguration() {
        StringBuilder missing = new StringBuilder();
        if (isEmpty(baseUrl)) missing.append("baseUrl ");
        if (isEmpty(serviceName)) missing.append("serviceName ");
        if (campusId <= 0) missing.append("campusId ");
        if (isEmpty(clientId)) missing.append("clientId ");
        if (isEmpty(clientSecret)) missing.append("clientSecret ");
        return missing.toString().trim();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getCampusId() {
        return campusId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
