// Stand-in for the OPFIab billing library (not served): setup has begun.
package org.onepf.opfiab.model.event;

public class SetupStartedEvent {
    @Override
    public String toString() {
        return "SetupStartedEvent";
    }
}
