package cn.brimetec.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.brimetec.chat.kit.net.NetCommonParams;
import standin.server.StandInServer;

/**
 * What every test needs: the stand-in server on a free port (the app is pointed at it through the
 * qml.server setting), a clean word/chat session, and a bounded wait that runs the main looper until
 * the answers have arrived.
 */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    public static StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: the property is shared by the JVM, and each Robolectric sandbox has a server of its own.
        System.setProperty("qml.server", "http://127.0.0.1:" + server.port());
        try {
            // ButterKnife ignores clicks until a post on the main looper re-enables them; a test that
            // ends right after a click drops that post.
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        NetCommonParams.token = null;
        NetCommonParams.wordtoken = null;
        return server;
    }

    /**
     * The stand-in sells nothing, so every chat account is unpaid (its login answers code 23). A
     * test that needs the chat home marks the account of this mobile as paid, here alone.
     */
    public static void payVip(String mobile) {
        try {
            java.lang.reflect.Field accounts = StandInServer.class.getDeclaredField("chatByMobile");
            accounts.setAccessible(true);
            Object user = ((java.util.Map<?, ?>) accounts.get(server)).get(mobile);
            java.lang.reflect.Field until = user.getClass().getDeclaredField("vipUntil");
            until.setAccessible(true);
            until.setLong(user, System.currentTimeMillis() + 24 * 3600 * 1000L);
            java.lang.reflect.Field type = user.getClass().getDeclaredField("viptype");
            type.setAccessible(true);
            type.setInt(user, 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
