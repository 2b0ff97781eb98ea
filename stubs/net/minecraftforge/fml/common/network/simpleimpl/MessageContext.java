// Stand-in for Forge's MessageContext.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class MessageContext {
    /**
     * Returns the shared global connection, not Forge's per-message handler.
     */
    public NetHandlerPlayServer getServerHandler() { return FMLCommonHandler.instance().connection; }
}
