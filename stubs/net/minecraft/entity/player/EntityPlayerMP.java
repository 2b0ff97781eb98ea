// Stand-in for Minecraft's EntityPlayerMP.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;

public class EntityPlayerMP {
    /**
     * Built with the player here; in Minecraft this field is not final and is attached later.
     */
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    private final String name;

    public EntityPlayerMP(String name) { this.name = name; }
    public String func_70005_c_() { return name; }
}
