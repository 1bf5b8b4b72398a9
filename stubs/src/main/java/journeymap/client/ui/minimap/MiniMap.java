// Stand-in for JourneyMap's MiniMap: draws the waypoints' labels on the minimap.
package journeymap.client.ui.minimap;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;

public class MiniMap {
    private final List<String> waypoints;

    public MiniMap(List<String> waypoints) {
        this.waypoints = waypoints;
    }

    public void drawWaypoints(GuiGraphics graphics, MultiBufferSource.BufferSource buffers, double rotation) {
        int y = 0;
        for (String waypoint : waypoints) {
            graphics.drawString(Minecraft.getInstance().font, waypoint, 0, y, 0xFFFFFFFF, true);
            y += Minecraft.getInstance().font.lineHeight;
        }
    }
}
