package dev.norrotix.mixin;

import dev.norrotix.BulkListAccess;
import dev.norrotix.CreativeListClear;

import java.util.List;

import net.minecraft.core.NonNullList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(NonNullList.class)
public abstract class CreativeListAccessMixin<E> implements BulkListAccess
{
    @Shadow @Final private List<E> list;
    @Shadow @Final private E defaultValue;

    @Override
    public boolean lua$clearDirect()
    {
        return CreativeListClear.clear(this, defaultValue, list);
    }
}
