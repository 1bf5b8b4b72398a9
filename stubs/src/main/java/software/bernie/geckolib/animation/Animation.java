// Stand-in for GeckoLib's Animation: only its loop type.
package software.bernie.geckolib.animation;

public final class Animation {
    private Animation() {
    }

    public interface LoopType {
    }
}
