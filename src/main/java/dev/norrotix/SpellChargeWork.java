/*
 * Reports whether a spell id needs the extra layer: true for a null id and for four listed ids,
 * false for any other id.
 */
package dev.norrotix;

public final class SpellChargeWork {
    public static boolean needsLayer(String id) {
        return id == null
                || id.equals("irons_spellbooks:lightning_lance")
                || id.equals("irons_spellbooks:magic_arrow")
                || id.equals("irons_spellbooks:poison_arrow")
                || id.equals("irons_spellbooks:fire_arrow");
    }
}
