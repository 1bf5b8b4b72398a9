/*
 * Turns a settings catalog option into its player-facing form by attaching a Portuguese label and
 * a three-part explanation. describe first scans BuiltinSettings.catalog() for an option with the
 * same key and returns such options untouched, so built-in entries keep the text they already
 * carry. Every other key must match one arm of the switch, which yields a Text through the helper
 * t. The arm's label replaces the option's label, and its effect, gain and note parts are joined
 * under fixed headings into the description. Tab, key, initial value and maximum are copied across
 * unchanged, and a key with no arm throws.
 */
package dev.norrotix;

/**
 * Holds only static members and cannot be instantiated or extended, so describe depends only on
 * its argument and the built-in catalog.
 */
public final class SettingsDescriptions {

    /**
     * Private and empty, so no instance can be created; the class keeps no state that would need
     * setting up.
     */
    private SettingsDescriptions() {
    }

    /**
     * Carries one entry's four strings. label becomes the option's label as given, while effect,
     * gain and note become the three sections of the description, in that order, each under its
     * own heading.
     */
    private record Text(String label, String effect, String gain, String note) {
    }

    /**
     * Keeps every switch arm to a single call. All four parameters are Strings, so the compiler
     * cannot catch swapped arguments: an effect passed in the gain slot would appear under the
     * wrong heading without any error.
     */
    private static Text t(String label, String effect, String gain, String note) {
        return new Text(label, effect, gain, note);
    }

