/*
 * Holds a fixed catalogue of related mods with short Portuguese texts meant for users, one record
 * per mod. Each entry pairs an identifier with a display name, a category, a one-line effect and a
 * caveat that tempers that effect, often saying the mod is no direct frame-rate gain or that
 * results vary with the scene and the mod set. Nothing here checks which mods are installed; the
 * list is only data.
 */
package dev.norrotix;

import java.util.List;

/** User-facing descriptions of related optimization mods. */
public final class OptimizationMods {
    /**
     * id is a lowercase identifier, written with underscores or run together, separate from name,
     * the display title; category names the area touched, such as network, particles or
     * configuration, effect says what the mod does, and note holds limits or side effects, e.g.
     * that collecting a profile has its own cost.
     */
    public record Entry(String id, String name, String category, String effect, String note) {
    }

    /**
     * List.of makes the catalogue unmodifiable and null-free; it holds twelve entries with
     * distinct ids, kept in written order. Diagnostic and configuration entries sit alongside
     * optimizers, and one lighting entry is flagged as able to raise rendering cost, so being
     * listed here is not a performance claim.
     */
    public static final List<Entry> ALL = List.of(
            new Entry("spark", "Spark", "Diagnóstico",
                    "Mede uso de CPU, ticks e memória para investigar gargalos.",
                    "Não aumenta o FPS por si só. A coleta de um perfil tem custo; use as medições para comparar a mesma cena."),
            new Entry("lithium", "Lithium", "Lógica do jogo",
                    "Otimiza rotinas como física, criaturas e atualização de blocos.",
                    "O benefício depende do trabalho executado nesta instalação; não corrige sozinho o servidor remoto."),
            new Entry("particle_core", "Particle Core", "Partículas",
                    "Otimiza atualização e desenho de partículas e oferece filtros configuráveis.",
                    "O Lua Performance possui uma limpeza em lote para a versão compatível. Filtros podem mudar a aparência dos efeitos."),
            new Entry("flerovium", "Flerovium", "Renderização",
                    "Aplica otimizações ao desenho do jogo.",
                    "O ganho depende da cena e da combinação de mods; não há ganho de FPS medido nesta tela."),
            new Entry("gpu_tape", "GPU Tape", "Memória da placa de vídeo",
                    "Corrige vazamentos de memória de vídeo nos caminhos atendidos pelo mod.",
                    "VRAM é a memória da placa de vídeo, diferente da RAM do Java. Não é um limite geral de memória."),
            new Entry("gnetum", "Gnetum", "Informações na tela",
                    "Distribui atualizações do HUD entre vários quadros.",
                    "Pode reduzir o trabalho de atualização por quadro; nem todo elemento de outro mod usa esse caminho."),
            new Entry("fast_event", "Fast Event", "Eventos",
                    "Otimiza chamadas aos ouvintes de eventos do jogo.",
                    "É uma otimização interna; o benefício varia com a quantidade de eventos e mods."),
            new Entry("clumps", "Clumps", "Experiência",
                    "Agrupa orbes de experiência próximos.",
                    "Ajuda quando há muitos orbes; o agrupamento muda como eles aparecem no mundo."),
            new Entry("packetfixer", "Packet Fixer", "Rede",
                    "Corrige problemas de tratamento e limites de pacotes de rede atendidos pelo mod.",
                    "É uma correção de rede; não garante reduzir ping nem aumentar FPS."),
            new Entry("sodiumoptionsapi", "Sodium Options API", "Configurações",
                    "Permite adicionar páginas de configuração à interface do Sodium.",
                    "É opcional para o Lua Performance. Sem ela, a tela própria funciona normalmente; não é um ganho direto de FPS."),
            new Entry("sodiumoptionsmodcompat", "Sodium Options Mod Compat", "Configurações",
                    "Acrescenta integração de configurações de outros mods usando Sodium Options API.",
                    "Ajuda a reunir opções no Sodium; não é uma otimização direta do desenho."),
            new Entry("sodiumdynamiclights", "Sodium Dynamic Lights", "Iluminação dinâmica",
                    "Adiciona luz dinâmica compatível com Sodium.",
                    "É um recurso visual e pode aumentar o custo de renderização. Não é apresentado como otimizador de FPS."));

    private OptimizationMods() {
    }
}
