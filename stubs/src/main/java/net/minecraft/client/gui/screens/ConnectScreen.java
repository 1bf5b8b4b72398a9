// Stand-in for Minecraft's ConnectScreen, shown while connecting to a server.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
    public ConnectScreen() {
        super(Component.translatable("connect.connecting"));
    }
}
