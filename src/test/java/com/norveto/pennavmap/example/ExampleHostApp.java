/*
 * Acts as a minimal host. One object serves as both the UI delegate and the events delegate, and
 * each callback prints what it received to standard output. start launches a StubServer on
 * stubs/server/data.json and starts PlugAndPlaySDK for campus 7 at that server's address. It
 * returns the server so that the caller can stop it.
 */
package com.norveto.pennavmap.example;

import android.content.Context;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.geofences.PIGeofenceConfiguration;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.stubserver.StubServer;

import java.io.IOException;

/**
 * An example host app: it starts the server stand-in, starts the module against its local address
 * and prints what the module tells it. Run it with ExampleHostAppTest (see the README).
 */
public class ExampleHostApp implements PenNavUIDelegate, PIEventsDelegate {

    /**
     * Returns once the start has been requested; success or failure comes later through the
     * callbacks below, and the caller stops the returned server.
     */
    public static StubServer start(Context context) throws IOException {
        StubServer server = StubServer.start(0, "stubs/server/data.json");
        ExampleHostApp host = new ExampleHostApp();
        // The same host instance is passed as both the UI delegate and the events delegate.
        PlugAndPlaySDK.start(context,
                new PIGeofenceConfiguration(server.url(), "api", 7, "demo-client", "demo-secret"),
                "en", "https://share.example/open", host, host);
        return server;
    }

    @Override
    public void onPenNavSuccess(String msg) {
        System.out.println("host: onPenNavSuccess " + msg);
    }

    @Override
    public void onPenNavInitializationError(String msg, InitializationErrorType type) {
        System.out.println("host: onPenNavInitializationError " + type + " " + msg);
    }

    @Override
    public void onPenNavUIDismiss() {
        System.out.println("host: onPenNavUIDismiss");
    }

    @Override
    public void onReportIssue(PIReportIssue piReportIssue) {
        System.out.println("host: onReportIssue " + piReportIssue.getReportType());
    }

    @Override
    public void onSharedLocation(String location) {
        System.out.println("host: onSharedLocation " + location);
    }
}
