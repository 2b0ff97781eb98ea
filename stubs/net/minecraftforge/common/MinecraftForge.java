// Stand-in for Forge's MinecraftForge: EVENT_BUS keeps what registers on it.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class MinecraftForge {
    public static final MinecraftForge EVENT_BUS = new MinecraftForge();
    public final List<Object> listeners = new ArrayList<>();

    public void register(Object listener) { listeners.add(listener); }
}
