/*
 * Stand-in for vivo's union SDK, a sign-in and billing service that no registry serves; it is not
 * rebuilt. Only the members that CISVivoOL calls; see VivoUnionSDK for what it answers.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    public final String cpOrderNumber;
    public final String productPrice;

    public OrderResultInfo(String cpOrderNumber, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.productPrice = productPrice;
    }

    @Override
    public String toString() {
        return "{cpOrderNumber: " + cpOrderNumber + ", productPrice: " + productPrice + "}";
    }
}
