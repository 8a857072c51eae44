package com.eltero.testing;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in server of stubs/server as its own process for this JVM, unless one already
 * listens; it stops when the JVM ends.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /**
     * Synchronized, so two callers at once cannot both find the port closed and each start a
     * process.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        File root = new File(System.getProperty("user.dir"));
        String java = System.getProperty("java.home") + "/bin/java";
        final Process process = new ProcessBuilder(java, "stubs/server/StandInServer.java")
                .directory(root)
                .redirectErrorStream(true)
                .redirectOutput(new File(root, "target/stand-in-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 60_000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("stand-in server did not start, see target/stand-in-server.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            // Any failure to connect, whether refused or timed out after 500 ms, counts as not
            // listening.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
