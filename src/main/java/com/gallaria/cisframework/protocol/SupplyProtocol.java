/*
 * Routes messages from the CIS API dispatcher to registered platform add-on implementations, and
 * builds the messages those implementations send back. An implementation calls RegisterProtocol
 * with its protocol name, which stores it in SDKProtocolDict and registers the one shared
 * SupplyProtocol instance as the receiver for that name. One-way messages enter processMessage and
 * go on to Dispatch_Message, which offers each message to every feature helper whose sub-interface
 * the implementation has. Request-reply messages enter processMessageCall and
 * Dispatch_MessageCall, where the first non-null reply wins. Send_ methods post a new event
 * message, while Ret_ methods build a "ret" message for a call handler to return. The nested enums
 * convert between wire integers and constants and return null for unknown integers.
 */
package com.gallaria.cisframework.protocol;

import android.util.Log;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only one instance is created, and the dispatcher gets that same instance for every protocol
 * name. The per-implementation state lives in the static SDKProtocolDict map. Each message chooses
 * its implementation through its own Protocol field, so one receiver serves any number of
 * registered add-ons.
 */
public final class SupplyProtocol implements CISApiDispatcher.CISApiProtocol {
    /**
     * Base of every feature interface in this class. The dispatch helpers test an implementation
     * with instanceof against those sub-interfaces, so an implementation receives a feature's
     * messages just by implementing that feature's interface. The two methods declared here are
     * reached directly from processMessage and processMessageCall, not through the helpers.
     */
    public interface ISupplyProtocol {
        /**
         * Called for the SDKInit_Supply message. It receives the message's "data" map and its
         * "category" integer after conversion by Defines.ProtocolCategory.fromInteger. The same
         * message is then still handed to Dispatch_Message.
         */
        void Receive_SDKInit(HashMap property, Defines.ProtocolCategory category);

        /**
         * Answers the GetSDKId call. The returned message goes straight back from
         * processMessageCall, and Ret_GetSDKIdRet builds a reply of that shape with an "id"
         * property.
         */
        CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
    }


    /**
     * Protocol name stamped on every outgoing message built by the Send_ and Ret_ methods. It is
     * not final, so assigning it changes the name on all messages built afterwards.
     */
    public static String PROTOCOL = "com.gallaria.supply";
    /**
     * String form of the Supply category, the same category that RegisterProtocol passes to the
     * dispatcher as its only entry.
     */
    public static final String CATEGORY = Defines.ProtocolCategory.Supply.toString();
    /**
     * Location of one asset, returned inside an APIResult by Ret_PAD_GetAssetLocationRet in reply
     * to a PAD_GetAssetLocation call. The offset and size fields are longs, so values beyond the
     * int range fit.
     */
    public static class CISAssetLocation {
        public CISAssetLocation(){}
        public long offset;
        public long size;
        public String path;
    }
    /**
     * Snapshot of one asset pack, sent through Send_PAD_GetPackStateRet. The status and errorCode
     * fields use enums with explicit numbers: errorCode is NO_ERROR (0) on success and a negative
     * code otherwise.
     */
    public static class CISAssetPackState {
        public CISAssetPackState() { }
        public String name;
        public CISAssetPackStatus status;
        /**
         * Held as an int, unlike the two byte counters below, which are longs.
         */
        public int transferProgressPercentage;
        public long totalBytesToDownload;
        public long bytesDownloaded;
        public CISAssetPackErrorCode errorCode;
    }
    /**
     * Frame and display options read from the "config" property of WebView_Open and WebView_Show.
     * The dispatch helper passes this class to getProperty as the target and hands the result
     * unchanged to the implementation.
     */
    public static class WebViewFrameConfig {
        public WebViewFrameConfig(){}

        public float x;
        public float y;
        public float width;
        public float height;
        public String bgColor;
        public boolean isFragment;
        public boolean showLoading;
        public boolean isH5App;
        public String contextJson;
        /**
         * Uses WebViewStyle, whose wire numbers are ordinals: FullScreen 0, Popover 1, Custom 2.
         */
        public WebViewStyle style;
        public int screenOrientation;
    }
    /**
     * Payload of LocalNotification_ScheduleNotification, read from that message's "data" property.
     * The extra map is raw, so reading it checks neither key nor value types. The delay is a long,
     * so it can exceed the int range.
     */
    public static class CISLocalNotificationData {
        public CISLocalNotificationData(){}
        public String notifyId;
        public String title;
        public String bodyContent;
        public long delayTime;
        public HashMap extra;
    }
    /**
     * One element of the list that Send_GameSvc_LoadAchievementResult sends. percentCompleted is a
     * double and lastReportedDate is a long.
     */
    public static class CISGameSvcAchievement {
        public CISGameSvcAchievement(){}

        public String identifier;
        public boolean completed;
        public double percentCompleted;
        public long lastReportedDate;
    }
    /**
     * One element of the list that Send_GameSvc_LoadAchievementDescResult sends. It pairs the text
     * shown before and after unlocking with points, an image string and two flags.
     */
    public static class CISGameSvcAchievementDesc {
        public CISGameSvcAchievementDesc(){}

        public String identifier;
        public String title;
        public String unachievedDescription;
        public String achievedDescription;
        public int points;
        public String image;
        public boolean replayable;
        public boolean hidden;
    }
    /**
     * One element of the list that Send_GameSvc_LoadScoresResult sends. It carries a leaderboardID
     * string alongside player, rank, a long value and a long date.
     */
    public static class CISGameSvcLeaderBoardScore {
        public CISGameSvcLeaderBoardScore(){}
        public String leaderboardID;
        public String playerId;
        public int rank;
        public long value;
        public long date;
    }
    /**
     * Query read from the "leaderboard" property of GameSvc_LoadScores. userScope uses Global 0
     * and FriendsOnly 1; timeScope uses Today 0, Week 1 and AllTime 2.
     */
    public static class CISGameSvcLeaderBoard {
        public CISGameSvcLeaderBoard(){}

        public String leaderboardID;
        public CISGameSvcUserScope userScope;
        public CISGameSvcTimeScope timeScope;
    }
    /**
     * Player record whose state field uses CISGameSvcPlayerState, numbered explicitly from Online
     * 0 to Playing 4.
     */
    public static class CISGameSvcPlayer {
        public CISGameSvcPlayer() { }
        public String playerId;
        public String userName;
        public String userNameAlias;
        public CISGameSvcPlayerState state;
    }
    /**
     * Image result carried inside the APIResult of Send_Image_PickImageRet,
     * Send_Image_StopRecordingRet and Send_Image_DisplayRecordedRet. Its source field uses
     * CISImagePickerSource, which is numbered by ordinal.
     */
    public static class CISImageInfo {
        public CISImageInfo(){};
        public String localIdentifier;
        public String filePath;
        public CISImagePickerSource source;
        public String imageType;
        public int width;
        public int height;
    }

    /**
     * Wire numbers are ordinals, and fromInteger spells out the same numbers in a switch. The two
     * directions agree only while the constant order and the switch cases match: Camera is 2 both
     * ways now. Inserting a constant before Camera without editing the switch would break that.
     */
    public enum  CISImagePickerSource {
        Unknown,
        Photo,
        Camera,
        SaveedPhotosAlbum;

        /**
         * Returns the ordinal, so Photo gives 1 and SaveedPhotosAlbum gives 3.
         */
        public int getValue() {
            return this.ordinal();
        }
        /**
         * Inverse of getValue for 0 through 3. Any other number, such as -1 or 4, gives null, and
         * callers receive that null unchanged.
         */
        public static CISImagePickerSource fromInteger(int value) {
            switch(value) {
                case 0:
                    return Unknown;
                case 1:
                    return Photo;
                case 2:
                    return Camera;
                case 3:
                    return SaveedPhotosAlbum;
            }
            return null;
        }
    }
    /**
     * Numbers are explicit and start at 1, so 0 is not a platform and fromInteger(0) returns null.
     */
    public enum  RatingPlatform {
        AppStore(1),
        GooglePlay(2),
        Taptap(3);

        private final int value;
        RatingPlatform(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Maps 1, 2 and 3 back to constants. The rating helpers pass this null straight on for
         * other numbers: a "platform" of 5 reaches Receive_Rating_LaunchPlatformRating as null.
         */
        public static RatingPlatform fromInteger(int value) {
            switch(value) {
                case 1:
                    return AppStore;
                case 2:
                    return GooglePlay;
                case 3:
                    return Taptap;
            }
            return null;
        }
    }
    /**
     * Sent as ordinals by both Send_Rating_ result methods: Success 0, Failed 1, AppRequired 2,
     * SystemUnavailable 3, Timeout 4.
     */
    public enum  RatingQueryStatus {
        Success,
        Failed,
        AppRequired,
        SystemUnavailable,
        Timeout;

