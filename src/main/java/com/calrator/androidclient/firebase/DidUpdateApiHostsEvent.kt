package com.calrator.androidclient.firebase

/**
 * Posted when new API host addresses have arrived, so the API clients are rebuilt for them.
 */
class DidUpdateApiHostsEvent
