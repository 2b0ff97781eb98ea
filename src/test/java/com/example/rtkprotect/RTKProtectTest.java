package com.example.rtkprotect;

import static org.junit.Assert.assertTrue;

import auth.AuthServer;
import io.netty.buffer.Unpooled;
import java.net.ServerSocket;
import java.util.Scanner;
import org.junit.Test;

public class RTKProtectTest {
    // The client as the README runs it, with this token or none
    private String client(String token) throws Exception {
        ProcessBuilder builder = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "-Drtk.authUrl=http://127.0.0.1:18089/api/verify", "net.minecraft.client.Minecraft", RTKProtect.class.getName(), "Steve");
        // Cleared first so a token inherited from this JVM cannot leak into the null case.
        builder.environment().remove("RTK_TOKEN");
        if (token != null) builder.environment().put("RTK_TOKEN", token);
        // The \A delimiter returns all of stdout as one token once the child closes it.
        return new Scanner(builder.start().getInputStream()).useDelimiter("\\A").next().trim();
    }

    @Test(timeout = 60000)
    public void verifiesTokenOrDisconnects() throws Exception {
        // Binds the port but never answers; closing it before AuthServer starts frees 18089 for
        // it.
        try (ServerSocket silent = new ServerSocket(18089)) {
            assertTrue(client("good-token").contains("Steve lost connection"));
        }
        AuthServer.main(new String[] {"18089", "good-token"});
        assertTrue(client("good-token").endsWith("Player Steve verified with token.\nServer response: Verification complete"));
        assertTrue(client("forged").endsWith("Steve lost connection: вќЊ Invalid or missing token! Use official launcher."));
        String out = client(null);
        assertTrue(out.endsWith("RTK_TOKEN not found! Please use official launcher.") && !out.contains("loaded on server"));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void refusesLengthPastBytes() {
        new RTKProtect.TokenMessage().fromBytes(Unpooled.buffer().writeInt(-1));
    }
}