        public int getValue() {
            return this.ordinal();
        }
        /**
         * Covers exactly the five ordinals. Anything else, including negative numbers, gives null.
         */
        public static RatingQueryStatus fromInteger(int value) {
            switch(value) {
                case 0:
                    return Success;
                case 1:
                    return Failed;
                case 2:
                    return AppRequired;
                case 3:
                    return SystemUnavailable;
                case 4:
                    return Timeout;
            }
            return null;
        }
    }
    /**
     * Kinds of add-on, numbered by ordinal from 0 to 43. getValue uses the ordinal, while
     * fromInteger uses a hand-written switch. A new constant therefore has to be appended at the
     * end and given a matching case, or the two directions stop agreeing.
     */
    public enum  SupplementarySDKEnum {
        DummySupplementarySDKInfo,
        QRLaunchSupplementarySDKInfo,
        QRScanSupplementarySDKInfo,
        RatingSupplementarySDKInfo,
        LocaleInfoSupplementarySDKInfo,
        LocalNotificationSupplementarySDKInfo,
        ImagePickerSupplementarySDKInfo,
        FacebookAdvertisingSupplementarySDKInfo,
        QRScanLiteSupplementarySDKInfo,
        UGUIDialogBoxSupplementarySDKInfo,
        SaveImageSupplementarySDKInfo,
        TapjoySupplementarySDKInfo,
        TapTapAntiAddictionSupplementarySDKInfo,
        AdjustSupplementarySDKInfo,
        PasteboardSupplementarySDKInfo,
        WebViewSupplementarySDKInfo,
        TapTapForumSupplementarySDKInfo,
        MSDKSupplementarySDKInfo,
        LocationSupplementarySDKInfo,
        OBBSupplementarySDKInfo,
        ScreenShotSupplementarySDKInfo,
        ImageSupplementarySDKInfo,
        XcrashSupplementarySDKInfo,
        GMSGamesSupplementarySDKInfo,
        KeyboardSupplementarySDKInfo,
        AppleADsSupplementarySDKInfo,
        MSAAndroidIdsSDKInfo,
        AppPreferenceSupplementarySDKInfo,
        AndroidScreenFitSupplementarySDKInfo,
        ATTSupplementarySDKInfo,
        GameCenterSupplementarySDKInfo,
        PADSupplementarySDKInfo,
        XcodeAppExtSupplementarySDKInfo,
        HealthKitSupplementarySDKInfo,
        CustomerServiceSupplementarySDKInfo,
        TapTapSDKMomentSupplementarySDKInfo,
        GoogleHealthKitSupplementarySDKInfo,
        HuaweiHealthKitSupplementarySDKInfo,
        XiaomiHealthKitSupplementarySDKInfo,
        ZendeskSupplementarySDKInfo,
        TwitterSupplementarySDKInfo,
        PrivacySupplementarySDKInfo,
        FacebookSupplementarySDKInfo,
        HuaweiGameCommunitySupplementarySDKInfo;


        /**
         * Ordinal value; for example RatingSupplementarySDKInfo gives 3 and
         * HuaweiGameCommunitySupplementarySDKInfo gives 43.
         */
        public int getValue() {
            return this.ordinal();
        }
        /**
         * Each case must equal the ordinal of the constant it returns; for example, 19 returns
         * OBBSupplementarySDKInfo, the twentieth constant. Numbers outside 0 to 43 give null.
         */
        public static SupplementarySDKEnum fromInteger(int value) {
            switch(value) {
                case 0:
                    return DummySupplementarySDKInfo;
                case 1:
                    return QRLaunchSupplementarySDKInfo;
                case 2:
                    return QRScanSupplementarySDKInfo;
                case 3:
                    return RatingSupplementarySDKInfo;
                case 4:
                    return LocaleInfoSupplementarySDKInfo;
                case 5:
                    return LocalNotificationSupplementarySDKInfo;
                case 6:
                    return ImagePickerSupplementarySDKInfo;
                case 7:
                    return FacebookAdvertisingSupplementarySDKInfo;
                case 8:
                    return QRScanLiteSupplementarySDKInfo;
                case 9:
                    return UGUIDialogBoxSupplementarySDKInfo;
                case 10:
                    return SaveImageSupplementarySDKInfo;
                case 11:
                    return TapjoySupplementarySDKInfo;
                case 12:
                    return TapTapAntiAddictionSupplementarySDKInfo;
                case 13:
                    return AdjustSupplementarySDKInfo;
                case 14:
                    return PasteboardSupplementarySDKInfo;
                case 15:
                    return WebViewSupplementarySDKInfo;
                case 16:
                    return TapTapForumSupplementarySDKInfo;
                case 17:
                    return MSDKSupplementarySDKInfo;
                case 18:
                    return LocationSupplementarySDKInfo;
                case 19:
                    return OBBSupplementarySDKInfo;
                case 20:
                    return ScreenShotSupplementarySDKInfo;
                case 21:
                    return ImageSupplementarySDKInfo;
                case 22:
                    return XcrashSupplementarySDKInfo;
                case 23:
                    return GMSGamesSupplementarySDKInfo;
                case 24:
                    return KeyboardSupplementarySDKInfo;
                case 25:
                    return AppleADsSupplementarySDKInfo;
                case 26:
                    return MSAAndroidIdsSDKInfo;
                case 27:
                    return AppPreferenceSupplementarySDKInfo;
                case 28:
                    return AndroidScreenFitSupplementarySDKInfo;
                case 29:
                    return ATTSupplementarySDKInfo;
                case 30:
                    return GameCenterSupplementarySDKInfo;
                case 31:
                    return PADSupplementarySDKInfo;
                case 32:
                    return XcodeAppExtSupplementarySDKInfo;
                case 33:
                    return HealthKitSupplementarySDKInfo;
                case 34:
                    return CustomerServiceSupplementarySDKInfo;
                case 35:
                    return TapTapSDKMomentSupplementarySDKInfo;
                case 36:
                    return GoogleHealthKitSupplementarySDKInfo;
                case 37:
                    return HuaweiHealthKitSupplementarySDKInfo;
                case 38:
                    return XiaomiHealthKitSupplementarySDKInfo;
                case 39:
                    return ZendeskSupplementarySDKInfo;
                case 40:
                    return TwitterSupplementarySDKInfo;
                case 41:
                    return PrivacySupplementarySDKInfo;
                case 42:
                    return FacebookSupplementarySDKInfo;
                case 43:
                    return HuaweiGameCommunitySupplementarySDKInfo;
            }
            return null;
        }
    }
    /**
     * Explicit numbers 0 to 3 that happen to equal the ordinals. Because getValue reads the stored
     * number, reordering the constants would not change what is sent.
     */
    public enum  LocationQueryStatus {
        Success(0),
        Failed(1),
        PermissionRequired(2),
        Timeout(3);

        private final int value;
        LocationQueryStatus(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Unknown numbers give null. The location Send_ and Ret_ methods only call getValue and
         * never this method.
         */
        public static LocationQueryStatus fromInteger(int value) {
            switch(value) {
                case 0:
                    return Success;
                case 1:
                    return Failed;
                case 2:
                    return PermissionRequired;
                case 3:
                    return Timeout;
            }
            return null;
        }
    }
    /**
     * Result codes with sparse explicit numbers; TIME_LIMIT is 1030 and SUBMIT_PAY_FAIL is 3500,
     * so ordinals mean nothing here. Send_TapTapAntiAddiction_AntiAddicCallBackRet takes a plain
     * int, which fromInteger can map back to a constant.
     */
    public static enum  AntiAddictionResultCode {
        PAY_NO_LIMIT(1020),
        PAY_LIMIT(1025),
        TIME_LIMIT(1030),
        CHECK_SUCCESS(1040),
        NIGHT_STRICT(1050),
        SUBMIT_PAY_SUCCESS(3000),
        SUBMIT_PAY_FAIL(3500);
        private final int value;

        AntiAddictionResultCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Exact match only: 1030 gives TIME_LIMIT, while 1031 or 0 gives null.
         */
        public static AntiAddictionResultCode fromInteger(int value) {
            switch(value) {
                case 1020:
                    return AntiAddictionResultCode.PAY_NO_LIMIT;
                case 1025:
                    return AntiAddictionResultCode.PAY_LIMIT;
                case 1030:
                    return AntiAddictionResultCode.TIME_LIMIT;
                case 1040:
                    return AntiAddictionResultCode.CHECK_SUCCESS;
                case 1050:
                    return AntiAddictionResultCode.NIGHT_STRICT;
                case 3000:
                    return AntiAddictionResultCode.SUBMIT_PAY_SUCCESS;
                case 3500:
                    return AntiAddictionResultCode.SUBMIT_PAY_FAIL;
            }
            return null;
        }

    }
    /**
     * Numbered by ordinal, like CISImagePickerSource, so the order of the constants is part of the
     * wire format.
     */
    public enum  WebViewStyle {
        FullScreen,
        Popover,
        Custom;

        public int getValue() {
            return this.ordinal();
        }
        /**
         * Numbers other than 0, 1 and 2 give null.
         */
        public static WebViewStyle fromInteger(int value) {
            switch(value) {
                case 0:
                    return FullScreen;
                case 1:
                    return Popover;
                case 2:
                    return Custom;
            }
            return null;
        }
    }
    /**
     * Success is 0 and the errors are 1001 to 1004. fromInteger returns null for anything else,
     * such as 1005.
     */
    public enum  TwitterAPIErrorCode {
        Success(0),
        TwitterLoginError(1001),
        TwitterAPIRequestFail(1002),
        TwitterAPIReceiveError(1003),
        InvalidArugments(1004);

        private final int value;
        TwitterAPIErrorCode(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public static TwitterAPIErrorCode fromInteger(int value) {
            switch(value) {
                case 0:
                    return Success;
                case 1001:
                    return TwitterLoginError;
                case 1002:
                    return TwitterAPIRequestFail;
                case 1003:
                    return TwitterAPIReceiveError;
                case 1004:
                    return InvalidArugments;
            }
            return null;
        }
    }
    /**
     * Explicit numbers 0, 100, 190, 200 and 368. fromInteger matches only those, so 101 gives
     * null.
     */
    public enum  FacebookAPIErrorCode {
        Success(0),
        INVALIDP_ARAMETER(100),
        INVALID(190),
        PERMISSIONS_ERROR(200),
        DISALLOWED(368);

