// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;

public class FluidStack {
}
