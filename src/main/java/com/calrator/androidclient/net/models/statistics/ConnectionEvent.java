package com.calrator.androidclient.net.models.statistics;

/** One connection event of SendConnectEventsRequest's "events" set. */
public class ConnectionEvent {
}
