// Stand-in for JEI's StartData: what JEI starts with.
package mezz.jei.library.startup;

public record StartData(Object serverConnection) {
}
