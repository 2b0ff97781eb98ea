// Stand-in for Minecraft's NetHandlerPlayServer.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) { field_147369_b = player; }

    // Disconnect
    public void func_194028_b(TextComponentString reason) {
        // Prints instead of sending Minecraft's disconnect packet and closing the channel.
        System.out.println(field_147369_b.func_70005_c_() + " lost connection: " + reason);
        FMLCommonHandler.instance().connection = null;
    }
}
