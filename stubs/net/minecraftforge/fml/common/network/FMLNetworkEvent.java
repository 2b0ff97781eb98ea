// Stand-in for Forge's FMLNetworkEvent.
package net.minecraftforge.fml.common.network;

public class FMLNetworkEvent {
    public static class ClientConnectedToServerEvent extends FMLNetworkEvent {}
}
