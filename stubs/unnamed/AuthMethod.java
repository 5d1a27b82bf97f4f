// Stand-in for the strongSwan VPN engine (not served): its VPN types, of which the app uses IKEv2 with EAP.
package unnamed;

public enum AuthMethod {
    IKEV2_CERT, IKEV2_EAP, IKEV2_CERT_EAP
}
