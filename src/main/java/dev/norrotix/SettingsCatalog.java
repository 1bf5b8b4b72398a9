/*
 * Builds the fixed, ordered list of user-facing settings and the titles of the six tabs that group
 * them. Each setting is an Option record whose tab field indexes TABS, whose default is held as a
 * string, and whose maximum field decides, together with that string, whether it is a switch, a
 * bounded number or free text. Two small factories fill in the common boolean and number shapes;
 * the other entries are built directly with their own help text. ALL appends a second catalog
 * after these entries and passes every entry through a description step, all during class
 * initialization.
 */
package dev.norrotix;

import java.util.List;
import java.util.stream.Stream;

/**
 * Has only static members and no instance state. ALL is a static initializer that calls into other
 * classes. If the appended catalog or the description step throws, the error surfaces as
 * ExceptionInInitializerError the first time the class is used, and later uses fail with
 * NoClassDefFoundError.
 */
public final class SettingsCatalog {
	/**
	 * One setting. tab is an index into TABS; the entries listed here use 0 to 5, so tab 3 lands
	 * on "Partículas". key identifies the setting, label and help are display text, and initial is
	 * the default in string form. maximum encodes the kind: 0 for switches, a positive upper bound
	 * for numbers (for example 256 for a distance) and -1 for the comma-separated ID lists. There
	 * is no minimum field; lower limits such as the 16 for beacon beam distance appear only inside
	 * help strings.
	 */
	public record Option(int tab, String key, String label, String initial, int maximum, String help) {
		/**
		 * Classifies by the default text alone and is case-sensitive: "true" or "false" qualify,
		 * while "True", "1", a number such as "96" or the empty default of the ID lists do not.
		 * initial must not be null, since equals is called on it and a null would throw
		 * NullPointerException. maximum plays no part, so this check and text() are independent of
		 * each other.
		 */
		public boolean toggle() {
			return initial.equals("true") || initial.equals("false");
		}

		/**
		 * A negative maximum marks free text; the two ID-list entries pass -1 with an empty
		 * default. Switches pass 0 and numbers a positive bound, so both answer false here. An
		 * Option that is neither toggle() nor text() falls into a third group, for example
		 * blockEntityBudget with default "0" and maximum 4096. Among the entries listed here, that
		 * third group is exactly the numeric ones.
		 */
		public boolean text() {
			return maximum < 0;
		}
	}

	/**
	 * Tab titles in display order. Option.tab is a position in this array, so reordering or
	 * removing a title changes which tab every existing entry lands in. The array holds six
	 * titles, indexes 0 to 5. Every entry listed in ALL below uses a tab within that range, such
	 * as 5 for the upload-rate limits near the end of the list.
	 */
	public static final String[] TABS = {
		"Geral", "Blocos", "Jogadores", "Partículas", "Menus", "Vídeos"
	};

	/**
	 * Shorthand for a plain switch. String concatenation turns the boolean into "true" or "false",
	 * so toggle() is true for the result, while maximum 0 keeps text() false. Help is left empty,
	 * so entries built this way carry no help text of their own before the description step. For
	 * example, booleanOption(4, "jeiRecipeBatches", ..., false) yields tab 4, initial "false" and
	 * maximum 0.
	 */
	private static Option booleanOption(int tab, String key, String label, boolean initial) {
		return new Option(tab, key, label, "" + initial, 0, "");
	}

	/**
	 * Shorthand for a bounded integer. initial becomes its decimal string, so 176 becomes "176"
	 * for particleSpawnLimit with maximum 16384. Every result gets the same help sentence saying
	 * that 0 means no limit where this is noted. Nothing here checks that initial lies between 0
	 * and max or that max is positive. A max below 0 would make text() true, and a max of 0 would
	 * give a number the same maximum as the switches. Each call in ALL passes an initial no
	 * greater than its max, as jeiIndexBudgetMillis does with 10 and 10.
	 */
	private static Option numberOption(int tab, String key, String label, int initial, int max) {
		return new Option(tab, key, label, "" + initial, max, "0 = sem limite, quando indicado.");
	}

