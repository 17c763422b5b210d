package androidx.navigation.common;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int action = 0x7f030002;
        public static final int argType = 0x7f03003a;
        public static final int destination = 0x7f030159;
        public static final int enterAnim = 0x7f03018c;
        public static final int exitAnim = 0x7f030194;
        public static final int launchSingleTop = 0x7f03024e;
        public static final int mimeType = 0x7f0302e6;
        public static final int nullable = 0x7f03031a;
        public static final int popEnterAnim = 0x7f030345;
        public static final int popExitAnim = 0x7f030346;
        public static final int popUpTo = 0x7f030347;
        public static final int popUpToInclusive = 0x7f030348;
        public static final int popUpToSaveState = 0x7f030349;
        public static final int restoreState = 0x7f03036b;
        public static final int route = 0x7f030371;
        public static final int startDestination = 0x7f0303af;
        public static final int uri = 0x7f030483;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] NavAction = { 0x010100d0, 0x7f030159, 0x7f03018c, 0x7f030194, 0x7f03024e, 0x7f030345, 0x7f030346, 0x7f030347, 0x7f030348, 0x7f030349, 0x7f03036b };
        public static final int NavAction_android_id = 0;
        public static final int NavAction_destination = 1;
        public static final int NavAction_enterAnim = 2;
        public static final int NavAction_exitAnim = 3;
        public static final int NavAction_launchSingleTop = 4;
        public static final int NavAction_popEnterAnim = 5;
        public static final int NavAction_popExitAnim = 6;
        public static final int NavAction_popUpTo = 7;
        public static final int NavAction_popUpToInclusive = 8;
        public static final int NavAction_popUpToSaveState = 9;
        public static final int NavAction_restoreState = 10;
        public static final int[] NavArgument = { 0x01010003, 0x010101ed, 0x7f03003a, 0x7f03031a };
        public static final int NavArgument_android_defaultValue = 1;
        public static final int NavArgument_android_name = 0;
        public static final int NavArgument_argType = 2;
        public static final int NavArgument_nullable = 3;
        public static final int[] NavDeepLink = { 0x010104ee, 0x7f030002, 0x7f0302e6, 0x7f030483 };
        public static final int NavDeepLink_android_autoVerify = 0;
        public static final int NavDeepLink_action = 1;
        public static final int NavDeepLink_mimeType = 2;
        public static final int NavDeepLink_uri = 3;
        public static final int[] NavGraphNavigator = { 0x7f0303af };
        public static final int NavGraphNavigator_startDestination = 0;
        public static final int[] Navigator = { 0x01010001, 0x010100d0, 0x7f030371 };
        public static final int Navigator_android_id = 1;
        public static final int Navigator_android_label = 0;
        public static final int Navigator_route = 2;
    }
}
