package cn.brimetec.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
            System.setProperty("qml.server", "http://127.0.0.1:" + server.port());
        }
        NetCommonParams.token = null;
        NetCommonParams.wordtoken = null;
        return server;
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
