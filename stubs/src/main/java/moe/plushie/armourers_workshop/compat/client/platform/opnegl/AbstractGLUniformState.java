// Stand-in for Armourer's Workshop's AbstractGLUniformState: the uniform state AW forgets when its shaders change.
package moe.plushie.armourers_workshop.compat.client.platform.opnegl;

public class AbstractGLUniformState {
    private int program = -1;

    public void invalidateVariables() {
        program = -1;
    }
}