        private final int value;
        FacebookAPIErrorCode(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public static FacebookAPIErrorCode fromInteger(int value) {
            switch(value) {
                case 0:
                    return Success;
                case 100:
                    return INVALIDP_ARAMETER;
                case 190:
                    return INVALID;
                case 200:
                    return PERMISSIONS_ERROR;
                case 368:
                    return DISALLOWED;
            }
            return null;
        }
    }
    /**
     * NO_ERROR is 0 and every failure is negative. There is a gap between -7 and -10 and a lone
     * -100, so fromInteger(-8) returns null.
     */
    public enum CISAssetPackErrorCode {
        NO_ERROR(0),
        INTERNAL_ERROR(-100),
        APP_NOT_OWNED(-13),
        NETWORK_UNRESTRICTED(-12),
        PLAY_STORE_NOT_FOUND(-11),
        INSUFFICIENT_STORAGE(-10),
        ACCESS_DENIED(-7),
        NETWORK_ERROR(-6),
        API_NOT_AVAILABLE(-5),
        DOWNLOAD_NOT_FOUND(-4),
        INVALID_REQUEST(-3),
        PACK_UNAVAILABLE(-2),
        APP_UNAVAILABLE(-1);

        private final int value;
        CISAssetPackErrorCode(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
        public static CISAssetPackErrorCode fromInteger(int value) {
            switch(value) {
                case 0:
                    return NO_ERROR;
                case -100:
                    return INTERNAL_ERROR;
                case -13:
                    return APP_NOT_OWNED;
                case -12:
                    return NETWORK_UNRESTRICTED;
                case -11:
                    return PLAY_STORE_NOT_FOUND;
                case -10:
                    return INSUFFICIENT_STORAGE;
                case -7:
                    return ACCESS_DENIED;
                case -6:
                    return NETWORK_ERROR;
                case -5:
                    return API_NOT_AVAILABLE;
                case -4:
                    return DOWNLOAD_NOT_FOUND;
                case -3:
                    return INVALID_REQUEST;
                case -2:
                    return PACK_UNAVAILABLE;
                case -1:
                    return APP_UNAVAILABLE;
            }
            return null;
        }

    }
    /**
     * Explicit numbers 0 to 8 in declaration order, stored rather than taken from ordinals.
     */
    public enum CISAssetPackStatus {
        UNKNOWN(0),
        PENDING(1),
        DOWNLOADING(2),
        TRANSFERRING(3),
        COMPLETED(4),
        FAILED(5),
        CANCELED(6),
        WAITING_FOR_WIFI(7),
        NOT_INSTALLED(8);

        private final int value;
        CISAssetPackStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Unknown numbers give null. A CISAssetPackState built from such a number would hold a
         * null status.
         */
        public static CISAssetPackStatus fromInteger(int value) {
            switch(value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return PENDING;
                case 2:
                    return DOWNLOADING;
                case 3:
                    return TRANSFERRING;
                case 4:
                    return COMPLETED;
                case 5:
                    return FAILED;
                case 6:
                    return CANCELED;
                case 7:
                    return WAITING_FOR_WIFI;
                case 8:
                    return NOT_INSTALLED;
            }
            return null;
        }

    }
    /**
     * Chooses the page for AppPreference_OpenPage. The helper converts the "type" integer with
     * fromInteger, so a number outside 0 to 4 reaches Receive_AppPreference_OpenPage as null.
     */
    public enum AppPreferenceType {
        Android_Notification(0),
        Android_Network(1),
        Android_Permission(2),
        Android_InstallUnKonwApp(3),
        Android_FloatingWindow(4);

        private final int value;
        AppPreferenceType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }

        public static AppPreferenceType fromInteger(int value) {
            switch(value) {
                case 0:
                    return Android_Notification;
                case 1:
                    return Android_Network;
                case 2:
                    return Android_Permission;
                case 3:
                    return Android_InstallUnKonwApp;
                case 4:
                    return Android_FloatingWindow;
            }
            return null;
        }

    }
    /**
     * Carried inside the APIResult of Send_Keyboard_OnKeyboardEvent: Unknow 0, Show 1, Hide 2.
     */
    public enum CISKeyboardListenState {
        Unknow(0),
        Show(1),
        Hide(2);

        private final int value;
        CISKeyboardListenState(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Numbers other than 0, 1 and 2 give null.
         */
        public static CISKeyboardListenState fromInteger(int value) {
            switch(value) {
                case 0:
                    return Unknow;
                case 1:
                    return Show;
                case 2:
                    return Hide;
            }
            return null;
        }
    }
    /**
     * Scope of the players in a leaderboard query, with explicit numbers 0 and 1.
     */
    public enum CISGameSvcUserScope {
        Global(0),
        FriendsOnly(1);

        private final int value;
        CISGameSvcUserScope(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }

        public static CISGameSvcUserScope fromInteger(int value) {
            switch(value) {
                case 0:
                    return Global;
                case 1:
                    return FriendsOnly;
            }
            return null;
        }

    }
    /**
     * Time range of a leaderboard query, with explicit numbers 0 to 2.
     */
    public enum CISGameSvcTimeScope {
        Today(0),
        Week(1),
        AllTime(2);