    /**
     * Returns either the same option object, for built-in keys, or a new Option built from the
     * matching text. Keys are matched exactly and case-sensitively, so "Enabled" would not reach
     * the "enabled" arm and would throw instead. A null option fails with NullPointerException,
     * and so does a null key that is not built in, because switching on a null String throws.
     */
    public static SettingsCatalog.Option describe(SettingsCatalog.Option option) {
        // Runs before the switch, so a key present both in the built-in catalog and in an arm
        // below is returned unchanged, and that arm never applies to it. The scan walks the
        // built-in catalog on every call. An empty catalog makes anyMatch false and sends every
        // option to the switch.
        if (BuiltinSettings.catalog().stream().anyMatch(o -> o.key().equals(option.key()))) {
            // The same instance comes back rather than a copy, so its label and description are
            // whatever the built-in entry already holds.
            return option;
        }
        // Every arm yields a Text and the default arm throws, so d is always assigned once
        // execution gets past this statement.
        final Text d = switch (option.key()) {
            // The note warns that local lighting can look stale until server data or a chunk
            // reload catches up, and tells players this switch starts off.
            case "disableLocalLightUpdates" -> t(
                    "Desligar recálculo local de luz",
                    "Impede novos recálculos locais por mudança de bloco no cliente. Mantém dados enviados pelo servidor, entrada de chunks e trabalho já pendente.",
                    "Reduz o trabalho dessas atualizações locais.",
                    "Desligada por padrão. Pode deixar luz local desatualizada até o servidor atualizar ou os chunks recarregarem. Não desliga luz dinâmica de itens, shaders ou iluminação do servidor."
            );
            // The note says this option steps aside when a related standalone mod is installed,
            // and lists what it leaves out, so players do not expect the full feature set.
            case "geckoBetterRendering" -> t(
                    "Otimizar renderização GeckoLib",
                    "Adapta parte do GeckoBetterFPS de DevExemplo: vetor temporário reutilizado por face e rotações combinadas dos ossos.",
                    "Reduz objetos temporários e multiplicações de matrizes.",
                    "GeckoLib opcional, somente classes verificadas. Cede ao original gbf quando instalado. Não inclui o compilador MoLang nem substitui o GeckoBetterFPS completo."
            );
            // The note rules out any equipment cache and promises unchanged order and format,
            // which sets expectations for what the key change does.
            case "curiosLinearKey" -> t(
                    "Simplificar chaves de equipamento Curios",
                    "Monta o texto dos componentes sem copiar repetidamente todo o prefixo.",
                    "Reduz objetos temporários nas consultas de equipamento.",
                    "Mantém ordem, formato e componentes atuais. Não adiciona cache de equipamentos. Apenas Curios verificado."
            );
            // The 250 microsecond pause is described as requested, because the note adds that the
            // real sleep length depends on the operating system.
            case "tinyEmptyConnections" -> t(
                    "Reduzir trabalho do HTTP KubeJS",
                    "Adiciona uma pausa solicitada de 250 microssegundos entre ciclos do servidor HTTP do KubeJS.",
                    "Reduz polling contínuo e objetos temporários em segundo plano.",
                    "Mantém conexões, respostas e limpeza. Pode acrescentar pequena latência ao HTTP local; o tempo real depende do sistema. Só pausa a thread do serviço. KubeJS e TinyServer precisam ser verificados."
            );
            // Only list membership is reused here; the note stresses that position and brightness
            // are still read under the original lock on every query.
            case "dynamicLightMembership" -> t(
                    "Reutilizar lista de fontes de luz",
                    "Reutiliza somente a lista de fontes até uma alteração de seus membros.",
                    "Evita iteradores repetidos nas consultas de iluminação dinâmica.",
                    "Posição e brilho são consultados normalmente, sob o bloqueio original. Não guarda valores de luz entre quadros. Apenas alvo verificado."
            );
            // Two numbers appear in this text. The requested budget is 16 regions, but the note
            // says a native minimum of at least 53 regions still applies and can grow with the
            // visible map. The effective budget can therefore be well above the 16 requested.
            case "xaeroStableVram" -> t(
                    "Evitar pausas do mapa",
                    "Evita a consulta de VRAM ao driver e usa um orçamento solicitado de 16 regiões no Xaero.",
                    "Pode eliminar pausas concentradas nessa consulta durante o desenho.",
                    "Preserva limites menores na configuração e o mínimo nativo de pelo menos 53 regiões, que pode aumentar com o mapa visível. Regiões antigas podem recarregar mais vezes; mantém o mapa salvo. Apenas alvos verificados."
            );
            // The note limits this entry to the manual-load path, the one offered by
            // jeiManualStartup, and says the deferred work still happens after the click.
            case "cobbledexWaitForJei" -> t(
                    "CobbleDex espera pelo JEI",
                    "Faz o aquecimento de categorias esperar pelo botão Carregar JEI.",
                    "Evita preparação antecipada de receitas do CobbleDex ao entrar.",
                    "Só atua com JEI manual e lifecycle verificado; REI e EMI mantêm seu fluxo original. O trabalho continua existindo depois do clique."
            );
            // Quotes two cache bounds, 4.096 names and 256 characters per entry. Portuguese uses
            // the dot as a thousands separator, so 4.096 means 4096 entries, not a fraction.
            case "cobbledexNameReuse" -> t(
                    "Reutilizar nomes do CobbleDex",
                    "Reutiliza normalizações de até 4.096 nomes.",
                    "Reduz substituições de texto repetidas ao preparar categorias e receitas.",
                    "Entradas maiores que 256 caracteres não são guardadas. Limpa ao invalidar dados, recarregar recursos ou sair; mantém aliases e resultados originais."
            );
            // The note separates what is reused (the wrapper around one context map) from what is
            // not (poses and results), and says each expression is still evaluated.
            case "cobbleContextReuse" -> t(
                    "Reutilizar contexto do Cobblemon",
                    "Reutiliza somente a estrutura que envolve o mesmo mapa de contexto durante a execução de uma animação.",
                    "Reduz objetos temporários ao avaliar os eixos dos ossos.",
                    "Cada expressão continua sendo avaliada. Não guarda poses ou resultados; trocas de runtime, contexto ou chamada usam estruturas próprias, inclusive sombras. Apenas alvos verificados."
            );
            // Reuse is scoped to one interface pass. The note lists the inventory, upgrade and
            // component changes that cancel it.
            case "stashPassReuse" -> t(
                    "Reutilizar consultas de mochilas",
                    "Reutiliza a estrutura da mesma mochila durante uma passagem de interface Sophisticated.",
                    "Evita reconstruir estruturas repetidamente ao mostrar indicadores de armazenamento.",
                    "Limpo ao terminar a passagem; alterações no inventário, upgrades ou componentes invalidam o reaproveitamento. Somente versões verificadas."
            );
            // The parallel part is bounded at four tasks, while validation and registration stay
            // on the main thread in their original order.
            case "cobbleParallelAnimations" -> t(
                    "Preparar animações do Cobblemon",
                    "Lê e analisa arquivos de animação em até quatro tarefas independentes.",
                    "Pode reduzir a preparação desses arquivos na inicialização e recarga de recursos.",
                    "Validações e registros continuam na thread principal, na ordem original. Não antecipa cálculos dependentes do mundo. Somente Cobblemon 1.8.2 verificado."
            );
            // The note promises uploads keep their order and are still returned to pools, and says
            // a different map mod is not touched.
            case "xaeroUploadCalibration" -> t(
                    "Evitar pausas na preparação do mapa",
                    "Usa os orçamentos conservadores originais do Xaero World Map em vez de medir o tempo com esperas na GPU.",
                    "Evita as pausas de calibração dos uploads do mapa.",
                    "Mantém os uploads, sua ordem e a devolução aos pools. Só atua no Xaero World Map 1.47.0 verificado; não altera o JourneyMap."
            );
            // Tells players the key stays 2048-bit RSA with a fresh key per connection, and that a
            // failed preparation needs a reconnect before voice can be tried again.
            case "plasmoAsyncKeyGeneration" -> t(
                    "Preparar voz sem congelar",
                    "Gera a chave da conexão Plasmo Voice em segundo plano e espera para tratar os pacotes na ordem original.",
                    "Evita a pausa da geração RSA na thread que desenha o jogo.",
                    "A voz pode começar um pouco depois. Mantém RSA de 2048 bits, uma chave nova por conexão e os eventos na thread original. Somente Plasmo Voice 2.1.8 verificado. Falha na preparação exige reconectar para tentar a voz novamente."
            );
            // The note states the precondition for the effect: world, player and position must all
            // be present before the background goes. Until then the normal screen stays up.
            case "hideTerrainLoadingScreen" -> t(
                    "Mostrar terreno durante a entrada",
                    "Retira o fundo de Carregando terreno após o servidor informar a posição inicial do jogador e pula a transição final do Seamless verificado.",
                    "Permite ver o mundo real aparecendo progressivamente e evita aguardar a animação final de entrada.",
                    "Antes de chegar mundo, jogador e posição, mantém a tela normal. Os controles ainda aguardam a verificação de entrada. Partes do cenário podem aparecer depois. Não pula autenticação, registros, tags ou recebimento dos chunks."
            );
            // Objects.hash takes varargs, so every call allocates an Object array. The effect
            // promises the same hash codes without that per-call array.
            case "geckoAnimationHashes" -> t(
                    "Simplificar cálculos de animação GeckoLib",
                    "Calcula os mesmos códigos de comparação sem criar os arrays temporários do Objects.hash.",
                    "Reduz alocações em animações de entidades e armaduras GeckoLib.",
                    "Não guarda um hash fixo: mudanças nas listas de animação continuam sendo consideradas. Mantém os resultados originais, inclusive a forma como a biblioteca trata os ticks. Apenas GeckoLib 4.8.3 verificado."
            );
            // The note lists four charge types whose original drawing is kept, so the skip only
            // covers the layer when nothing would be drawn.
            case "ironsIdleLayerSkip" -> t(
                    "Evitar camada de magia sem efeito",
                    "Evita as transformações da camada de carga do Iron’s Spellbooks quando ela não desenharia nenhuma magia.",
                    "Reduz trabalho de desenho sem remover entidades, armaduras nem efeitos ativos suportados.",
                    "Mantém o desenho original das cargas de lightning lance, magic arrow, poison arrow e fire arrow. Apenas Iron’s Spellbooks 3.16.2 e a camada base GeckoLib verificadas."
            );
            // The cap is ten frames, so the time in seconds depends on frame rate. At 60 FPS ten
            // frames last about 0.17 s, and at 20 FPS they last 0.5 s, which is why the note ties
            // seconds to FPS.
            case "fastSeamlessTransition" -> t(
                    "Encurtar transição ao entrar",
                    "Limita a transição visual do Seamless Loading Screen a dez quadros quando já existe mundo e jogador.",
                    "Libera antes a interação depois que a tela de terreno terminou sua verificação normal.",
                    "Não pula login, sincronização nem preparação de blocos. Mantém o encerramento e a limpeza originais da transição. Só atua no Seamless 2.2.1 verificado; o tempo em segundos depende do FPS."
            );
            // 16.384 is the same thousands-dot notation, meaning 16384 paths. resourcePathCache
            // further down quotes the same bound.
            case "athenaPathReuse" -> t(
                    "Reutilizar caminhos de modelos Athena",
                    "Reutiliza os caminhos que o Athena converte repetidamente ao carregar modelos.",
                    "Evita recriar e validar o mesmo identificador para várias variantes de um bloco.",
                    "Cache limitado a 16.384 caminhos, limpo na recarga de recursos. Não guarda modelos ou arquivos JSON antigos. Só atua no Athena 4.0.2 verificado."
            );
            // Bounded at four queued photos. When the queue is full, the note says the source mod
            // falls back to its normal later attempt, and texture upload stays on the graphics
            // thread.
            case "cameraAsyncPhotos" -> t(
                    "Carregar fotos sem congelar",
                    "Prepara as fotos recebidas do mod Camera em segundo plano.",
                    "Evita que a leitura JPEG e a conversão de pixels parem o desenho do jogo.",
                    "O envio da textura à placa de vídeo continua na thread gráfica. Fila limitada a quatro fotos; quando cheia, o Camera usa sua tentativa normal posterior. Apenas Camera 1.0.21 verificado. Não altera vídeos das TVs."
            );
            // The cache lives for one rebuild only; the note says it is discarded when the rebuild
            // finishes and that tags, collisions and sync are not skipped.
            case "blockGeometryReuse" -> t(
                    "Reutilizar cálculos dos blocos na entrada",
                    "Reutiliza formas e testes geométricos iguais durante cada reconstrução dos blocos.",
                    "Reduz cálculos repetidos de geometria ao receber os dados do servidor.",
                    "Atualiza todos os estados normalmente e descarta o cache ao terminar. Não pula tags, colisões nem sincronização. O ganho depende da repetição das formas no modpack."
            );
            // The note explicitly does not promise a shorter connection, only a simpler
            // background.
            case "lightConnectionScreen" -> t(
                    "Tela de entrada leve",
                    "Usa um fundo simples nas telas de conexão e de carregamento de terreno.",
                    "Evita desenhar panorama 3D, desfoque e fundos de portal durante essas telas.",
                    "Preserva mensagens, cancelamento e as verificações de entrada. Não pula autenticação, sincronização ou dados do servidor; não garante diminuir o tempo de conexão."
            );
            // The note describes what the player sees while waiting: a placeholder message and an
            // empty grid that refresh on their own with the current text and tab.
            case "creativeReadySearch" -> t(
                    "Pesquisar sem congelar o criativo",
                    "Espera o índice do criativo ficar pronto sem bloquear a thread que desenha o jogo.",
                    "Evita a pausa ao digitar enquanto o índice ainda está sendo criado.",
                    "Exibe Preparando pesquisa e deixa a grade vazia durante a espera. Atualiza automaticamente com o texto e a aba atuais. Funciona com nomes e tags; não afeta a busca do JEI nem acelera a criação do índice."
            );
            // The note says the temporary filtered list is dropped when the rebuild ends,
            // including on error.
            case "creativeTabReuse" -> t(
                    "Evitar varreduras repetidas nas abas",
                    "Filtra uma vez por reconstrução os itens usados pela SuperMartijn642 Core Lib.",
                    "Evita percorrer todos os itens novamente para cada aba.",
                    "Mantém a ordem e as verificações originais de cada aba. A lista temporária é descartada ao terminar, inclusive em caso de erro. Apenas Core Lib 1.1.20 verificada."
            );
            // The note lists three clearing events (resource reload, leaving the world, applying
            // settings) and says independent lists are returned.
            case "jerBiomeReuse" -> t(
                    "Reutilizar preparação de biomas JER",
                    "Reutiliza a preparação dos biomas vanilla consultados pelo Just Enough Resources.",
                    "Evita reconstruir registros vanilla completos para cada consulta.",
                    "Mantém os biomas vanilla que essa versão do JER já usa e devolve listas independentes. Limpa a preparação na recarga de recursos, ao sair do mundo e ao aplicar configurações. Não passa a usar biomas do servidor. JER 1.6.0.17 verificado."
            );
            // Cached per item class; the note separates that from per-recipe or per-enchantment
            // answers, which are not stored.
            case "jeiEnchantmentClassReuse" -> t(
                    "Reutilizar verificação de encantamentos JEI",
                    "Guarda por classe de item a resposta sobre implementação própria de suporte a encantamentos.",
                    "Evita repetir buscas por reflexão para itens da mesma classe na preparação do JEI.",
                    "Não guarda resultados de receitas ou se um encantamento específico é permitido. As verificações reais dos itens continuam originais. JEI 19.32.0.359 verificado."
            );
            // The note says fixed-size lists and subclasses keep the original clearing path.
            case "creativeFastClear" -> t(
                    "Agilizar pesquisa do criativo",
                    "Limpa diretamente a lista de resultados ao pesquisar ou trocar de aba no inventário criativo.",
                    "Evita deslocar milhares de itens repetidamente a cada busca.",
                    "Preserva a busca e os itens. Listas de tamanho fixo e subclasses mantêm a limpeza original."
            );
            // The label ends in (%), and the note fixes the two endpoints: 0 mutes and 100 keeps
            // the original volume.
            case "tvVolumePercent" -> t(
                    "Volume das TVs (%)",
                    "Reduz o áudio de todas as TVs WaterFrames/Watermedia apenas neste cliente.",
                    "Permite baixar ou silenciar todas as TVs sem editar cada bloco.",
                    "0% silencia; 100% mantém o volume original. Preserva a distância e o volume mestre quando usado pelo WaterFrames. Não altera o som dos outros jogadores nem reduz a decodificação dos vídeos."
            );
            // The latest pending value per player replaces older ones. If three volume changes
            // queue before the worker runs, only the third reaches the player, and the note warns
            // about exactly this.
            case "waterAsyncVolume" -> t(
                    "Ajustar volume da TV sem congelar",
                    "Envia mudanças do volume das TVs WaterFrames ao VLC em uma fila separada, guardando o valor pendente mais recente de cada player.",
                    "Evita a espera da chamada nativa de volume na thread que desenha o jogo.",
                    "Mantém cálculo por distância e controles de silenciar. O volume pode levar alguns instantes para acompanhar o movimento; valores intermediários pendentes podem ser substituídos pelo mais recente. WaterFrames 2.1.22 e WaterMedia 2.1.37 verificados. Não reduz a decodificação dos vídeos."
            );
            // The note states that each TV keeps its own player and that discarded preparations
            // are released.
            case "waterAsyncStartup" -> t(
                    "Preparar player da TV sem bloquear",
                    "Cria o player VLC do WaterFrames em uma fila de trabalho separada; a textura continua sendo criada na thread gráfica.",
                    "Reduz pausas ao iniciar TVs. Cada TV mantém seu próprio player.",
                    "Somente WaterMedia 2.1.37 + WaterFrames 2.1.22 verificados. Pode levar alguns instantes para começar. Não reduz o custo contínuo do vídeo. Preparações descartadas são liberadas."
            );
            // Root of the manual-load path. cobbledexWaitForJei names this manual mode in its
            // note, while jeiRecipeBatches and collapsibleGradualGroups point to the deferred mode
            // labelled by jeiDeferredStartup.
            case "jeiManualStartup" -> t(
                    "Carregar JEI só quando eu pedir",
                    "Espera o clique em Carregar JEI no inventário antes de preparar receitas e plugins.",
                    "Retira essa preparação da entrada no mundo.",
                    "O JEI fica indisponível até você clicar. Carregar depois ainda pode causar pausas em plugins pesados. Vale na próxima conexão ou reinicialização do JEI; requer uma versão compatível do JEI."
            );
            // jeiIndexBudgetMillis and jeiIndexProgress build on this gradual indexing. The note
            // says a change needs a reconnect or a filter rebuild.
            case "jeiIncrementalSearch" -> t(
                    "Preparar pesquisa JEI em etapas",
                    "Distribui a construção do índice de ingredientes entre os quadros do jogo.",
                    "Reduz o bloqueio contínuo dessa etapa; todos os ingredientes continuam disponíveis.",
                    "Versão experimental: não divide o registro de receitas ou plugins. Pesquisar cedo pode ser lento porque também consulta os ingredientes pendentes. Mudar requer reconectar ou reconstruir o filtro."
            );
            // The note requires loading after entry, which is the label of jeiDeferredStartup, and
            // says the batches finish before the interface is switched on.
            case "jeiRecipeBatches" -> t(
                    "Adicionar receitas aos poucos",
                    "Divide a inserção e a indexação das receitas em pequenos lotes antes de passar ao próximo plugin.",
                    "Reduz pausas causadas por listas grandes de receitas.",
                    "Requer Carregar JEI depois de entrar. Os lotes concluem antes de ativar a interface; a geração inicial de um plugin ainda pode ser pesada."
            );
            // Quotes a 1 to 10 ms range, a 2 ms default and 16 recipes per batch. describe passes
            // option.initial() and option.maximum() through unchanged and never reads them into
            // this text, so these figures must be kept in step with the catalog by hand.
            case "jeiRecipeBudgetMillis" -> t(
                    "Tempo das receitas por quadro",
                    "Limita aproximadamente a duração dos lotes de receitas, de 1 a 10 ms por quadro.",
                    "Valores menores deixam o carregamento mais suave, mas mais demorado.",
                    "Padrão 2 ms e até 16 receitas por lote. Uma receita individual pode ultrapassar o limite. Não limita a geração inicial de cada plugin."
            );
            // Quotes three attempts of up to 30 seconds each, so the worst-case wait before giving
            // up is about 90 seconds. The note says failures are logged.
            case "aliNonblockingData" -> t(
                    "Esperar loot sem congelar",
                    "Enquanto prepara o JEI, consulta a chegada dos dados do Advanced Loot Info entre quadros, sem esperar bloqueado.",
                    "Mantém o jogo desenhando enquanto o servidor envia os dados.",
                    "Não acelera a rede. O JEI aguarda esses dados antes de continuar. Mantém três tentativas de até 30 segundos; falhas são registradas no log. A leitura dos dados ainda ocorre na thread do jogo."
            );
            // The note makes the deferred load a requirement and names the fallback: if the groups
            // change during preparation, the original path is used.
            case "collapsibleGradualGroups" -> t(
                    "Preparar grupos aos poucos",
                    "Calcula em partes os grupos de itens do Collapsible Groups antes de abrir a interface do JEI.",
                    "Reduz a pausa de montagem dos grupos na entrada.",
                    "Requer a versão verificada do Collapsible Groups e o carregamento adiado do JEI. Preserva filtros e prioridade dos grupos. Se os grupos mudarem durante a preparação, usa o caminho original."
            );
            // The deferred mode that jeiRecipeBatches and collapsibleGradualGroups depend on. The
            // note says it takes effect on the next startup.
            case "jeiDeferredStartup" -> t(
                    "Carregar JEI depois de entrar",
                    "Adia a preparação do JEI até sair de Carregando terreno e distribui os registros entre quadros.",
                    "Evita executar toda a inicialização do JEI durante a entrada no servidor.",
                    "O JEI fica indisponível durante a preparação. Uma chamada pesada de outro mod ainda pode pausar um quadro. A interface final é ativada de uma vez. Afeta a próxima inicialização do JEI."
            );
            // The note warns that parts of the scene may be invisible for a moment and that
            // network time is not reduced.
            case "fastTerrainEntry" -> t(
                    "Mostrar mundo mais cedo",
                    "Fecha Carregando terreno depois que os dados iniciais e o chunk do jogador chegaram, sem esperar a malha visual ficar pronta.",
                    "Permite ver o mundo mais cedo enquanto o terreno termina de aparecer.",
                    "Por alguns instantes, partes do cenário podem estar invisíveis. Não pula os dados do servidor, não acelera a rede e não impede pausas causadas por outras tarefas."
            );
            // Default 10 ms, at most 128 ingredients per frame, about five minutes in total. Like
            // jeiRecipeBudgetMillis, these figures are plain text, separate from the option's
            // initial and maximum values.
            case "jeiIndexBudgetMillis" -> t(
                    "Tempo da pesquisa JEI por quadro",
                    "Define o orçamento de indexação em milissegundos por quadro, de 1 a 10.",
                    "Valores menores distribuem mais o trabalho; valores maiores terminam o índice mais cedo.",
                    "Preparação distribuída por aproximadamente 5 minutos. Padrão 10 ms, até 128 ingredientes por quadro. O limite é aproximado: um ingrediente individual pode levar mais tempo."
            );
            // Depends on jeiIncrementalSearch. The note says the work continues with the inventory
            // closed and the message disappears once indexing ends.
            case "jeiIndexProgress" -> t(
                    "Mostrar preparação do JEI",
                    "Mostra o aviso Carregando receitas JEI apenas ao abrir o inventário.",
                    "Permite acompanhar a preparação sem interpretar uma pesquisa mais lenta como travamento.",
                    "O trabalho continua com o inventário fechado. A mensagem desaparece quando o índice termina. Requer a indexação gradual."
            );
            // The note limits the claim to one exception path and checked classes, so it is not
            // presented as a general plugin repair.
            case "aliClientEmptyTooltip" -> t(
                    "Corrigir dicas Advanced Loot Info",
                    "Fornece um tooltip vazio local quando o plugin acessa um registro do servidor ausente no cliente.",
                    "Evita a exceção identificada nas receitas de trocas; não descarta essas receitas.",
                    "Não substitui a sincronização de loot nem corrige todos os erros do plugin. Atua apenas em classes verificadas."
            );
            // Master switch for gnetumHudFps and gnetumMenuFps. When on, it takes priority over
            // the mod's own limits without rewriting its JSON file.
            case "gnetumFpsControl" -> t(
                    "Controlar FPS Gnetum",
                    "Usa os limites de HUD e menus escolhidos no Lua Performance.",
                    "Permite reduzir a frequência de atualização da interface sem limitar os quadros do mundo.",
                    "Requer Gnetum 3.3.4. Desligado respeita o arquivo original; ligado tem prioridade sobre seus limites, sem reescrever o JSON."
            );
            // Only applies with gnetumFpsControl on. Its note quotes a default of 30.
            case "gnetumHudFps" -> t(
                    "FPS do HUD Gnetum",
                    "Define a frequência da interface enquanto nenhum menu está aberto.",
                    "Valores menores reduzem atualizações do HUD e podem deixar animações menos suaves.",
                    "Só funciona com Controlar FPS Gnetum. Padrão 30; não limita o FPS do mundo nem todos os desenhos de outros mods."
            );
            // Also gated by gnetumFpsControl; unlike the HUD entry, this note quotes no default.
            case "gnetumMenuFps" -> t(
                    "FPS dos menus Gnetum",
                    "Define a frequência de atualização da interface com um menu aberto.",
                    "Valores menores reduzem atualizações e podem deixar os menus menos suaves.",
                    "Só funciona com Controlar FPS Gnetum; não limita o FPS geral nem o upload dos navegadores MCEF."
            );
            // The note says waypoints are not deleted and that markers in the world and on the
            // full-screen map are drawn separately.
            case "journeyHideMinimapWaypoints" -> t(
                    "Ocultar waypoints do minimapa",
                    "Oculta os marcadores de waypoint desenhados no minimapa JourneyMap.",
                    "Evita preparar e desenhar esses marcadores, que pesaram na captura Spark.",
                    "É um corte visual opcional. Não apaga waypoints; os marcadores no mundo e o mapa em tela cheia têm desenhos separados."
            );
            // The note calls this an integration correction with no measured FPS gain, and says
            // draw submissions and their order are kept.
            case "immediateNestedBatchState" -> t(
                    "Corrigir agrupamento da interface",
                    "Restaura o estado anterior do agrupamento ImmediatelyFast após chamadas internas, como as do Gnetum.",
                    "Mantém correto o estado de agrupamento usado por outros desenhos da interface.",
                    "Requer ImmediatelyFast compatível. Mantém os envios de desenho e a ordem; é uma correção de integração, sem ganho de FPS medido."
            );
            // Covers every entity type, not just players despite the key. The note says the switch
            // starts off.
            case "hidePlayerGlowing" -> t(
                    "Ocultar contornos glowing",
                    "Oculta o contorno glowing padrão de todas as entidades: jogadores, criaturas, itens e outras entidades.",
                    "Evita o desenho padrão desses contornos em todas as entidades.",
                    "É um corte visual local, sem alterar efeitos no servidor. Não desliga luz, bloom do shader, brilho encantado ou desenhos próprios de outros mods. Começa desligado."
            );
            // The master switch. Its note names the embedded parts and permanent corrections it
            // does not turn off.
            case "enabled" -> t(
                    "Ativar otimizações",
                    "Liga os ajustes controlados por esta tela.",
                    "Permite aplicar as otimizações e os limites escolhidos.",
                    "Desligar não desativa os mods incorporados Bendy e FamiliarRing nem as correções permanentes."
            );
            // The note promises identical vertices, lighting and movement, so only temporary work
            // changes.
            case "clavisChainScratch" -> t(
                    "Otimizar correntes Clavis",
                    "Reutiliza os cálculos de desenho das correntes.",
                    "Reduz objetos temporários e trabalho de preparação.",
                    "Mantém os mesmos vértices, iluminação e movimento."
            );
            // The note says references are cleared after drawing and large lists are not kept.
            case "clavisRenderListReuse" -> t(
                    "Reutilizar listas Clavis",
                    "Reaproveita listas usadas para desenhar fechaduras e correntes.",
                    "Reduz listas temporárias e pressão na coleta de memória.",
                    "As referências são limpas após o desenho; listas grandes não ficam guardadas."
            );
            // Unlike most entries, this note asks for a game restart after a change.
            case "irisDenseBuffers" -> t(
                    "Otimizar memória do Iris",
                    "Usa mapas mais compactos para organizar os buffers de desenho.",
                    "Reduz o custo de manter esses mapas na memória.",
                    "Requer Iris compatível. Reinicie o jogo após alterar; mantém a limpeza original dos buffers."
            );
            // The cached total is reused only while capacity stays the same, and the note keeps
            // the original discard limits.
            case "irisBufferAccounting" -> t(
                    "Otimizar cálculos do Iris",
                    "Reutiliza o total de memória dos buffers enquanto a capacidade não muda.",
                    "Evita somar repetidamente todos os buffers.",
                    "Mantém os limites originais de descarte; não aumenta a memória permitida."
            );
            // The note separates this entry from the skin option somakeSkinReuse, since both
            // concern similar-looking content.
            case "awUniformMirror" -> t(
                    "Otimizar dados do Armourer’s",
                    "Guarda valores numéricos usados no desenho do Armourer’s.",
                    "Evita consultas repetidas à placa de vídeo.",
                    "Afeta o Armourer’s Workshop; não é um ajuste de skins Somake."
            );
            // Cache bound of 128 textures.
            case "clavisGlowCache" -> t(
                    "Otimizar brilho Clavis",
                    "Reutiliza a configuração de desenho brilhante para a mesma textura.",
                    "Evita recriar configurações iguais a cada uso.",
                    "Cache limitado a 128 texturas. O brilho continua visível."
            );
            // Same 16.384, meaning 16384, bound as athenaPathReuse; cleared on resource reload,
            // and texture contents are not stored.
            case "resourcePathCache" -> t(
                    "Reutilizar caminhos de recursos",
                    "Guarda resultados de caminhos válidos de texturas e outros recursos.",
                    "Reduz verificações repetidas de nomes de arquivos.",
                    "Até 16.384 caminhos; limpo ao recarregar recursos. Não guarda o conteúdo das texturas."
            );
            // The first warning is kept in full and repeats are counted per minute; the note says
            // crashes are never hidden.
            case "repeatedWarningThrottle" -> t(
                    "Agrupar avisos repetidos",
                    "Agrupa avisos iguais de modelos e sons ausentes no log.",
                    "Reduz repetição de mensagens e escrita no arquivo de log.",
                    "Mantém o primeiro aviso completo e conta repetições por minuto. Não oculta crashes."
            );
            // Only 404 responses trigger the wait; the note says other errors keep the original
            // retries. missingSkinRetrySeconds sets the wait length.
            case "missingSkinBackoff" -> t(
                    "Evitar repetir skins ausentes",
                    "Aguarda antes de pedir novamente uma skin Mini You que retornou 404.",
                    "Evita pedidos repetidos de uma skin que não foi encontrada.",
                    "SomakeBlocks: só respostas 404. Outros erros mantêm as tentativas originais."
            );
            // Depends on missingSkinBackoff. The default of 300 seconds is five minutes, and the
            // minimum is 15.
            case "missingSkinRetrySeconds" -> t(
                    "Espera para tentar a skin",
                    "Define quantos segundos aguardar após uma skin Mini You retornar 404.",
                    "Mais tempo reduz pedidos repetidos; menos tempo permite tentar novamente mais cedo.",
                    "Só funciona com Evitar repetir skins ausentes. Padrão: 300 segundos; mínimo: 15."
            );
            // The note says quantity, movement and pickup are unchanged; only the drawn copies
            // change.
            case "singleGroundItemModel" -> t(
                    "Simplificar itens no chão",
                    "Desenha uma cópia por pilha de itens caída no mundo.",
                    "Reduz modelos desenhados quando há muitos itens no chão.",
                    "Muda a aparência das pilhas. Quantidade, movimento e coleta continuam iguais."
            );
            // Gate for beaconBeamDistance. The note says beacon effects keep working.
            case "beaconBeamLimit" -> t(
                    "Limitar feixes de beacon",
                    "Oculta o feixe quando ele está além da distância escolhida.",
                    "Reduz o desenho de feixes distantes.",
                    "É um corte visual. Os efeitos e o funcionamento do beacon continuam."
            );
            // Depends on beaconBeamLimit, with a minimum of 16 blocks.
            case "beaconBeamDistance" -> t(
                    "Alcance dos feixes",
                    "Define até quantos blocos de distância os feixes podem aparecer.",
                    "Valores menores desenham menos feixes distantes.",
                    "Só funciona com Limitar feixes de beacon. Mínimo: 16 blocos."
            );
            // Gate for entityShadowDistance. Shader shadows are outside its reach.
            case "entityShadowLimit" -> t(
                    "Limitar sombras no chão",
                    "Oculta sombras padrão de personagens e criaturas distantes.",
                    "Reduz o desenho dessas sombras.",
                    "Não controla as sombras produzidas pelo shader Iris/Solas."
            );
            // Depends on entityShadowLimit. The distance is measured in blocks from the camera.
            case "entityShadowDistance" -> t(
                    "Alcance das sombras",
                    "Define a distância máxima das sombras padrão no chão.",
                    "Valores menores desenham menos sombras.",
                    "Só funciona com Limitar sombras no chão. Distância em blocos a partir da câmera."
            );
            // Up to 1.024, meaning 1024, short texts per font, cleared on resource reload.
            case "textWidthCache" -> t(
                    "Otimizar medidas dos textos",
                    "Reutiliza a largura calculada de textos iguais na mesma fonte.",
                    "Reduz cálculos repetidos nos menus e informações na tela.",
                    "Até 1.024 textos curtos por fonte. Limpo ao recarregar recursos."
            );
            // Gate for blockEntityDistance and blockEntityBudget.
            case "blockEntityCulling" -> t(
                    "Limitar blocos especiais",
                    "Limita o desenho especial de máquinas, baús e outros blocos por distância e quantidade.",
                    "Reduz trabalho de desenho em locais com muitos blocos especiais.",
                    "Partes desses blocos podem desaparecer. Não limita blocos comuns nem desliga as máquinas."
            );
            // Depends on blockEntityCulling and is separate from the chunk view distance.
            case "blockEntityDistance" -> t(
                    "Alcance dos blocos especiais",
                    "Define até quantos blocos de distância o desenho especial é permitido.",
                    "Valores menores reduzem desenhos distantes.",
                    "Só funciona com Limitar blocos especiais. Não altera a distância de chunks do Minecraft."
            );
            // 0 disables the count limit. The note warns that nearer blocks are not necessarily
            // chosen first.
            case "blockEntityBudget" -> t(
                    "Blocos especiais por quadro",
                    "Define a quantidade máxima de desenhos especiais por quadro.",
                    "Valores menores limitam trabalho em cenas muito carregadas.",
                    "0 = sem limite de quantidade. Pode ocultar partes de blocos próximos; não escolhe necessariamente os mais próximos."
            );
            // The note says ordinary building blocks, function and collisions are kept.
            case "hideMekanismBlocks" -> t(
                    "Ocultar máquinas Mekanism",
                    "Oculta blocos funcionais Mekanism com dados próprios de máquina.",
                    "Reduz o desenho das máquinas afetadas.",
                    "É um corte visual. Preserva blocos comuns de construção; funcionamento e colisões continuam."
            );
            // Points players to hideFlywheel for animated parts, which this entry does not cover.
            case "hideCreateBlocks" -> t(
                    "Ocultar máquinas Create",
                    "Oculta blocos funcionais Create, preservando blocos comuns de construção.",
                    "Reduz o desenho dos blocos afetados.",
                    "É um corte visual. Peças animadas Flywheel têm uma opção separada; as máquinas continuam funcionando."
            );
            // The note warns the effect reaches every mod that uses that renderer, not just one.
            case "hideFlywheel" -> t(
                    "Ocultar peças Flywheel",
                    "Oculta modelos e efeitos desenhados pelo Flywheel, incluindo peças Create.",
                    "Pode reduzir bastante o desenho em locais com muitas peças animadas.",
                    "As peças desaparecem visualmente. Afeta todos os mods que usam Flywheel; máquinas e colisões continuam."
            );
            // Expects comma-separated block IDs such as create:shaft. An empty value means no
            // filtering.
            case "hiddenBlocks" -> t(
                    "Blocos para ocultar",
                    "Oculta os blocos cujos IDs estão nesta lista.",
                    "Reduz o desenho dos blocos escolhidos.",
                    "Separe por vírgula: create:shaft, mekanism:ultimate_energy_cube. Pode ocultar também construções; deixe vazio para não filtrar."
            );
            // Gate for mekanismContentsDistance; transport keeps working.
            case "mekanismContentsLod" -> t(
                    "Limitar efeitos dos tubos",
                    "Oculta o conteúdo visual dos tubos Mekanism além da distância escolhida.",
                    "Reduz efeitos desenhados em redes de tubos distantes.",
                    "O transporte continua funcionando. Não é a opção de ocultar máquinas inteiras."
            );
            // Depends on mekanismContentsLod, with the distance in blocks.
            case "mekanismContentsDistance" -> t(
                    "Alcance dos efeitos dos tubos",
                    "Define a distância máxima para desenhar o conteúdo dos tubos Mekanism.",
                    "Valores menores reduzem efeitos distantes.",
                    "Só funciona com Limitar efeitos dos tubos. Distância em blocos."
            );
            // Gate for ironFarmEntityDistance. The note says the block structure stays visible.
            case "ironFarmVisualLod" -> t(
                    "Limitar miniaturas do Easy Villagers",
                    "Oculta as miniaturas dos blocos Easy Villagers além da distância configurada: fazenda de ferro, fazendeiro, criador, conversor, incubadora, comerciantes e visualizador de inventário.",
                    "Reduz o desenho de criaturas em miniatura.",
                    "Mantém a estrutura dos blocos visível. Não oculta criaturas comuns nem altera produção, trocas ou inventários."
            );
            // Depends on ironFarmVisualLod.
            case "ironFarmEntityDistance" -> t(
                    "Alcance das miniaturas",
                    "Define até quantos blocos de distância as miniaturas dos blocos Easy Villagers aparecem.",
                    "Valores menores reduzem desenhos distantes.",
                    "Só funciona com Limitar miniaturas do Easy Villagers."
            );
            // Gate for shopFullDetailDistance and shopItemDistance.
            case "shopItemLod" -> t(
                    "Simplificar itens das lojas",
                    "Reduz cópias de itens em lojas SpudaciousShops distantes e os oculta além do alcance máximo.",
                    "Reduz modelos de itens desenhados em áreas com muitas lojas.",
                    "Muda a exposição dos itens; estoque e compras continuam iguais."
            );
            // The inner of the two shop ranges. Within it, every displayed copy is kept.
            case "shopFullDetailDistance" -> t(
                    "Lojas: alcance do detalhe",
                    "Define até onde os itens expostos mantêm todas as cópias visuais.",
                    "Um alcance menor simplifica mais lojas distantes.",
                    "Só funciona com Simplificar itens das lojas. Distância em blocos."
            );
            // The note says the effective range never drops below the detail range. With a detail
            // range of 32 and an item range of 16, items would still show out to 32 blocks.
            case "shopItemDistance" -> t(
                    "Lojas: alcance dos itens",
                    "Define a distância máxima para mostrar os itens expostos nas lojas.",
                    "Valores menores desenham menos itens distantes.",
                    "Só funciona com Simplificar itens das lojas; o alcance efetivo não fica abaixo do alcance de detalhe."
            );
            // The note promises that every entity and the draw order are kept.
            case "entityBucketReuse" -> t(
                    "Otimizar listas do Iris",
                    "Reutiliza listas que organizam personagens e criaturas para o desenho.",
                    "Reduz listas temporárias e trabalho da coleta de memória.",
                    "Requer Iris 1.8.8. Mantém todas as entidades e a ordem de desenho."
            );
            // The note says colors keep updating and skins from the other system are untouched.
            case "awColorMirror" -> t(
                    "Otimizar cores do Armourer’s",
                    "Acompanha os valores de cor usados pelo Armourer’s.",
                    "Evita ler repetidamente esses valores da placa de vídeo.",
                    "As cores continuam sendo atualizadas. Não altera as skins Somake."
            );
            // The note says only the reference is reused, so downloads and first creation still
            // happen.
            case "somakeSkinReuse" -> t(
                    "Reutilizar skin Somake",
                    "Mantém a mesma referência dos dados da skin enquanto continuam iguais.",
                    "Pode evitar trabalho de consumidores que detectam mudanças pela referência.",
                    "Não reduz downloads nem a criação inicial do objeto. Mudanças reais aparecem normalmente; é separado do cache Armourer’s."
            );
            // Minimum of 64 entries; removed entries can be recomputed.
            case "awSkinCacheLimit" -> t(
                    "Limite de skins Armourer’s",
                    "Limita quantas conversões de skins o Armourer’s mantém no histórico.",
                    "Limites menores reduzem entradas guardadas na RAM.",
                    "Mínimo: 64. Entradas removidas podem ser recalculadas; não apaga skins ou texturas. Não limita o sistema Somake."
            );
            // The note says animations keep updating and poses are not frozen.
            case "awMatrixMirror" -> t(
                    "Otimizar movimentos do Armourer’s",
                    "Acompanha as transformações usadas no desenho do Armourer’s.",
                    "Evita leituras repetidas dessas transformações na placa de vídeo.",
                    "Mantém as atualizações das animações; não congela poses."
            );
            // Gate for playerDistance; the player's own character is never hidden.
            case "hidePlayers" -> t(
                    "Ocultar jogadores distantes",
                    "Deixa de desenhar outros jogadores além do alcance escolhido.",
                    "Reduz modelos e acessórios desenhados à distância.",
                    "É um corte visual. Não oculta seu próprio personagem nem remove jogadores do servidor."
            );
            // Depends on hidePlayers.
            case "playerDistance" -> t(
                    "Alcance dos jogadores",
                    "Define até quantos blocos de distância outros jogadores aparecem.",
                    "Valores menores reduzem personagens desenhados.",
                    "Só funciona com Ocultar jogadores distantes."
            );
            // Gate for armorDistance. Accessories with their own rendering may still show.
            case "hideArmor" -> t(
                    "Ocultar armaduras distantes",
                    "Oculta a camada padrão de armadura além da distância escolhida.",
                    "Reduz o desenho dessa camada em personagens distantes.",
                    "É um corte visual. Não tira equipamentos nem garante ocultar acessórios com renderização própria."
            );
            // Depends on hideArmor, with the distance in blocks.
            case "armorDistance" -> t(
                    "Alcance das armaduras",
                    "Define a distância máxima de desenho da camada padrão de armadura.",
                    "Valores menores desenham menos armaduras distantes.",
                    "Só funciona com Ocultar armaduras distantes. Distância em blocos."
            );
            // The cached box is valid only while position and size stay the same, and only for the
            // default square particles.
            case "particleBoundsCache" -> t(
                    "Otimizar visibilidade de partículas",
                    "Reutiliza a caixa de visibilidade enquanto posição e tamanho da partícula não mudam.",
                    "Evita criar caixas iguais repetidamente.",
                    "Não reduz a quantidade de partículas. Aplica-se às partículas padrão em formato de quadrado."
            );
            // The note says live particles are never removed.
            case "particleBatchCleanup" -> t(
                    "Otimizar limpeza de partículas",
                    "Remove partículas mortas em lote no caminho compatível do Particle Core.",
                    "Reduz trabalho repetido de remoção.",
                    "Requer Particle Core compatível. Não remove partículas que ainda estão vivas."
            );
            // Gate for particleDistance; mods that draw their own effects may not be affected.
            case "particleDistanceLimit" -> t(
                    "Limitar alcance de partículas",
                    "Filtra a criação de partículas padrão além da distância escolhida.",
                    "Reduz partículas novas distantes para atualizar e desenhar.",
                    "Efeitos distantes podem faltar. Mods com desenho próprio podem não ser afetados."
            );
            // Depends on particleDistanceLimit. Particles that already exist are not all removed.
            case "particleDistance" -> t(
                    "Alcance das partículas",
                    "Define a distância permitida para criar partículas padrão.",
                    "Valores menores permitem menos efeitos distantes.",
                    "Só funciona com Limitar alcance de partículas. Não descarta retroativamente todas as partículas já criadas."
            );
            // 100 keeps all new particles and 0 blocks every new one on this path.
            case "particlePercent" -> t(
                    "Quantidade de partículas (%)",
                    "Define a proporção de novas partículas padrão que podem ser criadas.",
                    "Valores menores reduzem atualização e desenho de partículas.",
                    "100% mantém todas; 0% bloqueia novas partículas desse caminho. Efeitos ficam menos densos."
            );
            // 0 means no limit. At 20 ticks per second, a value of 100 allows about 2000 new
            // particles a second, which is why the note separates ticks from frames.
            case "particleSpawnLimit" -> t(
                    "Novas partículas por tick",
                    "Limita a criação de partículas padrão por tick do jogo.",
                    "Ajuda a conter rajadas com muitas partículas novas.",
                    "0 = sem limite. Um tick costuma durar 1/20 de segundo; não é um limite por quadro nem do total de partículas vivas."
            );
            // Blocks only new default smoke; smoke drawn by other mods can remain.
            case "hideSmoke" -> t(
                    "Ocultar fumaça",
                    "Bloqueia novas partículas padrão de fumaça.",
                    "Reduz efeitos para atualizar e desenhar.",
                    "É um corte visual; fumaças desenhadas diretamente por outros mods podem continuar aparecendo."
            );
            // Damage, sound and block destruction are untouched, only the particles.
            case "hideExplosions" -> t(
                    "Ocultar efeitos de explosões",
                    "Bloqueia novas partículas padrão de explosão.",
                    "Reduz partículas geradas nesses efeitos.",
                    "Não impede explosões, dano, som ou destruição de blocos."
            );
            // Comma-separated particle IDs, as with hiddenBlocks. An empty value means no ID
            // filter.
            case "hiddenParticles" -> t(
                    "Partículas para ocultar",
                    "Bloqueia novas partículas padrão cujos IDs estão nesta lista.",
                    "Reduz efeitos escolhidos para atualizar e desenhar.",
                    "Separe por vírgula, por exemplo minecraft:smoke. Deixe vazio para não filtrar por ID; desenhos próprios de mods podem não ser afetados."
            );
            // The note scopes this to compatible menus and says it is not a general RAM cleaner.
            case "somakeBrowserLifecycle" -> t(
                    "Limpar menus Somake fechados",
                    "Libera navegadores dos menus Somake quando deixam de ser usados.",
                    "Ajuda a evitar retenção desnecessária de recursos após abrir e fechar menus.",
                    "Afeta o ciclo de vida dos menus compatíveis; não é um limpador geral de RAM."
            );
            // The note adds a second effect: slots moved off screen are no longer drawn.
            case "storageControls" -> t(
                    "Otimizar telas de armazenamento",
                    "Reutiliza a lista de controles durante o desenho de inventários Sophisticated.",
                    "Reduz listas e verificações repetidas por espaço do inventário.",
                    "Também evita desenhar espaços enviados para fora da tela; mantém os controles e itens."
            );
            // Presentation only; the backpack's contents are unchanged.
            case "simpleBackpackGui" -> t(
                    "Simplificar mochila no menu",
                    "Simplifica o desenho da mochila Sophisticated no inventário.",
                    "Reduz trabalho do modelo nessa tela.",
                    "Muda a apresentação no menu; não altera o conteúdo da mochila."
            );
            // Text information in the tooltips stays available.
            case "tooltipPreviewLite" -> t(
                    "Ocultar prévias 3D das dicas",
                    "Oculta prévias de modelos 3D nas dicas do Tooltip Overhaul.",
                    "Reduz desenho de modelos ao passar o mouse sobre itens.",
                    "As informações de texto continuam disponíveis. É uma simplificação visual."
            );
            // A 50 ms cache. At 60 FPS that is about three frames sharing the same text before it
            // refreshes.
            case "tooltipTextCache" -> t(
                    "Otimizar textos das dicas",
                    "Reutiliza por um intervalo curto os textos das dicas compatíveis.",
                    "Evita reconstruir os mesmos textos a cada quadro.",
                    "Cache de 50 ms; informações podem levar esse curto intervalo para atualizar."
            );
            // Gate for mcefUploadFps; the game's overall FPS is not limited.
            case "mcefUploadLimit" -> t(
                    "Limitar atualização de menus web",
                    "Limita o envio de imagens dos navegadores MCEF compatíveis para a placa de vídeo.",
                    "Reduz transferências repetidas de imagens dos menus.",
                    "Animações dos menus podem ficar menos suaves. Não limita o FPS geral do Minecraft nem todos os processos do navegador."
            );
            // Depends on mcefUploadLimit and is independent of the game's FPS.
            case "mcefUploadFps" -> t(
                    "Atualizações dos menus por segundo",
                    "Define quantas imagens por segundo os menus web podem enviar.",
                    "Valores menores reduzem transferências para a placa de vídeo.",
                    "Só funciona com Limitar atualização de menus web. É independente do FPS do jogo."
            );
            // Gate for videoUploadFps; decoding cost stays the same.
            case "videoUploadLimit" -> t(
                    "Limitar atualização dos vídeos",
                    "Limita o envio de quadros WaterMedia para a placa de vídeo.",
                    "Reduz transferências de imagens enquanto os vídeos são reproduzidos.",
                    "Vídeos podem parecer menos suaves; não elimina o custo de decodificação nem limita o FPS do jogo."
            );
            // Depends on videoUploadLimit.
            case "videoUploadFps" -> t(
                    "Quadros de vídeo por segundo",
                    "Define quantos quadros WaterMedia podem ser enviados por segundo.",
                    "Valores menores reduzem transferências de imagens.",
                    "Só funciona com Limitar atualização dos vídeos. Não é o FPS geral do Minecraft."
            );
            // Reached by any non-built-in key without an arm. Adding a key to the catalog without
            // adding text here makes describe throw for it, and the message carries the key.
            default -> throw new IllegalArgumentException("Missing description: " + option.key());
        };
        // The new Option keeps tab, key, initial and maximum from the input and takes its label
        // from d. None of the texts contains a line break, so every composed description has
        // exactly three lines. For "hideSmoke" they read "Afeta: Bloqueia…", "Benefício: Reduz…"
        // and "Observe: É um corte…".
        return new SettingsCatalog.Option(
                option.tab(), option.key(), d.label(), option.initial(), option.maximum(),
                "Afeta: " + d.effect()
                        + "\nBenefício: " + d.gain()
                        + "\nObserve: " + d.note());
    }
}
