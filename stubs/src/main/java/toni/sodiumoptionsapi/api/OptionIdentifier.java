// Stand-in for Sodium Options API's OptionIdentifier: a namespaced id of a page or option.
package toni.sodiumoptionsapi.api;

public record OptionIdentifier<T>(String modId, String path) {
    public static <T> OptionIdentifier<T> create(String modId, String path) {
        return new OptionIdentifier<>(modId, path);
    }
}
