// Stand-in for NeoForge's IExtensionPoint: marker of what a mod container can be given.
package net.neoforged.fml;

public interface IExtensionPoint {
}
