// Stand-in for the OPFIab billing library (not served): whether a purchase's signature checked out.
package org.onepf.opfiab.verification;

public enum VerificationResult {
    SUCCESS, FAILED, ERROR
}