        private final int value;
        CISGameSvcTimeScope(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public static CISGameSvcTimeScope fromInteger(int value) {
            switch(value) {
                case 0:
                    return Today;
                case 1:
                    return Week;
                case 2:
                    return AllTime;
            }
            return null;
        }

    }
    /**
     * Player presence, with explicit numbers 0 to 4, used by CISGameSvcPlayer.state.
     */
    public enum CISGameSvcPlayerState {
        Online(0),
        OnlineAndAway(1),
        OnlineAndBusy(2),
        Offline(3),
        Playing(4);
        private final int value;
        CISGameSvcPlayerState(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public static CISGameSvcPlayerState fromInteger(int value) {
            switch(value) {
                case 0:
                    return Online;
                case 1:
                    return OnlineAndAway;
                case 2:
                    return OnlineAndBusy;
                case 3:
                    return Offline;
                case 4:
                    return Playing;
            }
            return null;
        }

    }
    /**
     * One implementation per protocol name, filled only by RegisterProtocol and read by every
     * dispatch path through the message's Protocol field. A second registration under the same
     * name replaces the first, because HashMap.put overwrites the old entry.
     */
    protected static HashMap<String, ISupplyProtocol> SDKProtocolDict = new HashMap<>();
    /**
     * Must run before messages for that protocol name arrive; until then Dispatch_Message returns
     * false and Dispatch_MessageCall returns null for them. The dispatcher receives the shared
     * instance rather than the implementation, so each message is matched to its implementation
     * again through SDKProtocolDict.
     */
    public static void RegisterProtocol(String Protocol, ISupplyProtocol protocol){
        SupplyProtocol.SDKProtocolDict.put(Protocol,protocol);
        CISApplication.Log("CIS","Supply regist:"+protocol);
        // The category array has a single element, Supply.
        CISApiDispatcher.RegistReceiver(Protocol,SupplyProtocol.GetInstance(),new Defines.ProtocolCategory[]{Defines.ProtocolCategory.Supply});
    }
    private static SupplyProtocol instance;
    /**
     * Creates the instance on first use and returns that same object afterwards. It is private, so
     * the instance is reached only through registration.
     */
    private static SupplyProtocol GetInstance(){
        if(instance == null){
            instance = new SupplyProtocol();
        }
        return instance;
    }
    /**
     * Writes a debug line under the CISSupply tag. Failures in the two process methods are logged
     * with Log.e under the message's Protocol instead.
     */
    public void Log(String str){
        Log.d("CISSupply",str);
    }
    /**
     * Entry point for one-way messages. SDKInit_Supply is delivered here first, and then every
     * method name, that one included, is passed to Dispatch_Message; the boolean it returns is not
     * used. An exception thrown while reading properties or inside an implementation is caught
     * here, logged with the method name, and not rethrown.
     */
    public void processMessage(String method, final CISApiDispatcher.CISApiMessage __msg){
        try {
            switch (method) {
                case "SDKInit_Supply":
                    // The "data" property is read as an untyped HashMap, so its contents are not
                    // converted to any declared type.
                    HashMap data_Supply = __msg.getProperty("data", HashMap.class);
                    Defines.ProtocolCategory category_Supply = Defines.ProtocolCategory.fromInteger(__msg.getPropertyInt("category"));
                    // Looks up the implementation by the message's own Protocol, so the same
                    // SDKInit_Supply name reaches a different implementation for each registered
                    // protocol.
                    ISupplyProtocol dest_Supply = SDKProtocolDict.get(__msg.Protocol);
                    dest_Supply.Receive_SDKInit(data_Supply,category_Supply);
                    break;
            }
            // Runs for every method name, including SDKInit_Supply after its case above has
            // already delivered it.
            Dispatch_Message(method, __msg);
        }catch (Exception e){
            Log.e(__msg.Protocol, "ProcessMsg - " + method + "\n " +e);
            e.printStackTrace();
        }
    }
    /**
     * Entry point for request-reply messages. GetSDKId is answered by the base interface; every
     * other method goes to Dispatch_MessageCall. The returned message is the reply. A null return
     * means no helper answered, or an exception was caught and logged.
     */
    public CISApiDispatcher.CISApiMessage processMessageCall(String method,CISApiDispatcher.CISApiMessage __msg){
        try {
            switch (method) {
                case "GetSDKId":
                    Defines.ProtocolCategory category_GetSDKId = Defines.ProtocolCategory.fromInteger(__msg.getPropertyInt("category"));
                    ISupplyProtocol dest_GetSDKId = SDKProtocolDict.get(__msg.Protocol);
                    // Returns even when the implementation returns null, so GetSDKId never falls
                    // through to the feature helpers.
                    return dest_GetSDKId.Receive_GetSDKId(category_GetSDKId);
            }
            return Dispatch_MessageCall(method, __msg);
        }catch (Exception e){
            Log.e(__msg.Protocol, "ProcessMsg - " + method + "\n " +e);
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Posts an SDKInitResult event. sdkId and extra are left out when null, while success is
     * always written.
     */
    public static void Send_SDKInitResult(String sdkId,boolean success,HashMap extra){
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"SDKInitResult");
        if(sdkId != null)
            __msg.putProperty("sdkId", sdkId);
        __msg.putProperty("success",success);
        if(extra != null)
            __msg.putProperty("extra", extra);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Builds the reply for GetSDKId. Like every Ret_ method, it names the message "ret" rather
     * than after an event, and the handler that receives the call returns it. A null id leaves the
     * property out.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKIdRet(String id) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        if(id != null)
            __msg.putProperty("id", id);
        return __msg;
    }

    /**
     * Offers one message to each feature helper, in the listed order, while b stays false. Each
     * helper returns false on every path, so the chain always runs to the end, and an
     * implementation with several sub-interfaces gets the message from every helper whose case
     * matches. Example: Rating_LaunchInGameRating for an implementation of the rating and PAD
     * interfaces passes the config and location helpers at their instanceof checks. The rating
     * helper delivers it, and the PAD helper then matches no case.
     */
    public boolean Dispatch_Message(String method,final CISApiDispatcher.CISApiMessage __msg) {
        ISupplyProtocol sdkProtocol = SDKProtocolDict.get(__msg.Protocol);
        // With no implementation registered under this message's protocol, nothing is delivered
        // and the result is false.
        if(sdkProtocol == null) return false;
        boolean b = Dispatch_ISDKConfigProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyLocationProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyRatingProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyImageProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyScreenshotProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyLocalNotificationProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyTapTapForumProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyTapTapAntiAddictionProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyGameCommunityProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyWebViewProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyGameSvcProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyKeyboardProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyMSAAndroidIdsProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ISupplyAndroidScreenFitProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_IAppPreferenceProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_IPADProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_IHealthKitProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ICustomerServiceProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_ITwitterProtocol(sdkProtocol,__msg);
        if(!b) b = Dispatch_IFacebookProtocol(sdkProtocol,__msg);
        return b;
    }
    /**
     * Asks each feature helper in turn and stops at the first non-null reply, so if two helpers
     * matched the same method name, the one earlier in this list would win. When an implementation
     * returns null, the chain carries on; if no helper answers, the result is null. Example:
     * ScreenFit_GetNotchHeight gets null from every earlier helper until
     * DispatchCall_ISupplyAndroidScreenFitProtocol returns the implementation's reply.
     */
    public CISApiDispatcher.CISApiMessage Dispatch_MessageCall(String method,CISApiDispatcher.CISApiMessage __msg) {
        ISupplyProtocol sdkProtocol = SDKProtocolDict.get(__msg.Protocol);
        // Without a registered implementation the call gets a null reply.
        if(sdkProtocol == null) return null;
        CISApiDispatcher.CISApiMessage result = DispatchCall_ISDKConfigProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyLocationProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyRatingProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyImageProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyScreenshotProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyLocalNotificationProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyTapTapForumProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyTapTapAntiAddictionProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyGameCommunityProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyWebViewProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyGameSvcProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyKeyboardProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyMSAAndroidIdsProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ISupplyAndroidScreenFitProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_IAppPreferenceProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_IPADProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_IHealthKitProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ICustomerServiceProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_ITwitterProtocol(sdkProtocol,__msg);
        if(result == null) result = DispatchCall_IFacebookProtocol(sdkProtocol,__msg);
        return result;
    }

    /**
     * Key-value configuration. SetSDKConfig arrives as a one-way message carrying a string map,
     * and GetSDKConfig arrives as a call whose reply Ret_GetSDKConfigRet can build.
     */
    public interface ISDKConfigProtocol extends ISupplyProtocol{
        void Receive_SetSDKConfig(HashMap<String,String> data );

        CISApiDispatcher.CISApiMessage Receive_GetSDKConfig(String key);

    }
    /**
     * A null value leaves "value" out of the reply instead of storing a null.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKConfigRet(String value) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        if(value != null)
            __msg.putProperty("value", value);
        return __msg;
    }
    /**
     * Delivers only SetSDKConfig; GetSDKConfig is a call and goes through
     * DispatchCall_ISDKConfigProtocol. Returns false whether or not it delivered the message, so
     * the chain in Dispatch_Message carries on.
     */
    private static boolean Dispatch_ISDKConfigProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISDKConfigProtocol)) return false;
        ISDKConfigProtocol dest = (ISDKConfigProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "SetSDKConfig":
                // The anonymous TypeToken subclass carries the full HashMap<String,String> type at
                // runtime, which a HashMap.class literal cannot.
                HashMap config_SetSDKConfig = __msg.getProperty("config",new TypeToken<HashMap<String,String>>(){}.getType());
                dest.Receive_SetSDKConfig(config_SetSDKConfig);
                break;
        }
        return false;
    }
    /**
     * Returns the implementation's reply for GetSDKConfig. It returns null for any other method,
     * and for implementations without ISDKConfigProtocol.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISDKConfigProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISDKConfigProtocol)) return null;
        ISDKConfigProtocol dest = (ISDKConfigProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "GetSDKConfig":
                // The lookup key is read from the "key" property as a string.
                String key_GetSDKConfig = __msg.getPropertyString("key");
                return dest.Receive_GetSDKConfig(key_GetSDKConfig);
        }
        return null;
    }

    /**
     * Location requests. RequestLocation is one-way and is answered later through
     * Send_Location_RequestLocationRet. InitLocation and GetTelephonyCountryCode are calls that
     * return a reply message directly.
     */
    public interface ISupplyLocationProtocol extends ISupplyProtocol{
        void Receive_Location_RequestLocation( );

        CISApiDispatcher.CISApiMessage Receive_Location_InitLocation();

        CISApiDispatcher.CISApiMessage Receive_Location_GetTelephonyCountryCode();

    }
    /**
     * Posts the outcome of location setup as its own event. This path is separate from the "ret"
     * reply that Ret_Location_InitLocationRet builds for the call.
     */
    public static void Send_Location_InitLocationRet(boolean success) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Location_InitLocationRet");
        __msg.putProperty("success", success);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * status must not be null, because getValue is called on it. The three place names are left
     * out when null. Longitude and latitude are always written, so even a failed query carries
     * whatever numbers were passed, such as 0.0.
     */
    public static void Send_Location_RequestLocationRet(LocationQueryStatus status,String isoCountry,String locality,String subLocality,double longitude,double latitude) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Location_RequestLocationRet");
        __msg.putProperty("status", status.getValue());
        if(isoCountry != null)
            __msg.putProperty("isoCountry", isoCountry);
        if(locality != null)
            __msg.putProperty("locality", locality);
        if(subLocality != null)
            __msg.putProperty("subLocality", subLocality);
        __msg.putProperty("longitude", longitude);
        __msg.putProperty("latitude", latitude);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Posts the country-code event. status must not be null, and isoCountry is left out when null.
     */
    public static void Send_Location_GetTelephonyCountryCodeRet(LocationQueryStatus status,String isoCountry) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Location_GetTelephonyCountryCodeRet");
        __msg.putProperty("status", status.getValue());
        if(isoCountry != null)
            __msg.putProperty("isoCountry", isoCountry);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * Reply for the Location_InitLocation call; the success flag is always written.
     */
    public static CISApiDispatcher.CISApiMessage Ret_Location_InitLocationRet(boolean success) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("success", success);
        return __msg;
    }
    /**
     * Reply for Location_GetTelephonyCountryCode. It carries the status number, for example 2 for
     * PermissionRequired, plus the country code when it is not null.
     */
    public static CISApiDispatcher.CISApiMessage Ret_Location_GetTelephonyCountryCodeRet(LocationQueryStatus status,String isoCountry) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("status", status.getValue());
        if(isoCountry != null)
            __msg.putProperty("isoCountry", isoCountry);
        return __msg;
    }
    /**
     * Delivers only Location_RequestLocation, which takes no arguments, and always returns false.
     */
    private static boolean Dispatch_ISupplyLocationProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyLocationProtocol)) return false;
        ISupplyLocationProtocol dest = (ISupplyLocationProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Location_RequestLocation":
                dest.Receive_Location_RequestLocation();
                break;
        }
        return false;
    }
    /**
     * Serves the two location calls. Each case returns the implementation's reply directly, even a
     * null one.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyLocationProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyLocationProtocol)) return null;
        ISupplyLocationProtocol dest = (ISupplyLocationProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Location_GetTelephonyCountryCode":
                return dest.Receive_Location_GetTelephonyCountryCode();
            case "Location_InitLocation":
                return dest.Receive_Location_InitLocation();
        }
        return null;
    }

    /**
     * Rating requests. The two launch methods are one-way and report back through the Send_Rating_
     * methods; IsSupportInGameRating is a call answered by Ret_Rating_IsSupportInGameRatingRet.
     */
    public interface ISupplyRatingProtocol extends ISupplyProtocol{
        void Receive_Rating_LaunchPlatformRating(String appId,RatingPlatform platform );

        void Receive_Rating_LaunchInGameRating(String appId,RatingPlatform platform );

