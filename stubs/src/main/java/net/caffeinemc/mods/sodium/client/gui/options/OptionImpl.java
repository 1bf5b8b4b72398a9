// Stand-in for Sodium 0.6's OptionImpl: an option bound to its storage by a getter and a setter.
package net.caffeinemc.mods.sodium.client.gui.options;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.caffeinemc.mods.sodium.client.gui.options.control.Control;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.network.chat.Component;

public final class OptionImpl<S, T> implements Option<T> {
    private final OptionStorage<S> storage;
    private final Component name;
    private final BiConsumer<S, T> setter;
    private final Function<S, T> getter;
    private final Control<T> control;
    private final EnumSet<OptionFlag> flags;
    private T value;
    private T modified;

    private OptionImpl(Builder<S, T> builder) {
        storage = builder.storage;
        name = builder.name;
        setter = builder.setter;
        getter = builder.getter;
        flags = builder.flags;
        control = builder.control.apply(this);
        reset();
    }

    public static <S, T> Builder<S, T> createBuilder(Class<T> type, OptionStorage<S> storage) {
        return new Builder<>(storage);
    }

    @Override
    public OptionStorage<S> getStorage() {
        return storage;
    }

    @Override
    public Component getName() {
        return name;
    }

    @Override
    public T getValue() {
        return modified;
    }

    @Override
    public void setValue(T value) {
        modified = value;
    }

    @Override
    public void reset() {
        value = getter.apply(storage.getData());
        modified = value;
    }

    @Override
    public void applyChanges() {
        setter.accept(storage.getData(), modified);
        value = modified;
    }

    @Override
    public boolean hasChanged() {
        return !value.equals(modified);
    }

    @Override
    public Control<T> getControl() {
        return control;
    }

    @Override
    public Collection<OptionFlag> getFlags() {
        return flags;
    }

    public static final class Builder<S, T> {
        private final OptionStorage<S> storage;
        private Component name;
        private BiConsumer<S, T> setter;
        private Function<S, T> getter;
        private Function<OptionImpl<S, T>, Control<T>> control;
        private final EnumSet<OptionFlag> flags = EnumSet.noneOf(OptionFlag.class);

        private Builder(OptionStorage<S> storage) {
            this.storage = storage;
        }

        public Builder<S, T> setName(Component name) {
            this.name = name;
            return this;
        }

        public Builder<S, T> setTooltip(Component tooltip) {
            // The tooltip is dropped here; Sodium's builder keeps it and will not build without
            // one.
            return this;
        }

        public Builder<S, T> setBinding(BiConsumer<S, T> setter, Function<S, T> getter) {
            this.setter = setter;
            this.getter = getter;
            return this;
        }

        public Builder<S, T> setControl(Function<OptionImpl<S, T>, Control<T>> control) {
            this.control = control;
            return this;
        }

        public Builder<S, T> setFlags(OptionFlag... flags) {
            this.flags.addAll(List.of(flags));
            return this;
        }

        public OptionImpl<S, T> build() {
            // Nothing is checked before building, while Sodium's build rejects a missing name,
            // tooltip, binding or control. Here a missing control or getter fails instead with a
            // NullPointerException in the constructor, and a missing name or setter is not caught
            // at all.
            return new OptionImpl<>(this);
        }
    }
}
