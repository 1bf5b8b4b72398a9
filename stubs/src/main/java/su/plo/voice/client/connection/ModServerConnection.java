// Stand-in for Plasmo Voice's ModServerConnection: the voice link over a game connection.
package su.plo.voice.client.connection;

import net.minecraft.network.Connection;

public class ModServerConnection {
    private final Connection connection;

    public ModServerConnection(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }
}
