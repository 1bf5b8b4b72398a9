// Stand-in for Sodium Options API's IOptionGroupIdAccessor: the id that its mixin gives to Sodium's pages.
package toni.sodiumoptionsapi.util;

import toni.sodiumoptionsapi.api.OptionIdentifier;

public interface IOptionGroupIdAccessor {
    void sodiumOptionsAPI$setId(OptionIdentifier<?> id);

    OptionIdentifier<?> sodiumOptionsAPI$getId();
}
