// Stand-in for Forge's FMLCommonHandler: a client running its integrated server.
package net.minecraftforge.fml.common;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    public NetHandlerPlayServer connection;

    public static FMLCommonHandler instance() { return INSTANCE; }
    public Side getSide() { return Side.CLIENT; }
}
