/*
 * Each enum stores its number in a final field and returns it from getValue. That number is what
 * the enum adapter writes, and what it matches on when reading messages back. Only
 * ProtocolCategory, AnalyticsSpecialEvent and ProtoVerifyEnum have fromInteger; the other enums
 * are mapped back only through the adapter. The nested classes are plain field holders that the
 * JSON layer reads and writes by field name, so renaming a field changes the message format.
 */
package com.gallaria.cisframework;

/**
 * Types shared by the framework and its modules. Enum numbers are the values carried in messages
 * to and from C#; fromInteger maps them back and returns null for an unknown number.
 */
public class Defines {

    /**
     * toString() gives the category key under which CISApiDispatcher lists protocols.
     */
    public enum ProtocolCategory {
        /**
         * These numbers must stay aligned with C#. fromInteger lists them again by hand, so a new
         * constant also needs a case there.
         */
        AD(0),
        Analytics(1),
        IAP(2),
        Login(3),
        Notify(4),
        SMS(5),
        Supply(6);

        private final int value;
        public int getValue() {
            return value;
        }
        ProtocolCategory(int value) {
            this.value = value;
        }

        /**
         * For example, fromInteger(3) gives Login and fromInteger(7) gives null. LoginProtocol
         * passes that null on to the handler unchanged.
         */
        public static ProtocolCategory fromInteger(int x) {
            switch (x) {
                case 0:
                    return AD;
                case 1:
                    return Analytics;
                case 2:
                    return IAP;
                case 3:
                    return Login;
                case 4:
                    return Notify;
                case 5:
                    return SMS;
                case 6:
                    return Supply;
            }
            return null;
        }
    }

    /**
     * Numbering starts at 1, and there is no fromInteger here.
     */
    public enum APICommonError {
        OperationFailed(1),
        NotFound(2);

        private final int value;
        public int getValue() {
            return value;
        }
        APICommonError(int value) {
            this.value = value;
        }
    }

    public enum AnalyticsSpecialEvent {
        None(0);

        private final int value;
        public int getValue() {
            return value;
        }
        AnalyticsSpecialEvent(int value) {
            this.value = value;
        }

        public static AnalyticsSpecialEvent fromInteger(int x) {
            switch (x) {
                case 0:
                    return None;
            }
            return null;
        }
    }

    public enum GASDKEnum {
        BuglyGASDKInfo(0),
        ThinkingDataGASDKInfo(1);

        private final int value;
        public int getValue() {
            return value;
        }
        GASDKEnum(int value) {
            this.value = value;
        }
    }

    public enum LoginSDKEnum {
        VivoOLLoginSDKInfo(0);

        private final int value;
        public int getValue() {
            return value;
        }
        LoginSDKEnum(int value) {
            this.value = value;
        }
    }

    /**
     * NotReachable, CarrierNetwork and LocalAreaNetwork carry the numbers of the engine's own
     * reachability; Unknown is never reported.
     */
    public enum CISNetworkStatus {
        /**
         * Unknown is -1, so it cannot collide with any of the three reported states.
         */
        Unknown(-1),
        NotReachable(0),
        CarrierNetwork(1),
        LocalAreaNetwork(2);

        private final int value;
        public int getValue() {
            return value;
        }
        CISNetworkStatus(int value) {
            this.value = value;
        }
    }

    public enum CISNativeUnitTestStatus {
        Inited(0),
        Pending(1),
        Touched(2);

        private final int value;
        public int getValue() {
            return value;
        }
        CISNativeUnitTestStatus(int value) {
            this.value = value;
        }
    }

    public static class BatteryInfoOnBatteryChange {
        /**
         * The message key is the field name exactly as spelled; BatteryInfoReceiverTest reads
         * "votage" from the info object.
         */
        public int votage;
        public int temperature;
    }

    public enum ProtoVerifyEnum {
        Zero(0),
        One(1),
        Two(2);

        private final int value;
        public int getValue() {
            return value;
        }
        ProtoVerifyEnum(int value) {
            this.value = value;
        }

        /**
         * Maps 0, 1 and 2 back; for example, 1 gives One. Any other number gives null.
         */
        public static ProtoVerifyEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return Zero;
                case 1:
                    return One;
                case 2:
                    return Two;
            }
            return null;
        }
    }

    public static class ProtoVerifyStruct {
        public int intval;
        public String strval;
    }

    /**
     * Reading a message whose enumval is a number with no constant, such as 9, leaves this field
     * null while the other fields still parse.
     */
    public static class ProtoVerifyClass {
        public int intval;
        public String strval;
        public ProtoVerifyEnum enumval;
    }
}
