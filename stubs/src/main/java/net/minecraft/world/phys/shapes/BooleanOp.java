// Stand-in for Minecraft's BooleanOp: how two shapes combine, cell by cell.
package net.minecraft.world.phys.shapes;

/**
 * Only eight of Minecraft's sixteen operations are defined here.
 */
public interface BooleanOp {
    BooleanOp FALSE = (first, second) -> false;
    BooleanOp ONLY_SECOND = (first, second) -> second && !first;
    BooleanOp ONLY_FIRST = (first, second) -> first && !second;
    BooleanOp NOT_SAME = (first, second) -> first != second;
    BooleanOp AND = (first, second) -> first && second;
    BooleanOp SECOND = (first, second) -> second;
    BooleanOp FIRST = (first, second) -> first;
    BooleanOp OR = (first, second) -> first || second;

    boolean apply(boolean first, boolean second);
}
