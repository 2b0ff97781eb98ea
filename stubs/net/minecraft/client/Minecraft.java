// Stand-in for the Minecraft client, and the start: Minecraft <mod class> <player name>.
package net.minecraft.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private boolean running = true;

    public static Minecraft func_71410_x() { return INSTANCE; }
    public void func_71400_g() { running = false; }

    public static void main(String[] args) throws Exception {
        Object mod = Class.forName(args[0]).newInstance();
        post(mod, Mod.EventHandler.class, new FMLInitializationEvent());
        if (!INSTANCE.running) return;
        // The integrated server starts and the player joins it
        post(mod, Mod.EventHandler.class, new FMLServerStartingEvent());
        FMLCommonHandler.instance().connection = new EntityPlayerMP(args[1]).field_71135_a;
        for (Object listener : MinecraftForge.EVENT_BUS.listeners) {
            post(listener, SubscribeEvent.class, new FMLNetworkEvent.ClientConnectedToServerEvent());
        }
    }

    // Calls the target's methods marked so that take this event
    private static void post(Object target, Class<? extends Annotation> mark, Object event) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            // Matches only the exact event class, unlike Forge's event bus, which also calls
            // listeners of an event's supertypes.
            if (method.isAnnotationPresent(mark) && method.getParameterTypes()[0] == event.getClass()) method.invoke(target, event);
        }
    }
}
