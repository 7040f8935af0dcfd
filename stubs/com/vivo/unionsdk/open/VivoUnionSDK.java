/*
 * Stand-in for vivo's union SDK, a sign-in and billing service that no registry serves; it is not
 * rebuilt. It has no UI and no server and answers at once: login with an account that it makes,
 * payment unpaid (code -1) and real name not verified unless a test's own call sets the next
 * answer, the anti-crack check always refused. Exit is confirmed; exits, forum jumps, role and
 * order reports are recorded.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    /** What login answers: an account, a cancel, or nothing (the user left the login screen). */
    public enum LoginAnswer { ACCOUNT, CANCEL, NONE }

    public static final List<VivoRoleInfo> reportedRoles = new ArrayList<>();
    public static final List<String> completedOrders = new ArrayList<>();
    public static final List<VivoConstants.JumpType> jumps = new ArrayList<>();
    public static int exits = 0;
    public static boolean privacyAgreed = false;
    public static VivoPayInfo lastPayInfo;

    private static VivoAccountCallback s_accountCallback;
    private static LoginAnswer s_nextLogin = LoginAnswer.ACCOUNT;
    private static int s_nextPayCode = -1;
    private static boolean s_realName = false;
    private static int s_age = 0;

    /** For tests: what the next login answers. */
    public static void setNextLoginAnswer(LoginAnswer answer) {
        s_nextLogin = answer;
    }

    /** For tests: the code that the next payment answers; later ones answer unpaid again. */
    public static void setNextPayResult(int code) {
        s_nextPayCode = code;
    }

    /** For tests: the real-name state that getRealNameInfo answers. */
    public static void setRealNameInfo(boolean isRealName, int age) {
        s_realName = isRealName;
        s_age = age;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        s_accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
    }

    public static void login(Activity activity) {
        LoginAnswer answer = s_nextLogin;
        s_nextLogin = LoginAnswer.ACCOUNT;
        if (answer == LoginAnswer.ACCOUNT) {
            String openId = UUID.randomUUID().toString().replace("-", "");
            s_accountCallback.onVivoAccountLogin("vivo_" + openId.substring(0, 8), openId, UUID.randomUUID().toString());
        } else if (answer == LoginAnswer.CANCEL) {
            s_accountCallback.onVivoAccountLoginCancel();
        }
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        lastPayInfo = info;
        int code = s_nextPayCode;
        s_nextPayCode = -1;
        callback.onVivoPayResult(code, new OrderResultInfo(info.cpOrderNo, info.orderAmount));
    }

    public static void reportOrderComplete(List<String> orders, boolean auto) {
        completedOrders.addAll(orders);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        reportedRoles.add(roleInfo);
    }

    public static void onPrivacyAgreed(Activity activity) {
        privacyAgreed = true;
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoSucc(s_realName, s_age);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        exits++;
        callback.onExitConfirm();
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        jumps.add(type);
    }

    /** The licence check: this stand-in has no licence server, so it always refuses. */
    public static void doAuthentication(AuthenticCallback callback, Activity activity, String publicKey) {
        callback.verifyFailed(-1);
    }
}
