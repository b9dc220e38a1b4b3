package cn.brimetec.chat.kit.common;

/**
 * Process-wide flags shared between the study side and the chat side; they live as long as the
 * process and start out false / null.
 */
public class GlobalValue {
    /** The app has been started once in this process (set by the welcome screen). */
    public static boolean isRunning;
    /** The chat home went to the background (set by MainActivity). */
    public static boolean isMainToBack;
    /** The password has to be typed by hand on the next entry. */
    public static boolean isHandPassword;
    public static boolean isNeedToHideCalc;
    public static boolean isHiddentAll;
    /** The password of the current chat sign-in. */
    public static String loginPassword;
}
