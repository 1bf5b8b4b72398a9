/*
 * Declares one boolean method, lua$clearDirect, that implementing classes supply.
 */
package dev.norrotix;

public interface BulkListAccess {
    boolean lua$clearDirect();
}
