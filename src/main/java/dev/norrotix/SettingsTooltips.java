/*
 * Builds chat-style tooltip components for the settings screens. Every tooltip goes through
 * explanation, which puts a bold white title above the description lines and colours each line by
 * its prefix. option appends a gray line with the starting value, protection supplies fixed text,
 * and profile assembles its description from the profile's changes and description.
 */
package dev.norrotix;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class SettingsTooltips {
   private SettingsTooltips() {
   }

   public static Component option(SettingsCatalog.Option option) {
      // Toggles show "Ligado" only when initial is exactly "true" and "Desligado" otherwise. Text
      // options show "Lista vazia" for an empty initial value, and every other option prints
      // initial unchanged.
      return explanation(option.label(), option.help())
         .append(Component.literal("\nPadrão inicial: " + (option.toggle() ? (option.initial().equals("true") ? "Ligado" : "Desligado") : (option.text() ? (option.initial().isEmpty() ? "Lista vazia" : option.initial()) : option.initial()))).withStyle(ChatFormatting.GRAY));
   }

   public static MutableComponent explanation(String title, String description) {
      MutableComponent body = Component.empty().append(Component.literal(title).withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD));

      // Each line from the description becomes its own component, prefixed with a newline. Lines
      // starting with "Benefício:" are green, those starting with "Observe:" are yellow, and all
      // others are aqua.
      for (String line : description.split("\n")) {
         body.append(Component.literal("\n" + line).withStyle(line.startsWith("Benefício:") ? ChatFormatting.GREEN : (line.startsWith("Observe:") ? ChatFormatting.YELLOW : ChatFormatting.AQUA)));
      }

      return body;
   }

   public static Component protection() {
      return explanation(
         "Manter o mundo visível",
         "Afeta: Ao aplicar a proteção, desliga cortes de blocos especiais, máquinas e peças Flywheel.\nBenefício: Preserva a aparência das construções.\nObserve: Não protege todos os efeitos: partículas, jogadores e armaduras têm ajustes próprios. O perfil Flywheel permite ocultar peças."
      );
   }

   public static Component profile(PerformanceProfiles.Profile profile) {
      return explanation(
         profile.name(),
         "Afeta: "
            + profile.changes()
            + "\nBenefício: "
            + profile.description()
            + "\nObserve: Escolher o perfil altera vários ajustes; revise antes de aplicar. Não há ganho de FPS garantido."
      );
   }
}
