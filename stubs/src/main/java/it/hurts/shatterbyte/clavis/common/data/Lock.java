// Stand-in for Clavis's Lock: a locked block, its minigame type and its chain.
package it.hurts.shatterbyte.clavis.common.data;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class Lock {
    private final String type;
    private final BlockPos pos;
    private final float chainHeight;

    public Lock(String type, BlockPos pos, float chainHeight) {
        this.type = type;
        this.pos = pos;
        this.chainHeight = chainHeight;
    }

    /** The minigame type's full id. */
    public String getType() {
        ResourceLocation id = ResourceLocation.parse(type);
        return id.toString();
    }

    public BlockPos getPos() {
        return pos;
    }

    public float getChainHeight() {
        return chainHeight;
    }

    public boolean isChained() {
        return chainHeight > 0;
    }
}
