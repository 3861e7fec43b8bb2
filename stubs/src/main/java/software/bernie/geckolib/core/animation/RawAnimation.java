// Stand-in for software.bernie.geckolib.core.animation.RawAnimation, which can't be had here.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of animation names, each played once or looped. */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        this.stages.add(new Stage(animationName, false));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        this.stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return this.stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && this.stages.equals(other.stages);
    }

    @Override
    public int hashCode() {
        return this.stages.hashCode();
    }

    /**
     * Stages hold only a loop flag, where GeckoLib's hold a loop type and added wait ticks.
     */
    public record Stage(String animationName, boolean loop) {
    }
}
