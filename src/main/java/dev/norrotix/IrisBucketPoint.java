/*
 * A custom Mixin injection point that selects the Map.computeIfAbsent calls inside a method taking
 * a Map and an Entity and returning void, but only when that method also calls Entity.getType
 * somewhere. find hands the work to the static findBuckets, so the same matching can run outside
 * an injector. Matches are appended to the caller's collection in instruction order.
 */
package dev.norrotix;

import java.util.Collection;
import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;

public final class IrisBucketPoint extends InjectionPoint {
    public static final String BUCKET_DESC =
        "(Ljava/util/Map;Lnet/minecraft/world/entity/Entity;)V";
    public IrisBucketPoint(InjectionPointData data) { super(data); }
    /**
     * Returns true for any pair of priorities, whatever their values.
     */
    @Override public boolean checkPriority(int targetPriority, int injectorPriority) { return true; }
    @Override public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
        return findBuckets(desc, insns, nodes);
    }
    public static boolean findBuckets(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
        // Only a method whose descriptor is exactly BUCKET_DESC qualifies; any other returns false
        // without touching nodes.
        if (!BUCKET_DESC.equals(desc)) return false;
        boolean entityType = false;
        Iterator<AbstractInsnNode> iterator = insns.iterator();
        // The first pass only checks that some call names Entity as its owner and getType as its
        // name; a call recorded against a subclass owner does not count.
        while (iterator.hasNext())
            if (iterator.next() instanceof MethodInsnNode m
                && m.owner.equals("net/minecraft/world/entity/Entity") && m.name.equals("getType"))
                entityType = true;
        if (!entityType) return false;
        iterator = insns.iterator();
        while (iterator.hasNext()) {
            AbstractInsnNode i = iterator.next();
            // The second pass requires the plain Map interface descriptor, so calls whose owner is
            // a concrete map class are not collected.
            if (i instanceof MethodInsnNode m && m.owner.equals("java/util/Map")
                && m.name.equals("computeIfAbsent")
                && m.desc.equals("(Ljava/lang/Object;Ljava/util/function/Function;)Ljava/lang/Object;"))
                nodes.add(i);
        }
        // This tests the whole collection, so entries already in nodes before the call also make
        // the result true.
        return !nodes.isEmpty();
    }
}
