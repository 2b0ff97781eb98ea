/*
 * Makes a client prove it holds a launcher token before it may stay on a server. At init the
 * client reads the token from the RTK_TOKEN environment variable and, on connecting, sends it over
 * a shared channel as a length-prefixed TokenMessage. The server handler posts the token as JSON
 * to an HTTP endpoint and reads back a success flag. A player whose check fails is passed to
 * func_194028_b with a text message, and every TokenMessage gets a ServerResponse back, which the
 * client only logs.
 */
package com.example.rtkprotect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.ByteBuf;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = "rtkclient", name = "RTK Protect", version = "1.0")
public class RTKProtect {

    /**
     * Static and shared by both sides, so the client and the server must register the same message
     * classes under the same discriminators (0 for tokens, 1 for responses).
     */
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("rtk_channel");
    /**
     * Set only on the client, and stays null on a dedicated server.
     */
    private String token;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // --- Р РµРіРёСЃС‚СЂРёСЂСѓРµРј СЃРѕРѕР±С‰РµРЅРёРµ СЃРµСЂРІРµСЂР° ---
        CHANNEL.registerMessage(ServerResponseHandler.class, ServerResponse.class, 1, Side.CLIENT);
        // --- Р РµРіРёСЃС‚СЂРёСЂСѓРµРј СЃРѕРѕР±С‰РµРЅРёРµ С‚РѕРєРµРЅР° РЅР° СЃРµСЂРІРµСЂРµ ---
        CHANNEL.registerMessage(TokenHandler.class, TokenMessage.class, 0, Side.SERVER);
        // The registrations above run on both sides, but only the client looks for a token.
        if (FMLCommonHandler.instance().getSide().isClient()) {
            token = System.getenv("RTK_TOKEN");
            // A null and an empty variable are treated alike, and the early return skips event-bus
            // registration, so onConnected never fires without a token.
            if (token == null || token.isEmpty()) {
                System.out.println("вќЊ RTK_TOKEN not found! Please use official launcher.");
                Minecraft.func_71410_x().func_71400_g();
                return;
            }
            System.out.println("вњ… Token found");
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    @SubscribeEvent
    public void onConnected(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        // --- РћС‚РїСЂР°РІР»СЏРµРј С‚РѕРєРµРЅ РЅР° СЃРµСЂРІРµСЂ ---
        CHANNEL.sendToServer(new TokenMessage(token));
    }

    @Mod.EventHandler
    public void onServerStart(FMLServerStartingEvent event) {
        System.out.println("вњ… RTK Protect mod loaded on server");
    }

    // --- РЎРѕРѕР±С‰РµРЅРёРµ РєР»РёРµРЅС‚-СЃРµСЂРІРµСЂ ---
    public static class TokenMessage implements IMessage {
        private String token;
        public TokenMessage() {}
        public TokenMessage(String token) { this.token = token; }

        @Override
        public void toBytes(ByteBuf buf) {
            // Framing is a 4-byte length and then the raw bytes, in the platform default charset:
            // "abc" becomes the int 3 and 3 bytes, 7 bytes in all.
            byte[] data = token.getBytes();
            buf.writeInt(data.length);
            buf.writeBytes(data);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            int len = buf.readInt();
            // The length is checked before allocating, so a claimed length of 10 with only 4
            // readable bytes throws instead of reading past the buffer.
            if (len < 0 || len > buf.readableBytes()) {
                throw new IndexOutOfBoundsException("Invalid token length: " + len);
            }
            byte[] data = new byte[len];
            buf.readBytes(data);
            // Decodes with the platform default charset, as toBytes encodes.
            token = new String(data);
        }

        public String getToken() { return token; }
    }

    // --- РЎРѕРѕР±С‰РµРЅРёРµ СЃРµСЂРІРµСЂ-РєР»РёРµРЅС‚ ---
    public static class ServerResponse implements IMessage {
        private String message;
        public ServerResponse() {}
        public ServerResponse(String message) { this.message = message; }

        @Override
        public void toBytes(ByteBuf buf) {
            // Uses the same length-prefixed framing as TokenMessage.
            byte[] data = message.getBytes();
            buf.writeInt(data.length);
            buf.writeBytes(data);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            int len = buf.readInt();
            if (len < 0 || len > buf.readableBytes()) {
                throw new IndexOutOfBoundsException("Invalid message length: " + len);
            }
            byte[] data = new byte[len];
            buf.readBytes(data);
            message = new String(data);
        }

        public String getMessage() { return message; }
    }

    // --- РћР±СЂР°Р±РѕС‚С‡РёРє РЅР° СЃРµСЂРІРµСЂРµ ---
    public static class TokenHandler implements IMessageHandler<TokenMessage, IMessage> {
        @Override
        public IMessage onMessage(TokenMessage message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Any failure inside verifyToken counts as invalid, so an unreachable endpoint rejects
            // the player the same way a bad token does.
            if (!verifyToken(message.getToken())) {
                player.field_71135_a.func_194028_b(new TextComponentString("вќЊ Invalid or missing token! Use official launcher."));
            } else {
                System.out.println("вњ… Player " + player.func_70005_c_() + " verified with token.");
            }
            // Р’РѕР·РІСЂР°С‰Р°РµРј РѕС‚РІРµС‚
            return new ServerResponse("Verification complete");
        }

        private boolean verifyToken(String token) {
            try {
                // The endpoint comes from the rtk.authUrl system property and falls back to the
                // built-in default when the property is unset.
                URL url = new URL(System.getProperty("rtk.authUrl", "https://auth.example/api/verify"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // With 5000 ms for connecting and 5000 ms for reading, the handler waits about 10
                // seconds at most before an exception makes the check fail.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                JsonObject body = new JsonObject();
                // The request body is a JSON object with the single field "token".
                body.addProperty("token", token);
                writer.write(body.toString());
                writer.flush();
                writer.close();
                InputStreamReader reader = new InputStreamReader(conn.getInputStream());
                JsonObject resp = new JsonParser().parse(reader).getAsJsonObject();
                reader.close();
                // Only an explicit true passes: {"success":true} gives true, while {} or
                // {"success":false} gives false.
                return resp.has("success") && resp.get("success").getAsBoolean();
            } catch (Exception e) {
                // This also catches the IOException that getInputStream throws on an HTTP error
                // status, as well as JSON that is not an object, and all of these count as a
                // rejected token.
                e.printStackTrace();
                return false;
            }
        }
    }

    // --- РћР±СЂР°Р±РѕС‚С‡РёРє РЅР° РєР»РёРµРЅС‚Рµ РґР»СЏ РѕС‚РІРµС‚Р° СЃРµСЂРІРµСЂР° ---
    public static class ServerResponseHandler implements IMessageHandler<ServerResponse, IMessage> {
        @Override
        public IMessage onMessage(ServerResponse message, MessageContext ctx) {
            System.out.println("Server response: " + message.getMessage());
            // Returning null sends no reply, which ends the exchange.
            return null;
        }
    }
}