        CISApiDispatcher.CISApiMessage Receive_Rating_IsSupportInGameRating(RatingPlatform platform);
    }
    /**
     * status must not be null. Its ordinal is sent, so Timeout goes out as 4.
     */
    public static void Send_Rating_LaunchPlatformRatingRet(RatingQueryStatus status) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Rating_LaunchPlatformRatingRet");
        __msg.putProperty("status", status.getValue());
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Same shape as the platform-rating result, but under its own event name, so listeners can
     * tell the two apart.
     */
    public static void Send_Rating_LaunchInGameRatingRet(RatingQueryStatus status) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Rating_LaunchInGameRatingRet");
        __msg.putProperty("status", status.getValue());
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * The reply carries the "res" boolean for the support query.
     */
    public static CISApiDispatcher.CISApiMessage Ret_Rating_IsSupportInGameRatingRet(boolean res) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("res", res);
        return __msg;
    }
    /**
     * Both launch messages carry an "appId" string and a "platform" integer. The integer goes
     * through RatingPlatform.fromInteger, so an unknown number arrives at the implementation as
     * null.
     */
    private static boolean Dispatch_ISupplyRatingProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyRatingProtocol)) return false;
        ISupplyRatingProtocol dest = (ISupplyRatingProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Rating_LaunchPlatformRating":
                String appId_LaunchPlatformRating = __msg.getPropertyString("appId");
                RatingPlatform platform_LaunchPlatformRating = RatingPlatform.fromInteger(__msg.getPropertyInt("platform"));
                dest.Receive_Rating_LaunchPlatformRating(appId_LaunchPlatformRating,platform_LaunchPlatformRating);
                break;
            case "Rating_LaunchInGameRating":
                String appId_LaunchInGameRating = __msg.getPropertyString("appId");
                RatingPlatform platform_LaunchInGameRating = RatingPlatform.fromInteger(__msg.getPropertyInt("platform"));
                dest.Receive_Rating_LaunchInGameRating(appId_LaunchInGameRating,platform_LaunchInGameRating);
                break;
        }
        return false;
    }
    /**
     * Uses the same platform conversion as the one-way helper, so a "platform" of 0 reaches
     * Receive_Rating_IsSupportInGameRating as null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyRatingProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyRatingProtocol)) return null;
        ISupplyRatingProtocol dest = (ISupplyRatingProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Rating_IsSupportInGameRating":
                RatingPlatform platform_IsSupportInGameRating = RatingPlatform.fromInteger(__msg.getPropertyInt("platform"));
                return dest.Receive_Rating_IsSupportInGameRating(platform_IsSupportInGameRating);
        }
        return null;
    }

    /**
     * Image picking, saving, screen recording and photo permission, all one-way. Results come back
     * through the Send_Image_ methods, and none through calls.
     */
    public interface ISupplyImageProtocol extends ISupplyProtocol{
        void Receive_Image_PickImage( );

        void Receive_Image_SaveImage(String filePath );

        void Receive_Image_StartRecording( );

        void Receive_Image_StopRecording( );

        void Receive_Image_DisplayRecorded( );

        void Receive_Image_DiscardRecorded( );

        void Receive_Image_RequirePhotoPermission( );


    }
    /**
     * The APIResult wraps the picked CISImageInfo.
     */
    public static void Send_Image_PickImageRet(APIResult<CISImageInfo> image) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_PickImageRet");
        __msg.putProperty("image", image);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Result of Image_SaveImage as an APIResult holding a String.
     */
    public static void Send_Image_SaveImageRet(APIResult<String> result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_SaveImageRet");
        __msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Raw APIResult with no payload type. A null ret is left out of the message.
     */
    public static void Send_Image_StartRecordingRet(APIResult ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_StartRecordingRet");
        if(ret != null)
            __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Reports the outcome of Image_StopRecording with a CISImageInfo payload.
     */
    public static void Send_Image_StopRecordingRet(APIResult<CISImageInfo> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_StopRecordingRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Reports the outcome of Image_DisplayRecorded with a CISImageInfo payload.
     */
    public static void Send_Image_DisplayRecordedRet(APIResult<CISImageInfo> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_DisplayRecordedRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * The permission outcome is an APIResult holding an Integer.
     */
    public static void Send_Image_RequirePhotoPermissionRet(APIResult<Integer> status) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Image_RequirePhotoPermissionRet");
        __msg.putProperty("status", status);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Maps seven method names to the seven one-way methods. Only Image_SaveImage reads a property,
     * "filePath".
     */
    private static boolean Dispatch_ISupplyImageProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyImageProtocol)) return false;
        ISupplyImageProtocol dest = (ISupplyImageProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Image_PickImage":
                dest.Receive_Image_PickImage();
                break;
            case "Image_SaveImage":
                String filePath_SaveImage = __msg.getPropertyString("filePath");
                dest.Receive_Image_SaveImage(filePath_SaveImage);
                break;
            case "Image_StartRecording":
                dest.Receive_Image_StartRecording();
                break;
            case "Image_StopRecording":
                dest.Receive_Image_StopRecording();
                break;
            case "Image_DisplayRecorded":
                dest.Receive_Image_DisplayRecorded();
                break;
            case "Image_DiscardRecorded":
                dest.Receive_Image_DiscardRecorded();
                break;
            case "Image_RequirePhotoPermission":
                dest.Receive_Image_RequirePhotoPermission();
                break;
        }
        return false;
    }
    /**
     * ISupplyImageProtocol declares no call-style methods, so the empty switch always yields null
     * and Dispatch_MessageCall moves on to the next helper.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyImageProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyImageProtocol)) return null;
        ISupplyImageProtocol dest = (ISupplyImageProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Registering for screenshots is one-way. Each screenshot afterwards is reported through
     * Send_Screenshot_OnScreenshotEvent.
     */
    public interface ISupplyScreenshotProtocol extends ISupplyProtocol{
        void Receive_Screenshot_Register( );


    }
    /**
     * A null path leaves the "path" property out of the event.
     */
    public static void Send_Screenshot_OnScreenshotEvent(String path) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Screenshot_OnScreenshotEvent");
        if(path != null)
            __msg.putProperty("path", path);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * Delivers Screenshot_Register only, and returns false either way.
     */
    private static boolean Dispatch_ISupplyScreenshotProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyScreenshotProtocol)) return false;
        ISupplyScreenshotProtocol dest = (ISupplyScreenshotProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Screenshot_Register":
                dest.Receive_Screenshot_Register();
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist for screenshots, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyScreenshotProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyScreenshotProtocol)) return null;
        ISupplyScreenshotProtocol dest = (ISupplyScreenshotProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Scheduling, registering and clearing notifications are one-way. The permission check is a
     * call answered by Ret_LocalNotification_HasLocalNotificationPermissionRet.
     */
    public interface ISupplyLocalNotificationProtocol extends ISupplyProtocol{
        void Receive_LocalNotification_ScheduleNotification(CISLocalNotificationData data );

        void Receive_LocalNotification_RegisterNotification( );

        void Receive_LocalNotification_CleanAllNotifications( );

        CISApiDispatcher.CISApiMessage Receive_LocalNotification_HasLocalNotificationPermission();

    }
    /**
     * The reply carries the "permission" boolean.
     */
    public static CISApiDispatcher.CISApiMessage Ret_LocalNotification_HasLocalNotificationPermissionRet(boolean permission) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("permission", permission);
        return __msg;
    }
    private static boolean Dispatch_ISupplyLocalNotificationProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyLocalNotificationProtocol)) return false;
        ISupplyLocalNotificationProtocol dest = (ISupplyLocalNotificationProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "LocalNotification_ScheduleNotification":
                // The "data" property is read into a CISLocalNotificationData by passing that
                // class to getProperty as the target.
                CISLocalNotificationData data_ScheduleNotification = __msg.getProperty("data", CISLocalNotificationData.class);
                dest.Receive_LocalNotification_ScheduleNotification(data_ScheduleNotification);
                break;
            case "LocalNotification_RegisterNotification":
                dest.Receive_LocalNotification_RegisterNotification();
                break;
            case "LocalNotification_CleanAllNotifications":
                dest.Receive_LocalNotification_CleanAllNotifications();
                break;
        }
        return false;
    }
    /**
     * Answers only the permission call; everything else gives null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyLocalNotificationProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyLocalNotificationProtocol)) return null;
        ISupplyLocalNotificationProtocol dest = (ISupplyLocalNotificationProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "LocalNotification_HasLocalNotificationPermission":
                return dest.Receive_LocalNotification_HasLocalNotificationPermission();
        }
        return null;
    }

    /**
     * A single one-way request. Its orientation is a raw int and is not converted to an enum.
     */
    public interface ISupplyTapTapForumProtocol extends ISupplyProtocol{
        void Receive_TapTapForum_OpenTapTapForum(int orientation );


    }

    /**
     * Reads "orientation" as an int and passes it on unchanged.
     */
    private static boolean Dispatch_ISupplyTapTapForumProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyTapTapForumProtocol)) return false;
        ISupplyTapTapForumProtocol dest = (ISupplyTapTapForumProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "TapTapForum_OpenTapTapForum":
                int orientation_OpenTapTapForum = __msg.getPropertyInt("orientation");
                dest.Receive_TapTapForum_OpenTapTapForum(orientation_OpenTapTapForum);
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyTapTapForumProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyTapTapForumProtocol)) return null;
        ISupplyTapTapForumProtocol dest = (ISupplyTapTapForumProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * State checks and payment limits are one-way, and their outcomes are posted through
     * Send_TapTapAntiAddiction_AntiAddicCallBackRet. GetUserType is a call.
     */
    public interface ISupplyTapTapAntiAddictionProtocol extends ISupplyProtocol{

        void Receive_TapTapAntiAddiction_CheckState( );

        void Receive_TapTapAntiAddiction_CheckPayLimit(int amount );

        void Receive_TapTapAntiAddiction_PaySuccess(int amount );

        CISApiDispatcher.CISApiMessage Receive_TapTapAntiAddiction_GetUserType();

    }

    /**
     * resultCode is a plain int. AntiAddictionResultCode.getValue supplies such numbers, for
     * example 1025 for PAY_LIMIT. A null msg is left out.
     */
    public static void Send_TapTapAntiAddiction_AntiAddicCallBackRet(int resultCode,String msg) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"TapTapAntiAddiction_AntiAddicCallBackRet");
        __msg.putProperty("resultCode", resultCode);
        if(msg != null)
            __msg.putProperty("msg", msg);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * The reply wraps the user type as an APIResult holding an Integer.
     */
    public static CISApiDispatcher.CISApiMessage Ret_TapTapAntiAddiction_GetUserTypeRet(APIResult<Integer> userType) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("userType", userType);
        return __msg;
    }
    /**
     * CheckPayLimit and PaySuccess each read an integer "amount" property. CheckState takes no
     * argument.
     */
    private static boolean Dispatch_ISupplyTapTapAntiAddictionProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyTapTapAntiAddictionProtocol)) return false;
        ISupplyTapTapAntiAddictionProtocol dest = (ISupplyTapTapAntiAddictionProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "TapTapAntiAddiction_CheckState":
                dest.Receive_TapTapAntiAddiction_CheckState();
                break;
            case "TapTapAntiAddiction_CheckPayLimit":
                int amount_CheckPayLimit = __msg.getPropertyInt("amount");
                dest.Receive_TapTapAntiAddiction_CheckPayLimit(amount_CheckPayLimit);
                break;
            case "TapTapAntiAddiction_PaySuccess":
                int amount_PaySuccess = __msg.getPropertyInt("amount");
                dest.Receive_TapTapAntiAddiction_PaySuccess(amount_PaySuccess);
                break;
        }
        return false;
    }
    /**
     * Answers only TapTapAntiAddiction_GetUserType.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyTapTapAntiAddictionProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyTapTapAntiAddictionProtocol)) return null;
        ISupplyTapTapAntiAddictionProtocol dest = (ISupplyTapTapAntiAddictionProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "TapTapAntiAddiction_GetUserType":
                return dest.Receive_TapTapAntiAddiction_GetUserType();
        }
        return null;
    }

    /**
     * Three one-way requests without arguments. No Send_ or Ret_ method in this class is paired
     * with them.
     */
    public interface ISupplyGameCommunityProtocol extends ISupplyProtocol{

        void Receive_GameCommunityFetchNotification( );

        void Receive_GameCommunityOpen( );

        void Receive_GameCommunityClose( );



    }


    /**
     * Method names here have no underscore after the feature prefix, for example
     * GameCommunityOpen. Senders must use exactly these strings.
     */
    private static boolean Dispatch_ISupplyGameCommunityProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyGameCommunityProtocol)) return false;
        ISupplyGameCommunityProtocol dest = (ISupplyGameCommunityProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "GameCommunityFetchNotification":
                dest.Receive_GameCommunityFetchNotification();
                break;
            case "GameCommunityOpen":
                dest.Receive_GameCommunityOpen();
                break;
            case "GameCommunityClose":
                dest.Receive_GameCommunityClose();
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyGameCommunityProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyGameCommunityProtocol)) return null;
        ISupplyGameCommunityProtocol dest = (ISupplyGameCommunityProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Web view control. IsSupported and GetScreenSize are calls and the rest are one-way. Page
     * events come back through Send_WebView_OnClose and Send_WebView_JSCall.
     */
    public interface ISupplyWebViewProtocol extends ISupplyProtocol{
        CISApiDispatcher.CISApiMessage Receive_WebView_IsSupported();

        void Receive_WebView_Open(String url,HashMap hashtable, WebViewFrameConfig config );

        void Receive_WebView_Show(String url, WebViewFrameConfig config );

        void Receive_WebView_Hide( );

        void Receive_WebView_CallJS(String json );

        void Receive_WebView_Close( );

        CISApiDispatcher.CISApiMessage Receive_WebView_GetScreenSize();

        void Receive_WebView_CacheSrc(ArrayList<String> data );

        void Receive_WebView_ReleaseCacheSrc( );

        void Receive_WebView_CacheBytes(HashMap<String,String> data );


    }

    /**
     * The map given on close is sent under "hashtable", and left out when null.
     */
    public static void Send_WebView_OnClose(HashMap hashtable) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"WebView_OnClose");
        if(hashtable != null)
            __msg.putProperty("hashtable", hashtable);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * Forwards a JSON string from the page; a null leaves "json" out.
     */
    public static void Send_WebView_JSCall(String json) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"WebView_JSCall");
        if(json != null)
            __msg.putProperty("json", json);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * The reply carries the "supported" boolean.
     */
    public static CISApiDispatcher.CISApiMessage Ret_WebView_IsSupportedRet(boolean supported) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("supported", supported);
        return __msg;
    }

    /**
     * The reply carries width and height as floats, both always written.
     */
    public static CISApiDispatcher.CISApiMessage Ret_WebView_GetScreenSizeRet(float width,float height) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("width", width);
        __msg.putProperty("height", height);
        return __msg;
    }
    /**
     * WebView_Open reads a url, an untyped map and a WebViewFrameConfig; WebView_Show reads the
     * same things except the map. The other cases read a JSON string, a string list, a string map,
     * or nothing.
     */
    private static boolean Dispatch_ISupplyWebViewProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyWebViewProtocol)) return false;
        ISupplyWebViewProtocol dest = (ISupplyWebViewProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "WebView_Open":
                String url_Open = __msg.getPropertyString("url");
                // Read with the raw HashMap class rather than a TypeToken like the reads below, so
                // no key or value type is imposed.
                HashMap hashtable_Open = __msg.getProperty("hashtable",HashMap.class);
                WebViewFrameConfig config_Open = __msg.getProperty("config", WebViewFrameConfig.class);
                dest.Receive_WebView_Open(url_Open,hashtable_Open,config_Open);
                break;
            case "WebView_Show":
                String url_Show = __msg.getPropertyString("url");
                WebViewFrameConfig config_Show = __msg.getProperty("config", WebViewFrameConfig.class);
                dest.Receive_WebView_Show(url_Show,config_Show);
                break;
            case "WebView_Hide":
                dest.Receive_WebView_Hide();
                break;
            case "WebView_CallJS":
                String json_CallJS = __msg.getPropertyString("json");
                dest.Receive_WebView_CallJS(json_CallJS);
                break;
            case "WebView_Close":
                dest.Receive_WebView_Close();
                break;
            case "WebView_CacheSrc":
                // The TypeToken preserves ArrayList<String> at runtime.
                ArrayList<String> data_CacheSrc = __msg.getProperty("data",new TypeToken<ArrayList<String>>(){}.getType());
                dest.Receive_WebView_CacheSrc(data_CacheSrc);
                break;
            case "WebView_ReleaseCacheSrc":
                dest.Receive_WebView_ReleaseCacheSrc();
                break;
            case "WebView_CacheBytes":
                // Both keys and values are read as strings through the same kind of TypeToken used
                // for SetSDKConfig.
                HashMap<String,String> data_CacheBytes = __msg.getProperty("data",new TypeToken<HashMap<String,String>>(){}.getType());
                dest.Receive_WebView_CacheBytes(data_CacheBytes);
                break;
        }
        return false;
    }
    /**
     * Answers IsSupported and GetScreenSize, each without reading any property.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyWebViewProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyWebViewProtocol)) return null;
        ISupplyWebViewProtocol dest = (ISupplyWebViewProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "WebView_IsSupported":
                return dest.Receive_WebView_IsSupported();
            case "WebView_GetScreenSize":
                return dest.Receive_WebView_GetScreenSize();
        }
        return null;
    }

    /**
     * Game service sign-in, achievements and leaderboards. Only IsPlayerAuthenticated is a call;
     * the others are one-way and answered through the Send_GameSvc_ result methods.
     */
    public interface ISupplyGameSvcProtocol extends ISupplyProtocol{
        void Receive_GameSvc_LocalPlayerAuth( );

        CISApiDispatcher.CISApiMessage Receive_GameSvc_IsPlayerAuthenticated();

        void Receive_GameSvc_ShowAchievementsUI( );

        void Receive_GameSvc_LoadAchievement( );

        void Receive_GameSvc_UnlockAchievement(String achievementId );

        void Receive_GameSvc_ReportProgress(String achievementId,double progress );

        void Receive_GameSvc_LoadAchievementDesc( );

        void Receive_GameSvc_ReportScore(long score,String leaderboardId );

        void Receive_GameSvc_ShowLeaderBoardUI(String leaderboardIdentifier );

        void Receive_GameSvc_LoadScores( CISGameSvcLeaderBoard leaderboard );


    }
    /**
     * Auth outcome as a raw APIResult, left out when null. The ReportProgress, UnlockAchievement
     * and ReportScore result methods below follow the same pattern.
     */
    public static void Send_GameSvc_LocalPlayerAuthResult(APIResult result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_LocalPlayerAuthResult");
        if(result != null)
            __msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * A null list leaves "achievements" out, while an empty list is still written because only
     * null is checked.
     */
    public static void Send_GameSvc_LoadAchievementResult(ArrayList<CISGameSvcAchievement> achievements) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_LoadAchievementResult");
        if(achievements != null)
            __msg.putProperty("achievements", achievements);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Same null handling as the achievement list, under the "descs" key.
     */
    public static void Send_GameSvc_LoadAchievementDescResult(ArrayList<CISGameSvcAchievementDesc> descs) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_LoadAchievementDescResult");
        if(descs != null)
            __msg.putProperty("descs", descs);
        CISApiDispatcher.SendMessage(__msg);
    }
    public static void Send_GameSvc_ReportProgressResult(APIResult result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_ReportProgressResult");
        if(result != null)
            __msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(__msg);
    }
    public static void Send_GameSvc_UnlockAchievementResult(APIResult result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_UnlockAchievementResult");
        if(result != null)
            __msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(__msg);
    }
    public static void Send_GameSvc_ReportScoreResult(APIResult result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_ReportScoreResult");
        if(result != null)
            __msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Same null handling, under the "scores" key.
     */
    public static void Send_GameSvc_LoadScoresResult(ArrayList<CISGameSvcLeaderBoardScore> scores) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_LoadScoresResult");
        if(scores != null)
            __msg.putProperty("scores", scores);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Posts a GameSvc_RegisterImpl event naming a protocol string; a null leaves it out.
     */
    public static void Send_GameSvc_RegisterImpl(String protocol) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"GameSvc_RegisterImpl");
        if(protocol != null)
            __msg.putProperty("protocol", protocol);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * The reply carries the "result" boolean for IsPlayerAuthenticated.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GameSvc_IsPlayerAuthenticatedRet(boolean result) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("result", result);
        return __msg;
    }
    /**
     * ReportProgress reads a double, ReportScore a long, and LoadScores a CISGameSvcLeaderBoard.
     * The remaining cases read one string or nothing.
     */
    private static boolean Dispatch_ISupplyGameSvcProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyGameSvcProtocol)) return false;
        ISupplyGameSvcProtocol dest = (ISupplyGameSvcProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "GameSvc_LocalPlayerAuth":
                dest.Receive_GameSvc_LocalPlayerAuth();
                break;
            case "GameSvc_ShowAchievementsUI":
                dest.Receive_GameSvc_ShowAchievementsUI();
                break;
            case "GameSvc_LoadAchievement":
                dest.Receive_GameSvc_LoadAchievement();
                break;
            case "GameSvc_UnlockAchievement":
                String achievementId_UnlockAchievement = __msg.getPropertyString("achievementId");
                dest.Receive_GameSvc_UnlockAchievement(achievementId_UnlockAchievement);
                break;
            case "GameSvc_ReportProgress":
                String achievementId_ReportProgress = __msg.getPropertyString("achievementId");
                double progress_ReportProgress = __msg.getPropertyDouble("progress");
                dest.Receive_GameSvc_ReportProgress(achievementId_ReportProgress,progress_ReportProgress);
                break;
            case "GameSvc_LoadAchievementDesc":
                dest.Receive_GameSvc_LoadAchievementDesc();
                break;
            case "GameSvc_ShowLeaderBoardUI":
                String leaderboardIdentifier_ShowLeaderBoardUI = __msg.getPropertyString("leaderboardIdentifier");
                dest.Receive_GameSvc_ShowLeaderBoardUI(leaderboardIdentifier_ShowLeaderBoardUI);
                break;
            case "GameSvc_ReportScore":
                // The score is read as a long, matching the long parameter of
                // Receive_GameSvc_ReportScore, so values above the int range survive.
                long score_ReportScore = __msg.getPropertyLong("score");
                String leaderboardId_ReportScore = __msg.getPropertyString("leaderboardId");
                dest.Receive_GameSvc_ReportScore(score_ReportScore,leaderboardId_ReportScore);
                break;
            case "GameSvc_LoadScores":
                CISGameSvcLeaderBoard leaderboard_LoadScores = __msg.getProperty("leaderboard", CISGameSvcLeaderBoard.class);
                dest.Receive_GameSvc_LoadScores(leaderboard_LoadScores);
                break;
        }
        return false;
    }
    /**
     * Answers only GameSvc_IsPlayerAuthenticated.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyGameSvcProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyGameSvcProtocol)) return null;
        ISupplyGameSvcProtocol dest = (ISupplyGameSvcProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "GameSvc_IsPlayerAuthenticated":
                return dest.Receive_GameSvc_IsPlayerAuthenticated();
        }
        return null;
    }

    /**
     * One-way registration carrying a single boolean, bListen. Keyboard changes come back through
     * Send_Keyboard_OnKeyboardEvent.
     */
    public interface ISupplyKeyboardProtocol extends ISupplyProtocol{
        void Receive_Keyboard_Register(boolean bListen );


    }
    /**
     * The APIResult wraps a CISKeyboardListenState.
     */
    public static void Send_Keyboard_OnKeyboardEvent(APIResult<CISKeyboardListenState> state) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Keyboard_OnKeyboardEvent");
        __msg.putProperty("state", state);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Reads "bListen" with getPropertyBool and passes it on.
     */
    private static boolean Dispatch_ISupplyKeyboardProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyKeyboardProtocol)) return false;
        ISupplyKeyboardProtocol dest = (ISupplyKeyboardProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Keyboard_Register":
                boolean bListen_Register = __msg.getPropertyBool("bListen");
                dest.Receive_Keyboard_Register(bListen_Register);
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyKeyboardProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyKeyboardProtocol)) return null;
        ISupplyKeyboardProtocol dest = (ISupplyKeyboardProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * All three methods are calls without arguments. Each is answered by its Ret_ builder, which
     * wraps an APIResult holding a String.
     */
    public interface ISupplyMSAAndroidIdsProtocol extends ISupplyProtocol{

        CISApiDispatcher.CISApiMessage Receive_GetOAID();

        CISApiDispatcher.CISApiMessage Receive_GetAAID();

        CISApiDispatcher.CISApiMessage Receive_GetVAID();
    }

    /**
     * The property name matches the identifier, for example "OAID"; the AAID and VAID builders
     * below have the same shape.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetOAIDRet(APIResult<String> OAID) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("OAID", OAID);
        return __msg;
    }

    public static CISApiDispatcher.CISApiMessage Ret_GetAAIDRet(APIResult<String> AAID) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("AAID", AAID);
        return __msg;
    }

    public static CISApiDispatcher.CISApiMessage Ret_GetVAIDRet(APIResult<String> VAID) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("VAID", VAID);
        return __msg;
    }
    /**
     * This interface has no one-way methods, so the empty switch always gives false.
     */
    private static boolean Dispatch_ISupplyMSAAndroidIdsProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyMSAAndroidIdsProtocol)) return false;
        ISupplyMSAAndroidIdsProtocol dest = (ISupplyMSAAndroidIdsProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return false;
    }
    /**
     * Maps GetOAID, GetAAID and GetVAID to the matching calls. These method names have no feature
     * prefix.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyMSAAndroidIdsProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyMSAAndroidIdsProtocol)) return null;
        ISupplyMSAAndroidIdsProtocol dest = (ISupplyMSAAndroidIdsProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "GetOAID":
                return dest.Receive_GetOAID();
            case "GetAAID":
                return dest.Receive_GetAAID();
            case "GetVAID":
                return dest.Receive_GetVAID();
        }
        return null;
    }

    /**
     * SetFullScreen is one-way. The two height getters and the full-screen state getter are calls.
     */
    public interface ISupplyAndroidScreenFitProtocol extends ISupplyProtocol{
        CISApiDispatcher.CISApiMessage Receive_ScreenFit_GetStatusHeight();

        CISApiDispatcher.CISApiMessage Receive_ScreenFit_GetNotchHeight();

        void Receive_ScreenFit_SetFullScreen(boolean bFullScreen );

        CISApiDispatcher.CISApiMessage Receive_ScreenFit_GetFullScreenState();


    }

    /**
     * Heights are sent as ints; the same applies to the notch height below.
     */
    public static CISApiDispatcher.CISApiMessage Ret_ScreenFit_GetStatusHeightRet(int statusHeight) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("statusHeight", statusHeight);
        return __msg;
    }

    public static CISApiDispatcher.CISApiMessage Ret_ScreenFit_GetNotchHeightRet(int notchHeight) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("notchHeight", notchHeight);
        return __msg;
    }

    /**
     * Reply for ScreenFit_GetFullScreenState, always carrying the boolean.
     */
    public static CISApiDispatcher.CISApiMessage Ret_ScreenFit_GetFullScreenStateRet(boolean bFullScreen) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("bFullScreen", bFullScreen);
        return __msg;
    }
    /**
     * Delivers only ScreenFit_SetFullScreen, reading "bFullScreen" as a boolean.
     */
    private static boolean Dispatch_ISupplyAndroidScreenFitProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyAndroidScreenFitProtocol)) return false;
        ISupplyAndroidScreenFitProtocol dest = (ISupplyAndroidScreenFitProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "ScreenFit_SetFullScreen":
                boolean bFullScreen_SetFullScreen = __msg.getPropertyBool("bFullScreen");
                dest.Receive_ScreenFit_SetFullScreen(bFullScreen_SetFullScreen);
                break;
        }
        return false;
    }
    /**
     * Serves the three getter calls.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISupplyAndroidScreenFitProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ISupplyAndroidScreenFitProtocol)) return null;
        ISupplyAndroidScreenFitProtocol dest = (ISupplyAndroidScreenFitProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "ScreenFit_GetStatusHeight":
                return dest.Receive_ScreenFit_GetStatusHeight();
            case "ScreenFit_GetNotchHeight":
                return dest.Receive_ScreenFit_GetNotchHeight();
            case "ScreenFit_GetFullScreenState":
                return dest.Receive_ScreenFit_GetFullScreenState();
        }
        return null;
    }

    /**
     * A single one-way request selecting a page by AppPreferenceType.
     */
    public interface IAppPreferenceProtocol extends ISupplyProtocol{
        void Receive_AppPreference_OpenPage(AppPreferenceType type );


    }
    private static boolean Dispatch_IAppPreferenceProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IAppPreferenceProtocol)) return false;
        IAppPreferenceProtocol dest = (IAppPreferenceProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "AppPreference_OpenPage":
                // For example, a "type" of 4 gives Android_FloatingWindow, while 5 gives null,
                // which is passed on as is.
                AppPreferenceType type_OpenPage = AppPreferenceType.fromInteger(__msg.getPropertyInt("type"));
                dest.Receive_AppPreference_OpenPage(type_OpenPage);
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_IAppPreferenceProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IAppPreferenceProtocol)) return null;
        IAppPreferenceProtocol dest = (IAppPreferenceProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Asset pack management keyed by pack name. GetAssetLocation is a call answered through
     * Ret_PAD_GetAssetLocationRet. The others are one-way, and pack state and the cellular
     * confirmation are reported through the Send_PAD_ methods.
     */
    public interface IPADProtocol extends ISupplyProtocol{
        CISApiDispatcher.CISApiMessage Receive_PAD_GetAssetLocation(String packName,String assetName);

        void Receive_PAD_GetPackState(String packName );

        void Receive_PAD_Remove(String packName );

        void Receive_PAD_Cancel(String packName );

        void Receive_PAD_Fetch(String packName );

        void Receive_PAD_ShowCellularDataConfirmation( );


    }
    /**
     * Wraps a CISAssetPackState in an APIResult.
     */
    public static void Send_PAD_GetPackStateRet(APIResult<CISAssetPackState> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"PAD_GetPackStateRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * isAccepted is a primitive and is always written.
     */
    public static void Send_PAD_ShowCellularDataConfirmationRet(boolean isAccepted) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"PAD_ShowCellularDataConfirmationRet");
        __msg.putProperty("isAccepted", isAccepted);
        CISApiDispatcher.SendMessage(__msg);
    }

    /**
     * The reply wraps a CISAssetLocation in an APIResult under "assetLocation".
     */
    public static CISApiDispatcher.CISApiMessage Ret_PAD_GetAssetLocationRet(APIResult<CISAssetLocation> assetLocation) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"ret");
        __msg.putProperty("assetLocation", assetLocation);
        return __msg;
    }
    /**
     * Four of the five one-way cases read the same "packName" string. ShowCellularDataConfirmation
     * takes no argument.
     */
    private static boolean Dispatch_IPADProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IPADProtocol)) return false;
        IPADProtocol dest = (IPADProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "PAD_GetPackState":
                String packName_GetPackState = __msg.getPropertyString("packName");
                dest.Receive_PAD_GetPackState(packName_GetPackState);
                break;
            case "PAD_Remove":
                String packName_Remove = __msg.getPropertyString("packName");
                dest.Receive_PAD_Remove(packName_Remove);
                break;
            case "PAD_Cancel":
                String packName_Cancel = __msg.getPropertyString("packName");
                dest.Receive_PAD_Cancel(packName_Cancel);
                break;
            case "PAD_Fetch":
                String packName_Fetch = __msg.getPropertyString("packName");
                dest.Receive_PAD_Fetch(packName_Fetch);
                break;
            case "PAD_ShowCellularDataConfirmation":
                dest.Receive_PAD_ShowCellularDataConfirmation();
                break;
        }
        return false;
    }
    /**
     * Reads both a pack name and an asset name for the location call.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_IPADProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IPADProtocol)) return null;
        IPADProtocol dest = (IPADProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "PAD_GetAssetLocation":
                String packName_GetAssetLocation = __msg.getPropertyString("packName");
                String assetName_GetAssetLocation = __msg.getPropertyString("assetName");
                return dest.Receive_PAD_GetAssetLocation(packName_GetAssetLocation,assetName_GetAssetLocation);
        }
        return null;
    }

    /**
     * Step count and permission requests, all one-way. Results return through the three
     * Send_HealthKit_ methods. The Permssion spelling is part of the message names.
     */
    public interface IHealthKitProtocol extends ISupplyProtocol{
        void Receive_HealthKit_RequestStepCount(long start_time,long end_time );

        void Receive_HealthKit_CheckPermssion( );

        void Receive_HealthKit_RequirePermssion( );


    }
    /**
     * The step count comes back as an APIResult holding an Integer, under an event name that
     * differs from the request's RequestStepCount stem.
     */
    public static void Send_HealthKit_RequestStepCounthRet(APIResult<Integer> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"HealthKit_RequestStepCounthRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Permission check outcome as an APIResult holding a Boolean.
     */
    public static void Send_HealthKit_CheckPermssionRet(APIResult<Boolean> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"HealthKit_CheckPermssionRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    public static void Send_HealthKit_RequirePermssionRet(APIResult<Boolean> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"HealthKit_RequirePermssionRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    private static boolean Dispatch_IHealthKitProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IHealthKitProtocol)) return false;
        IHealthKitProtocol dest = (IHealthKitProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "HealthKit_RequestStepCount":
                // Both bounds of the step-count range are read as longs.
                long start_time_RequestStepCount = __msg.getPropertyLong("start_time");
                long end_time_RequestStepCount = __msg.getPropertyLong("end_time");
                dest.Receive_HealthKit_RequestStepCount(start_time_RequestStepCount,end_time_RequestStepCount);
                break;
            case "HealthKit_CheckPermssion":
                dest.Receive_HealthKit_CheckPermssion();
                break;
            case "HealthKit_RequirePermssion":
                dest.Receive_HealthKit_RequirePermssion();
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_IHealthKitProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IHealthKitProtocol)) return null;
        IHealthKitProtocol dest = (IHealthKitProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * A single one-way request carrying a user id string.
     */
    public interface ICustomerServiceProtocol extends ISupplyProtocol{
        void Receive_CustomerService_Open(String userId );


    }
    /**
     * Reads "userId" as a string and passes it on.
     */
    private static boolean Dispatch_ICustomerServiceProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ICustomerServiceProtocol)) return false;
        ICustomerServiceProtocol dest = (ICustomerServiceProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "CustomerService_Open":
                String userId_Open = __msg.getPropertyString("userId");
                dest.Receive_CustomerService_Open(userId_Open);
                break;
        }
        return false;
    }
    private static CISApiDispatcher.CISApiMessage DispatchCall_ICustomerServiceProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ICustomerServiceProtocol)) return null;
        ICustomerServiceProtocol dest = (ICustomerServiceProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Two one-way requests keyed by an id string. Each is answered by a Send_Twitter_ method
     * carrying an APIResult holding a Boolean.
     */
    public interface ITwitterProtocol extends ISupplyProtocol{
        void Receive_Twitter_IsFollowingTo(String id );

        void Receive_Twitter_NavigateToHomepage(String id );


    }
    public static void Send_Twitter_IsFollowingToRet(APIResult<Boolean> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Twitter_IsFollowingToRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    public static void Send_Twitter_NavigateToHomepageRet(APIResult<Boolean> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Twitter_NavigateToHomepageRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Both cases read the same "id" property.
     */
    private static boolean Dispatch_ITwitterProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ITwitterProtocol)) return false;
        ITwitterProtocol dest = (ITwitterProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Twitter_IsFollowingTo":
                String id_IsFollowingTo = __msg.getPropertyString("id");
                dest.Receive_Twitter_IsFollowingTo(id_IsFollowingTo);
                break;
            case "Twitter_NavigateToHomepage":
                String id_NavigateToHomepage = __msg.getPropertyString("id");
                dest.Receive_Twitter_NavigateToHomepage(id_NavigateToHomepage);
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ITwitterProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof ITwitterProtocol)) return null;
        ITwitterProtocol dest = (ITwitterProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }

    /**
     * Two one-way requests keyed by targetId. Only IsLikeTo has a Send_ result method in this
     * class.
     */
    public interface IFacebookProtocol extends ISupplyProtocol{
        void Receive_Facebook_NavigateToHomepage(String targetId );

        void Receive_Facebook_IsLikeTo(String targetId );


    }
    public static void Send_Facebook_IsLikeToRet(APIResult<Boolean> ret) {
        final CISApiDispatcher.CISApiMessage __msg = CISApiDispatcher.CISApiMessage.create(SupplyProtocol.PROTOCOL,"Facebook_IsLikeToRet");
        __msg.putProperty("ret", ret);
        CISApiDispatcher.SendMessage(__msg);
    }
    /**
     * Both cases read the same "targetId" property.
     */
    private static boolean Dispatch_IFacebookProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IFacebookProtocol)) return false;
        IFacebookProtocol dest = (IFacebookProtocol)sdkProtocol;
        switch (__msg.Method) {
            case "Facebook_NavigateToHomepage":
                String targetId_NavigateToHomepage = __msg.getPropertyString("targetId");
                dest.Receive_Facebook_NavigateToHomepage(targetId_NavigateToHomepage);
                break;
            case "Facebook_IsLikeTo":
                String targetId_IsLikeTo = __msg.getPropertyString("targetId");
                dest.Receive_Facebook_IsLikeTo(targetId_IsLikeTo);
                break;
        }
        return false;
    }
    /**
     * No call-style methods exist here, so this always returns null, and as the last link in the
     * chain it leaves Dispatch_MessageCall with null when nothing earlier answered.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_IFacebookProtocol(ISupplyProtocol sdkProtocol,CISApiDispatcher.CISApiMessage __msg) {
        if(!(sdkProtocol instanceof IFacebookProtocol)) return null;
        IFacebookProtocol dest = (IFacebookProtocol)sdkProtocol;
        switch (__msg.Method)
        {
        }
        return null;
    }


}