	/**
	 * Assembles the list in two parts: the entries written out here, in source order, followed by
	 * the entries from BuiltinSettings.catalog(). Stream.concat and map keep that order, and
	 * toList produces an unmodifiable list, so ALL cannot be added to or reordered at run time.
	 * Each Option from either part is replaced by the result of SettingsDescriptions.describe
	 * before it is stored. The list is not sorted by tab; the first three entries have tabs 1, 0
	 * and 2, so grouping by tab means filtering on the field. List.of rejects null elements, and
	 * nothing here checks for duplicate keys across the two parts.
	 */
	public static final List<Option> ALL = Stream.concat(List.of(
		new Option(1, "disableLocalLightUpdates", "Desligar recálculo local de luz", "false", 0,
			"\u00a7bAfeta:\u00a7r impede novos recálculos locais por mudança de bloco no cliente. Mantém a iluminação enviada pelo servidor, entrada de chunks e processamento já pendente. \u00a7aBenefício:\u00a7r reduz esse trabalho local. \u00a7eAtenção:\u00a7r mudanças de luz podem aparecer atrasadas ou incorretas até o servidor atualizar ou os chunks recarregarem. Não controla luz dinâmica de itens, shaders ou o servidor. Desligada por padrão."),
		new Option(0, "geckoBetterRendering", "Otimizar renderização GeckoLib", "true", 0,
			"\u00a7bAfeta:\u00a7r adapta parte da renderização GeckoBetterFPS de FulanoDev: reutiliza um vetor por face e combina rotações dos ossos. \u00a7aBenefício:\u00a7r reduz objetos temporários e multiplicações de matrizes. \u00a7eObserve:\u00a7r não incorpora o compilador MoLang nem substitui o mod completo; só atua em classes verificadas e cede ao GeckoBetterFPS original quando instalado."),
		new Option(2, "curiosLinearKey", "Simplificar chaves de equipamento Curios", "true", 0,
			"\u00a7aMelhora:\u00a7r evita copiar repetidamente os textos dos componentes. \u00a7eAfeta:\u00a7r preserva a chave original e consulta os componentes atuais; não guarda equipamento antigo."),
		new Option(0, "tinyEmptyConnections", "Evitar consultas de conexões vazias", "true", 0,
			"\u00a7aMelhora:\u00a7r reduz objetos temporários no servidor HTTP interno do KubeJS. \u00a7eAfeta:\u00a7r ignora somente a remoção em lista vazia; mantém o serviço e as conexões. Alvo verificado."),
		new Option(1, "dynamicLightMembership", "Reutilizar lista de fontes de luz", "true", 0,
			"\u00a7aMelhora:\u00a7r evita iteradores repetidos ao calcular luz dinâmica. \u00a7eAfeta:\u00a7r guarda somente quais fontes existem e atualiza a lista após alterações. Posição, brilho e resultados continuam calculados a cada consulta."),
		new Option(0, "xaeroStableVram", "Evitar pausas do mapa", "true", 0,
			"\u00a7aMelhora:\u00a7r evita a consulta de VRAM que pode bloquear o desenho. \u00a7eAfeta:\u00a7r solicita 16 regiões; preserva as regras mínimas do Xaero. Regiões antigas podem recarregar mais vezes; mantém o mapa salvo. Só atua nos alvos verificados."),
		new Option(4, "cobbledexWaitForJei", "CobbleDex espera pelo JEI", "true", 0,
			"\u00a7aMelhora:\u00a7r evita preparar categorias antecipadamente ao entrar. \u00a7eAfeta:\u00a7r quando usa JEI manual, o aquecimento espera pelo botão Carregar JEI. REI e EMI mantêm o comportamento original."),
		new Option(4, "cobbledexNameReuse", "Reutilizar nomes do CobbleDex", "true", 0,
			"\u00a7aMelhora:\u00a7r evita repetir normalizações de nomes. \u00a7eAfeta:\u00a7r cache de até 4.096 nomes, limpo quando os dados são invalidados, na recarga e ao sair; mantém resultados e aliases originais."),
		booleanOption(2, "cobbleContextReuse", "Reutilizar contexto das animações", true),
		booleanOption(4, "stashPassReuse", "Reutilizar consultas de mochilas", true),
		booleanOption(0, "cobbleParallelAnimations", "Preparar animações em paralelo", true),
		booleanOption(4, "hideTerrainLoadingScreen", "Mostrar terreno durante a entrada", true),
		booleanOption(0, "geckoAnimationHashes", "Simplificar cálculos de animação GeckoLib", true),
		booleanOption(0, "ironsIdleLayerSkip", "Evitar camada de magia sem efeito", true),
		booleanOption(4, "fastSeamlessTransition", "Encurtar transição ao entrar", true),
		booleanOption(0, "athenaPathReuse", "Reutilizar caminhos de modelos Athena", true),
		booleanOption(4, "cameraAsyncPhotos", "Carregar fotos sem congelar", true),
		booleanOption(1, "blockGeometryReuse", "Reutilizar cálculos dos blocos na entrada", true),
		booleanOption(4, "lightConnectionScreen", "Tela de entrada leve", true),
		booleanOption(4, "creativeReadySearch", "Pesquisar sem congelar o criativo", true),
		booleanOption(4, "creativeTabReuse", "Evitar varreduras repetidas nas abas", true),
		booleanOption(4, "jerBiomeReuse", "Reutilizar preparação de biomas JER", true),
		booleanOption(4, "jeiEnchantmentClassReuse", "Reutilizar verificação de encantamentos JEI", true),
		booleanOption(4, "creativeFastClear", "Agilizar pesquisa do criativo", true),

		new Option(5, "tvVolumePercent", "Volume das TVs (%)", "100", 100,
			"\u00a7bAfeta:\u00a7r o áudio de todas as TVs WaterFrames/Watermedia apenas neste cliente. 0% silencia; 100% mantém o volume original. Preserva a distância e o volume mestre quando usado pelo WaterFrames. Não reduz a decodificação do vídeo."),
		booleanOption(5, "waterAsyncVolume", "Ajustar volume da TV sem congelar", true),
		booleanOption(5, "waterAsyncStartup", "Preparar player da TV sem bloquear", true),
		new Option(0, "plasmoAsyncKeyGeneration", "Preparar conexão de voz sem travar", "true", 0,
			"\u00a7aMelhora:\u00a7r evita a geração da chave do Plasmo Voice na thread que desenha o jogo. \u00a7eAfeta:\u00a7r a voz pode começar um pouco depois; os pacotes aguardam em ordem. Mantém RSA de 2048 bits e uma chave nova por conexão. Requer Plasmo Voice 2.1.8 verificado."),
		booleanOption(4, "jeiManualStartup", "Carregar JEI só quando eu pedir", true),
		booleanOption(4, "jeiRecipeBatches", "Adicionar receitas aos poucos", false),
		numberOption(4, "jeiRecipeBudgetMillis", "Tempo das receitas por quadro", 2, 10),
		booleanOption(4, "aliNonblockingData", "Esperar loot sem congelar", true),
		booleanOption(4, "collapsibleGradualGroups", "Preparar grupos aos poucos", false),
		booleanOption(4, "jeiDeferredStartup", "Carregar JEI depois de entrar", true),
		booleanOption(4, "fastTerrainEntry", "Mostrar mundo mais cedo", true),
		booleanOption(4, "jeiIncrementalSearch", "Preparar pesquisa JEI em etapas", false),
		numberOption(4, "jeiIndexBudgetMillis", "Tempo da pesquisa JEI por quadro", 10, 10),
		booleanOption(4, "jeiIndexProgress", "Mostrar preparação do JEI", true),
		booleanOption(4, "aliClientEmptyTooltip", "Corrigir dicas Advanced Loot Info", true),
		booleanOption(4, "gnetumFpsControl", "Controlar FPS Gnetum", false), numberOption(4, "gnetumHudFps", "FPS do HUD Gnetum", 30, 120), numberOption(4, "gnetumMenuFps", "FPS dos menus Gnetum", 30, 120),
		booleanOption(4, "journeyHideMinimapWaypoints", "Ocultar waypoints do minimapa", false),
		booleanOption(4, "immediateNestedBatchState", "Corrigir agrupamento de interface", true),
		booleanOption(2, "hidePlayerGlowing", "Ocultar contornos glowing", true),
		new Option(0, "clavisChainScratch", "Reutilizar matrizes das correntes Clavis", "true", 0,
			"Mantém os oito vértices, UVs e iluminação de cada trecho. Evita push/pop internos e matrizes temporárias."),
		new Option(0, "clavisRenderListReuse", "Reutilizar listas de desenho Clavis", "true", 0,
			"Limpa as referências ao final de cada passagem. Mantém animação, visibilidade, luz e consultas às formas dos blocos."),
		new Option(0, "xaeroUploadCalibration", "Evitar pausas na preparação do mapa", "true", 0,
			"\u00a7aMelhora:\u00a7r evita esperas de calibração da GPU no Xaero World Map. \u00a7eAfeta:\u00a7r usa o orçamento conservador original para os uploads; mantém o envio das texturas e sua ordem. Só funciona nas versões verificadas."),
		booleanOption(0, "enabled", "Ativar o mod", true),
		booleanOption(0, "irisDenseBuffers", "Otimizar buffers Iris", true),
		booleanOption(0, "awUniformMirror", "Otimizar uniformes AW", false),
		new Option(0, "irisBufferAccounting", "Reutilizar total de memória dos buffers Iris", "true", 0,
			"Evita somar todos os buffers repetidamente quando a capacidade não mudou. Mantém os limites originais de limpeza."),
		booleanOption(0, "clavisGlowCache", "Reutilizar brilho Clavis", true),
		new Option(0, "resourcePathCache", "Reutilizar caminhos dos recursos", "true", 0,
			"Cache limitado a 16.384 caminhos válidos; limpo na recarga de recursos."),
		new Option(0, "repeatedWarningThrottle", "Limitar avisos repetidos de modelos e sons", "true", 0,
			"Preserva o primeiro aviso completo e informa repetições a cada minuto. Não captura crashes."),
		new Option(0, "missingSkinBackoff", "Espaçar tentativas de skins Mini You ausentes", "true", 0,
			"SomakeBlocks 1.0.4: apenas respostas HTTP 404. Outras falhas mantêm o comportamento original."),
		new Option(0, "missingSkinRetrySeconds", "Intervalo de skins ausentes (segundos)", "300", 3600,
			"Mínimo: 15 segundos. Cache limitado a 2.048 URLs; limpo ao sair ou recarregar recursos."),

		new Option(1, "singleGroundItemModel", "Uma cópia por pilha de itens no chão", "true", 0,
			"Simplifica a aparência da pilha; preserva quantidade, movimento e coleta dos itens."),
		new Option(1, "beaconBeamLimit", "Limitar distância de feixes de beacon", "false", 0,
			"Corte visual opcional; mantém o funcionamento do beacon."),
		new Option(1, "beaconBeamDistance", "Distância dos feixes de beacon", "96", 256,
			"Mínimo: 16 blocos."),

		new Option(2, "entityShadowLimit", "Limitar sombras padrão das entidades", "true", 0,
			"Controla a sombra padrão no chão. Não reduz o passe de sombras do Iris/Solas."),
		new Option(2, "entityShadowDistance", "Distância das sombras padrão", "32", 256,
			"Distância a partir da câmera."),
		new Option(4, "textWidthCache", "Reutilizar medidas de texto por fonte", "true", 0,
			"Até 1.024 textos curtos por fonte; invalidado na recarga de recursos."),

		booleanOption(1, "blockEntityCulling", "Limitar blocos especiais por distância", true),
		numberOption(1, "blockEntityDistance", "Distância de blocos", 16, 256),
		numberOption(1, "blockEntityBudget", "Blocos por quadro (0 = ilimitado)", 0, 4096),
		new Option(1, "hideMekanismBlocks", "Ocultar máquinas e blocos funcionais Mekanism", "false", 0,
			"Afeta blocos funcionais com entidade de bloco. Blocos comuns de construção permanecem visíveis; colisões e funcionamento continuam."),
		new Option(1, "hideCreateBlocks", "Ocultar blocos funcionais Create", "false", 0,
			"Preserva blocos comuns de construção. Blocos funcionais podem ficar invisíveis. Peças Flywheel têm controle separado."),
		new Option(1, "hideFlywheel", "Ocultar modelos animados Flywheel", "true", 0,
			"Oculta peças e efeitos de todos os mods que usam Flywheel. As máquinas continuam funcionando."),
		new Option(1, "hiddenBlocks", "IDs de blocos para ocultar", "", -1,
			"Separe por vírgula: mekanism:ultimate_energy_cube, create:shaft. Apenas desenho no mundo."),
		booleanOption(1, "mekanismContentsLod", "Limitar conteúdos dos tubos Mekanism", true),
		numberOption(1, "mekanismContentsDistance", "Distância dos conteúdos Mekanism", 24, 256),
		booleanOption(1, "ironFarmVisualLod", "Limitar miniaturas do Easy Villagers", true),
		numberOption(1, "ironFarmEntityDistance", "Distância das miniaturas", 16, 256),
		booleanOption(1, "shopItemLod", "Simplificar itens das lojas", true),
		numberOption(1, "shopFullDetailDistance", "Lojas: distância de detalhe completo", 8, 256),
		numberOption(1, "shopItemDistance", "Lojas: distância máxima dos itens", 24, 256),
		new Option(2, "entityBucketReuse", "Reutilizar listas de entidades Iris", "true", 0,
			"Reduz listas temporárias no agrupamento. Mantém todas as entidades e a ordem do Iris. Requer Iris 1.8.8."),
		new Option(2, "awColorMirror", "Reutilizar estado de cor Armourer’s", "true", 0,
			"Rastreia mudanças de cor do Armourer’s na CPU para evitar consultas repetidas à GPU."),
		new Option(2, "somakeSkinReuse", "Reutilizar referência da skin Somake", "true", 0,
			"Mantém a mesma referência dos dados da skin Somake enquanto forem iguais. Pode evitar trabalho de sistemas que detectam mudanças pela referência. Não reduz downloads nem evita a criação inicial do objeto; o cache Armourer’s tem controle separado."),
		new Option(2, "awSkinCacheLimit", "Entradas no cache de skins Armourer’s", "16384", 16384,
			"Limita o histórico de conversões de skins. Mínimo: 64. Evicção não apaga skins ou texturas."),
		new Option(2, "awMatrixMirror", "Rastrear matrizes Armourer’s na CPU", "true", 0,
			"Evita leituras repetidas das matrizes do Armourer’s na GPU. Preserva atualização de animações."),
		booleanOption(2, "hidePlayers", "Ocultar outros jogadores distantes", false),
		numberOption(2, "playerDistance", "Distância dos jogadores", 64, 256),
		booleanOption(2, "hideArmor", "Ocultar armaduras distantes", true),
		numberOption(2, "armorDistance", "Distância das armaduras", 8, 256),

		booleanOption(3, "particleBoundsCache", "Reutilizar caixas de partículas", true),
		booleanOption(3, "particleBatchCleanup", "Remover partículas mortas em lote", true),
		booleanOption(3, "particleDistanceLimit", "Limitar partículas padrão por distância", true),
		numberOption(3, "particleDistance", "Distância das partículas padrão", 10, 256),
		numberOption(3, "particlePercent", "Partículas mantidas (%)", 100, 100),
		numberOption(3, "particleSpawnLimit", "Novas partículas por tick (0 = ilimitado)", 176, 16384),
		booleanOption(3, "hideSmoke", "Ocultar fumaça padrão", false),
		booleanOption(3, "hideExplosions", "Ocultar partículas de explosões", false),
		new Option(3, "hiddenParticles", "IDs de partículas para ocultar", "", -1,
			"Separe por vírgula. Afeta partículas criadas pela API padrão; mods com desenho próprio podem não usar essa API."),

		booleanOption(4, "somakeBrowserLifecycle", "Limpar navegadores dos menus Somake", true),
		booleanOption(4, "storageControls", "Otimizar controles de armazenamento", true),
		booleanOption(4, "simpleBackpackGui", "Simplificar mochila no inventário", true),
		booleanOption(4, "tooltipPreviewLite", "Ocultar prévias 3D das dicas", true),
		booleanOption(4, "tooltipTextCache", "Reutilizar texto das dicas", true),
		booleanOption(5, "mcefUploadLimit", "Limitar atualizações MCEF", true),
		numberOption(5, "mcefUploadFps", "Máximo de atualizações MCEF/s", 30, 240),
		booleanOption(5, "videoUploadLimit", "Limitar atualizações WaterMedia", true),
		numberOption(5, "videoUploadFps", "Máximo de atualizações WaterMedia/s", 30, 240)
	).stream(), BuiltinSettings.catalog().stream()).map(SettingsDescriptions::describe).toList();
}
