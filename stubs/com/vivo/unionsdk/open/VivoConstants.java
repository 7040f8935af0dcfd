/*
 * Stand-in for vivo's union SDK, a sign-in and billing service that no registry serves; it is not
 * rebuilt. Only the members that CISVivoOL calls; see VivoUnionSDK for what it answers.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM
    }
}
