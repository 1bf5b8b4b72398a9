// Stand-in for Xaero's World Map TextureUploader: uploads map textures within a per-frame time budget.
package xaero.map.graphics;

public class TextureUploader {
    private static final long FRAME_BUDGET_NANOS = 5_000_000L;
    private final TextureUploadBenchmark benchmark;

    public TextureUploader(TextureUploadBenchmark benchmark) {
        this.benchmark = benchmark;
    }

    /** How many uploads of a type fit in this frame: one while still calibrating, else by the average time. */
    public int requestUpload(int type) {
        if (!benchmark.isFinished(type)) return 1;
        return (int) Math.clamp(FRAME_BUDGET_NANOS / Math.max(1L, benchmark.getAverage(type)), 1L, 64L);
    }

    /** Uploads (nothing, here), timing it for the benchmark until that is finished. */
    public void uploadTextures(int type) {
        long start = System.nanoTime();
        if (!benchmark.isFinished(type)) benchmark.record(type, System.nanoTime() - start);
    }
}
