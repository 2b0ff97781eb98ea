// Stand-in for Forge's SimpleNetworkWrapper: both sides live in this one process.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    // Discriminator -> {message class, handler class}
    private final Map<Integer, Class<?>[]> pairs = new HashMap<>();

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        // Side is ignored, unlike Forge.
        pairs.put(discriminator, new Class<?>[] {message, handler});
    }

    // Each message, then each reply, crosses until none is left or the player is gone
    public void sendToServer(IMessage message) {
        try {
            while (message != null && FMLCommonHandler.instance().connection != null) {
                ByteBuf buf = Unpooled.buffer();
                for (int discriminator : pairs.keySet()) {
                    if (pairs.get(discriminator)[0] == message.getClass()) buf.writeByte(discriminator);
                }
                message.toBytes(buf);
                Class<?>[] pair = pairs.get((int) buf.readByte());
                IMessage received = (IMessage) pair[0].newInstance();
                received.fromBytes(buf);
                // Handled at once on this thread by a fresh handler, unlike Forge's single
                // instance run on the network thread.
                message = ((IMessageHandler<IMessage, IMessage>) pair[1].newInstance()).onMessage(received, new MessageContext());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
